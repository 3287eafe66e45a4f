// Stand-in for Play Core in-app updates (not served by Maven Central): an app-store stand-in that
// answers that no update is available unless a test's own call makes one available, and records
// the update flow that the app starts.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

public class AppUpdateManager {

    /**
     * Static, so every instance answers the same, unlike the library, which asks the Play Store.
     */
    private static int updateAvailability = UpdateAvailability.UPDATE_NOT_AVAILABLE;
    private static Integer startedUpdateType;

    /** A test's own call: what the app store answers from now on; a recorded flow is forgotten. */
    public static void setUpdateAvailability(int availability) {
        updateAvailability = availability;
        startedUpdateType = null;
    }

    /** The type of the update flow that was started, or null when none was. */
    public static Integer getStartedUpdateType() {
        return startedUpdateType;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(new AppUpdateInfo(updateAvailability));
    }

    /**
     * Shows nothing and ignores info, activity and requestCode; it records the type and always
     * returns true, while the library launches the update screen.
     */
    public boolean startUpdateFlowForResult(AppUpdateInfo info, int updateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        startedUpdateType = updateType;
        return true;
    }
}
