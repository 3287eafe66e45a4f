// Stand-in for Play Core in-app updates (not served by Maven Central).
package com.google.android.play.core.appupdate;

import android.content.Context;

public class AppUpdateManagerFactory {
    /**
     * Ignores the context; every instance shares AppUpdateManager's static availability.
     */
    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
