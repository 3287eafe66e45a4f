// Stand-in for the AR SDK (not served by any registry): receiver of the SDK's location updates.
package com.vidinoti.android.vdarsdk;

public interface VDARLocalizationManagerEventReceiver {
    void onLocalizationUpdate(float latitude, float longitude, float scale);
}
