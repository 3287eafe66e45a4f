/*
 * Keeps one process-wide instance that owns a Google Play services location client and feeds the
 * device position to the AR SDK's nearby list. init builds the instance once fine location is
 * granted. The constructor then builds the client and a high-accuracy request, and asks the system
 * to check the location settings. Connecting, through onStart or through scan for a timed window,
 * leads to onConnected, which reads the cached last fix and subscribes to updates. Each update in
 * onLocationChanged stores the coordinates, refreshes the nearby list and notifies the optional
 * static listener. present and getPoints read the stored coordinates, which stay 0 until a fix
 * arrives.
 */
package com.dorbeno.alive.gps;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dorbeno.alive.model.LocationConfigListener;
import com.dorbeno.alive.ui.LaunchActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.vidinoti.android.vdarsdk.VDARSDKController;
import com.vidinoti.android.vdarsdk.geopoint.GeoPointManager;
import com.vidinoti.android.vdarsdk.geopoint.VDARGPSPoint;

import java.util.List;

public class LocationHandler
        implements LocationListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {


    /**
     * Built only inside the constructor; onStart, onStop, onPause and onResume call it directly,
     * so they need a constructed instance.
     */
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    /**
     * Set once by init and never cleared here; isInitialized tests it.
     */
    private static LocationHandler mLocationHandler = null;

    /**
     * Last known position narrowed to float, 0 until getLastLocation or onLocationChanged stores a
     * fix.
     */
    private float mLatitude;
    private float mLongitude;

    /**
     * Static, so each call to the two-argument init replaces any earlier listener, or clears it
     * when passed null.
     */
    private static LocationConfigListener listener = null;
    /**
     * Set only by streamed updates, not by the cached last location, so present keeps trying the
     * cached fix until a real update arrives.
     */
    private boolean locationUpdated = false;

    /**
     * Creates the singleton only when fine location is already granted. Otherwise it only asks for
     * permission (request code FINE_LOCATION_PERMITTED, which LaunchActivity handles), so the
     * caller must call init again after the grant.
     */
    public static void init(Activity activity) {
        if(ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LaunchActivity.FINE_LOCATION_PERMITTED);
        } else
        if(mLocationHandler == null)
        mLocationHandler = new LocationHandler(activity);
    }

    /**
     * The listener is stored even when this call only asked for permission, so it is already in
     * place once a later init builds the instance.
     */
    public static void init(Activity activity, LocationConfigListener listener) {
        if(ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LaunchActivity.FINE_LOCATION_PERMITTED);
        } else
        if(mLocationHandler == null)
            mLocationHandler = new LocationHandler(activity);
        LocationHandler.listener = listener;
    }

    /**
     * Connects for time milliseconds, then disconnects and refreshes the nearby list with whatever
     * coordinates were stored meanwhile; with scan(5000), updates requested at the 2000 ms
     * interval can arrive for five seconds before that final refresh. Does nothing before init.
     */
    public static void scan(int time) {
        if(!isInitialized())
            return;

        onStart();
        // new Handler() binds to the calling thread's Looper, so scan must be called from a thread
        // that has one, such as the main thread.
        final Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!isInitialized())
                    return;
                onStop();
                // If no update came during the window, these are the cached-fix coordinates or
                // still 0.
                VDARSDKController.getInstance().refreshNearbyList(mLocationHandler.mLatitude, mLocationHandler.mLongitude);
            }
        }, time);

    }

    /**
     * Returns null before init; otherwise asks GeoPointManager for points near the stored
     * coordinates, which are (0, 0) until a fix arrives.
     */
    public static List<VDARGPSPoint> getPoints() {
        if(mLocationHandler == null)
            return null;
        List<VDARGPSPoint> result = GeoPointManager.getNearbyGPSPoints(
                mLocationHandler.mLatitude,
                mLocationHandler.mLongitude
        );

        return result;
    }

    /**
     * Needs a prior successful init, because mLocationHandler is used without a null check.
     * Without a streamed fix it tries the cached last location first, but only while the client
     * is connected; otherwise the stored coordinates are used.
     */
    public static void present() {
        if(!mLocationHandler.locationUpdated && mLocationHandler.mGoogleApiClient.isConnected()) {
            mLocationHandler.getLastLocation();
        }
        VDARSDKController.getInstance().presentNearbyList(mLocationHandler.mLatitude, mLocationHandler.mLongitude);
    }

    public static boolean isInitialized() {
        return mLocationHandler != null;
    }

    /**
     * The context is cast to Activity so the settings callback can show its resolution dialog;
     * passing any other Context throws ClassCastException.
     */
    private LocationHandler(Context context) {
        final Activity activity = (Activity)context;

        // Create an instance of GoogleAPIClient.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && mGoogleApiClient == null) {
            // init only constructs after the same permission check has passed, so when created
            // through init the client is built here.
            mGoogleApiClient = new GoogleApiClient.Builder(context)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }

        mLocationRequest = new LocationRequest();
        // Asks for a fix every 2000 ms but accepts them as often as every 1000 ms.
        mLocationRequest.setInterval(2000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                                                      .addLocationRequest(mLocationRequest);

        // Checks whether the device's location settings satisfy this high-accuracy request; the
        // answer arrives asynchronously in the callback below.
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());

        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
                final Status status = locationSettingsResult.getStatus();
                locationSettingsResult.getLocationSettingsStates();
                // Only RESOLUTION_REQUIRED is acted on: it shows the system dialog to change
                // settings, with request code 10 passed to the Activity's onActivityResult.
                // Success and any other status code fall through with no action.
                if(status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                    try {
                        status.startResolutionForResult(activity, 10);
                    } catch (IntentSender.SendIntentException e) {
                        // Ignore the error.
                    }
                }
            }
        });
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnected(Bundle bundle) {
        // Reads the cached fix first so the nearby list gets coordinates at once, then subscribes
        // to streamed updates at the request's interval.
        getLastLocation();
        LocationServices.FusedLocationApi.requestLocationUpdates(mLocationHandler.mGoogleApiClient, mLocationHandler.mLocationRequest, mLocationHandler);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Connecting is asynchronous; onConnected runs once the connection succeeds.
     */
    public static void onStart() {
        mLocationHandler.mGoogleApiClient.connect();
    }

    /**
     * Called by scan when its window ends, after which present no longer tries the cached fix
     * because isConnected is false.
     */
    public static void onStop() {
        mLocationHandler.mGoogleApiClient.disconnect();
    }

    /**
     * onPause and onResume mirror the Activity lifecycle. Updates are removed and re-requested
     * only while connected, because either call on a disconnected client would fail.
     */
    public static void onPause() {
        if (mLocationHandler.mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mLocationHandler.mGoogleApiClient, mLocationHandler);
        }
    }

    public static void onResume() {
        if (mLocationHandler.mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mLocationHandler.mGoogleApiClient, mLocationHandler.mLocationRequest, mLocationHandler);
        }
    }

    /**
     * Each streamed fix sets locationUpdated, narrows the double coordinates to float, refreshes
     * the nearby list and only then notifies the listener, if one is set.
     */
    @Override
    public void onLocationChanged(Location location) {
        mLocationHandler.locationUpdated = true;
        mLocationHandler.mLongitude = (float)location.getLongitude();
        mLocationHandler.mLatitude = (float)location.getLatitude();
        VDARSDKController.getInstance().refreshNearbyList(mLocationHandler.mLatitude, mLocationHandler.mLongitude);
        if(listener != null) {
            listener.locationChanged(location);
        }
    }

    /**
     * The fused provider's cached fix can be null when no location is known; the stored
     * coordinates then stay as they were. locationUpdated is left unchanged, so present may call
     * this again later.
     */
    private void getLastLocation() {
      Location loc = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
      if(loc != null) {
        mLocationHandler.mLatitude = (float)loc.getLatitude();
        mLocationHandler.mLongitude = (float)loc.getLongitude();
        VDARSDKController.getInstance().refreshNearbyList(mLocationHandler.mLatitude, mLocationHandler.mLongitude);
      }
    }

}
