// Stand-in for Play Core in-app updates (not served by Maven Central).
package com.google.android.play.core.install.model;

public final class AppUpdateType {
    /**
     * The library also defines FLEXIBLE, as 0; only IMMEDIATE is here.
     */
    public static final int IMMEDIATE = 1;
}
