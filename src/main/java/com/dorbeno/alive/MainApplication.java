/*
 * Marks the app's Application class as the root of Hilt injection.
 */
package com.dorbeno.alive;

import dagger.hilt.android.HiltAndroidApp;

@HiltAndroidApp
public class MainApplication extends Hilt_MainApplication {
}
