// Stand-in for the AR SDK (not served by any registry): receiver of the content server's sync progress.
package com.vidinoti.android.vdarsdk;

public interface VDARRemoteControllerListener {
    void onSyncProgress(VDARRemoteController controller, float progress, boolean completed, String errorMessage);
}
