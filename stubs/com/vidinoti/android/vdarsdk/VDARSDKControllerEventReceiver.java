// Stand-in for the AR SDK (not served by any registry): the events that the SDK sends to its receivers.
package com.vidinoti.android.vdarsdk;

import java.util.ArrayList;

public interface VDARSDKControllerEventReceiver {
    void onAnnotationsHidden();

    void onCodesRecognized(ArrayList<VDARCode> codes);

    void onFatalError(String errorMessage);

    void onPresentAnnotations();

    void onTrackingStarted(int trackedModels, int totalModels);

    void onEnterContext(VDARContext context);

    void onExitContext(VDARContext context);

    void onRequireSynchronization(ArrayList<VDARPrior> priors);
}
