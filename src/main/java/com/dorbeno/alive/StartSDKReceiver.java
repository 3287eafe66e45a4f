package com.dorbeno.alive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dorbeno.alive.ui.LaunchActivity;
import com.vidinoti.android.vdarsdk.VDARSDKController;

/**
 * 
 * Broadcast receiver that starts the PixLive SDK in the background
 * if it is not running yet.
 * 
 */
public class StartSDKReceiver extends BroadcastReceiver {
	private static final String TAG = "StartSDKReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		// Runs on each broadcast, so it must return quickly.
		VDARSDKController.log(Log.VERBOSE, TAG, "Starting PixLive SDK in background...");
		VDARSDKController controller = VDARSDKController.getInstance();
		// Starts the SDK only when no controller exists yet, so repeated broadcasts do not start
		// it twice.
		if(controller == null) {
			// Uses the application context because the receiver's context is valid only during
			// this call.
			LaunchActivity.startSDK(context.getApplicationContext());
		}
	}
}
