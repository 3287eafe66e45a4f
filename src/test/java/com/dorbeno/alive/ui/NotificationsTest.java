/*
 * Covers what reaches the app from outside its activity: FCM messages and token updates in
 * MyFcmListenerService, GPS-triggered notifications after StartSDKReceiver starts the SDK on boot,
 * an openContext intent sent to a running LaunchActivity, and PreviewActivity's model extra.
 * Posted notifications are read from the NotificationManager shadow, and each one's PendingIntent
 * is unwrapped with getSavedIntent to check its extras and target activity. Several tests assert
 * on VDARSDKController.getInstance, which stays null until something starts the SDK.
 */
package com.dorbeno.alive.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dorbeno.alive.R;
import com.dorbeno.alive.StartSDKReceiver;
import com.dorbeno.alive.TestSupport;
import com.dorbeno.alive.messaging.MyFcmListenerService;
import com.dorbeno.alive.util.PreferenceUtil;
import com.google.firebase.messaging.RemoteMessage;
import com.vidinoti.android.vdarsdk.VDARSDKController;
import com.vidinoti.android.vdarsdk.geopoint.VDARGPSPoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Push, the SDK's notifications, the background start and the preview. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private Context context;

    @Before
    public void setUp() {
        TestSupport.reset();
        context = TestSupport.context();
    }

    private List<Notification> posted() {
        // Every notification currently posted, whatever its id, so a count checks how many were
        // posted in total.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * The payload carries the target id under "nid" and the text under "message"; tests pass null
     * or empty values to build the rejected cases.
     */
    private static RemoteMessage message(String nid, String text) {
        Map<String, String> data = new HashMap<>();
        data.put("nid", nid);
        data.put("message", text);
        return new RemoteMessage(data);
    }

    @Test
    public void pushMessagePostsNotificationOpeningAppWithNid() {
        // setupService creates the service and runs its onCreate before any message is handed
        // over.
        MyFcmListenerService service = Robolectric.setupService(MyFcmListenerService.class);

        service.onMessageReceived(message("ctx-7", "New content"));

        assertEquals(1, posted().size());
        Intent intent = shadowOf(posted().get(0).contentIntent).getSavedIntent();
        assertEquals("ctx-7", intent.getStringExtra("nid"));
        assertTrue(intent.getBooleanExtra("remote", false));
        assertEquals(LaunchActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void pushWithoutNidOrMessageIsDropped() {
        MyFcmListenerService service = Robolectric.setupService(MyFcmListenerService.class);

        // One message lacks a nid and the other has an empty text; neither may post anything.
        service.onMessageReceived(message(null, "New content"));
        service.onMessageReceived(message("ctx-7", ""));

        assertTrue(posted().isEmpty());
    }

    @Test
    public void newTokenIsStoredAndReachesSdkNowAndAtNextStart() {
        // The SDK is started first so that the new token can be handed to it at once as well as
        // stored.
        LaunchActivity.startSDK(context);
        Robolectric.setupService(MyFcmListenerService.class).onNewToken("token-1");

        assertEquals("token-1", PreferenceUtil.fetchString(context, context.getString(R.string.pref_firebase_token)));
        assertEquals("token-1", VDARSDKController.getInstance().getPushNotificationToken());

        // Restarting after a stop checks that the stored token is given to the new controller at
        // start.
        VDARSDKController.stopSDK();
        LaunchActivity.startSDK(context);
        assertEquals("token-1", VDARSDKController.getInstance().getPushNotificationToken());
    }

    @Test
    public void sdkNotificationOpensAppThatPresentsItsContext() {
        TestSupport.markStartedBefore();
        // The boot broadcast is what starts the SDK here, without any activity running.
        new StartSDKReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        VDARSDKController sdk = VDARSDKController.getInstance();
        TestSupport.addContext("ctx-9", "Museum");
        sdk.addGPSPoint(new VDARGPSPoint("ctx-9", "Museum entrance", 46.5, 6.6, 100));
        sdk.startGPSNotifications();

        // Two refreshes at the point's own coordinates produce only one notification, so being
        // near the same point twice does not notify twice.
        sdk.refreshNearbyList(46.5f, 6.6f);
        sdk.refreshNearbyList(46.5f, 6.6f);

        assertEquals(1, posted().size());
        Intent intent = shadowOf(posted().get(0).contentIntent).getSavedIntent();
        assertEquals("ctx-9", intent.getStringExtra("nid"));
        // Starting LaunchActivity with the notification's intent makes the SDK present the context
        // named in its nid.
        TestSupport.start(intent);
        assertEquals("ctx-9", sdk.getPresentedContext().getRemoteID());
    }

    @Test
    public void openContextIntentPreviewsThatContext() {
        TestSupport.markStartedBefore();
        ActivityController<LaunchActivity> controller = TestSupport.start();
        TestSupport.addContext("ctx-3", "Poster");

        Intent intent = new Intent(context, LaunchActivity.class);
        intent.putExtra("type", "openContext");
        intent.putExtra("contextID", "ctx-3");
        // Delivered to the already running activity through onNewIntent rather than by starting a
        // new one.
        controller.newIntent(intent);

        assertEquals("ctx-3", VDARSDKController.getInstance().getPresentedContext().getRemoteID());
    }

    @Test
    public void backgroundStartStartsSdkOnlyWhenNotRunning() {
        StartSDKReceiver receiver = new StartSDKReceiver();
        // Confirms the SDK is not running before the first broadcast, so the receiver is what
        // starts it.
        assertNull(VDARSDKController.getInstance());

        receiver.onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        VDARSDKController started = VDARSDKController.getInstance();
        assertNotNull(started);
        assertNotNull(started.getNotificationFactory());

        receiver.onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // A second boot broadcast leaves the running controller in place instead of replacing it.
        assertSame(started, VDARSDKController.getInstance());
    }

    @Test
    public void previewActivityPreviewsItsModel() {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra("model", "ctx-5");
        ActivityController<PreviewActivity> controller = Robolectric.buildActivity(PreviewActivity.class, intent).create();
        // The context is added after onCreate has run, so the test requires the model to exist
        // only by the time start and resume run.
        TestSupport.addContext("ctx-5", "Statue");

        controller.start().resume();

        assertEquals("ctx-5", VDARSDKController.getInstance().getPresentedContext().getRemoteID());
    }
}
