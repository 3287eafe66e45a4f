// Stand-in for Play Core in-app updates (not served by Maven Central): what the app store says of an update.
package com.google.android.play.core.appupdate;

/**
 * Only availability here; the library also gives install status and allowed update types.
 */
public class AppUpdateInfo {
    private final int updateAvailability;

    public AppUpdateInfo(int updateAvailability) {
        this.updateAvailability = updateAvailability;
    }

    public int updateAvailability() {
        return updateAvailability;
    }
}
