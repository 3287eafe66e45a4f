// Stand-in for the AR SDK's controller (not served by any registry). The real SDK is a renderer,
// camera, beacon radio and content server in one; this plain stand-in holds in memory what is on the
// device (contexts, GPS points, beacons in range), which tests and tries put there directly, and tells
// the registered receivers what happens when a context is previewed or a notification is opened.
package com.vidinoti.android.vdarsdk;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vidinoti.android.vdarsdk.geopoint.GeoPointManager;
import com.vidinoti.android.vdarsdk.geopoint.VDARGPSPoint;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VDARSDKController {
    private static VDARSDKController instance;
    private static boolean deviceSupported = true;

    private final Context context;
    private final String modelsPath;
    private final String licenseKey;
    private final Map<String, VDARContext> contexts = new LinkedHashMap<>();
    private final List<VDARGPSPoint> gpsPoints = new ArrayList<>();
    private final List<String> nearbyBeacons = new ArrayList<>();
    private final List<VDARSDKControllerEventReceiver> receivers = new ArrayList<>();
    private final Set<String> notifiedPoints = new HashSet<>();
    private Activity activity;
    private NotificationFactory notificationFactory;
    private String pushToken;
    private VDARContext presented;
    private boolean gpsNotifications;
    private boolean codesRecognition;
    private boolean notificationsSupport;
    private boolean preventNotification;
    private int[] lastPermissionResults;

    private VDARSDKController(Context context, String modelsPath, String licenseKey) {
        this.context = context.getApplicationContext();
        this.modelsPath = modelsPath;
        this.licenseKey = licenseKey;
    }

    public static VDARSDKController getInstance() {
        return instance;
    }

    public static void startSDK(Context context, String modelsPath, String licenseKey) {
        instance = new VDARSDKController(context, modelsPath, licenseKey);
    }

    /** Stops the SDK: getInstance() is null again and what was on the device is gone. */
    public static void stopSDK() {
        instance = null;
    }

    public static boolean isDeviceSupported() {
        return deviceSupported;
    }

    public static void setDeviceSupported(boolean supported) {
        deviceSupported = supported;
    }

    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }

    // What is on the device

    public void addContext(VDARContext vdarContext) {
        contexts.put(vdarContext.getRemoteID(), vdarContext);
    }

    public void addGPSPoint(VDARGPSPoint point) {
        gpsPoints.add(point);
    }

    public void addNearbyBeacon(String contextID) {
        nearbyBeacons.add(contextID);
    }

    public VDARContext getContext(String contextID) {
        return contexts.get(contextID);
    }

    public List<String> getNearbyBeacons() {
        return new ArrayList<>(nearbyBeacons);
    }

    public List<VDARGPSPoint> getGPSPoints() {
        return gpsPoints;
    }

    // Receivers and presentation

    public void registerEventReceiver(VDARSDKControllerEventReceiver receiver) {
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void unregisterEventReceiver(VDARSDKControllerEventReceiver receiver) {
        receivers.remove(receiver);
    }

    /** The SDK has loaded once it exists, so the task runs next on the main thread. */
    public void addNewAfterLoadingTask(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Presents a context on the device: its receivers enter it, then see its annotations. */
    public void previewContext(String contextID, Runnable onPresented) {
        VDARContext vdarContext = contexts.get(contextID);
        if (vdarContext == null) {
            return;
        }
        presented = vdarContext;
        for (VDARSDKControllerEventReceiver receiver : new ArrayList<>(receivers)) {
            receiver.onEnterContext(vdarContext);
        }
        for (VDARSDKControllerEventReceiver receiver : new ArrayList<>(receivers)) {
            receiver.onPresentAnnotations();
        }
        if (onPresented != null) {
            onPresented.run();
        }
    }

    /** Ends the presentation under way: its receivers leave the context and the annotations hide. */
    public void endPresentation() {
        if (presented == null) {
            return;
        }
        VDARContext left = presented;
        presented = null;
        for (VDARSDKControllerEventReceiver receiver : new ArrayList<>(receivers)) {
            receiver.onExitContext(left);
            receiver.onAnnotationsHidden();
        }
    }

    public VDARContext getPresentedContext() {
        return presented;
    }

    /** A notification's nid is the id of the context it announces; opening it presents that context. */
    public void processNotification(String nid, boolean remote) {
        previewContext(nid, null);
    }

    // GPS points and notifications

    public void startGPSNotifications() {
        gpsNotifications = true;
    }

    public void stopGPSNotifications() {
        gpsNotifications = false;
    }

    public boolean isGPSNotificationsEnabled() {
        return gpsNotifications;
    }

    public void startNearbyGPSDetection(int interval, int minDistance, int maxAge, int radius) {
    }

    public void stopNearbyGPSDetection() {
    }

    /**
     * With GPS notifications on, posts once for each point whose radius holds the position the
     * notification that the app's factory builds, with the point's context id as nid.
     */
    public void refreshNearbyList(float latitude, float longitude) {
        if (!gpsNotifications || notificationFactory == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (VDARGPSPoint point : GeoPointManager.getNearbyGPSPoints(latitude, longitude)) {
            if (point.getDistanceFromCurrentPos() <= point.getRadius() && notifiedPoints.add(point.getContextID())) {
                VDARContext pointContext = contexts.get(point.getContextID());
                String content = pointContext == null ? null : pointContext.getDescription();
                manager.notify(point.getContextID().hashCode(),
                        notificationFactory.createNotification(point.getLabel(), content, point.getContextID()));
            }
        }
    }

    public void presentNearbyList(float latitude, float longitude) {
        refreshNearbyList(latitude, longitude);
    }

    // Settings that the app hands over

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setEnableCodesRecognition(boolean enabled) {
        codesRecognition = enabled;
    }

    public void setNotificationsSupport(boolean enabled) {
        notificationsSupport = enabled;
    }

    public void setNotificationFactory(NotificationFactory factory) {
        notificationFactory = factory;
    }

    public NotificationFactory getNotificationFactory() {
        return notificationFactory;
    }

    public void setPreventNotification(boolean prevent) {
        preventNotification = prevent;
    }

    public void updatePushNotificationToken(String token) {
        pushToken = token;
    }

    public String getPushNotificationToken() {
        return pushToken;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        lastPermissionResults = grantResults;
    }

    public int[] getLastPermissionResults() {
        return lastPermissionResults;
    }

    public void releaseMemory() {
    }
}
