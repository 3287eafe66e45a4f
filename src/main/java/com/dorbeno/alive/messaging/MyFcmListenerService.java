/*
 * Turns incoming push data messages into system notifications and forwards new push tokens to the
 * AR SDK. A message needs non-empty nid and message values; it yields a launch intent for the app
 * carrying nid and a remote flag, a notification channel that is ensured to exist, and a posted
 * notification. A new token is first stored in preferences and then handed to the SDK controller
 * when one exists.
 */
package com.dorbeno.alive.messaging;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dorbeno.alive.R;
import com.dorbeno.alive.util.Log;
import com.dorbeno.alive.util.PreferenceUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.vidinoti.android.vdarsdk.VDARSDKController;

import java.util.Map;

public class MyFcmListenerService extends FirebaseMessagingService {

  private static final String TAG = MyFcmListenerService.class.getName();

  /**
   * Used both when creating the channel and when building each notification; from Android 8 a
   * notification must name an existing channel.
   */
  private static final String CHANNEL_ID = "pixlive_push_channel";

  @Override
  public void onMessageReceived(final RemoteMessage remoteMessage) {
    final Map<String, String> data = remoteMessage.getData();
    NotificationManager notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    if(notifManager == null) {
      Log.w(TAG, "NotificationManager is null");
      return;
    }
    // Only the data payload is read; a push missing either key, or with either one empty, is
    // dropped with a warning.
    String nid = data.get("nid");
    String message = data.get("message");
    if(nid == null || nid.length() == 0 || message == null || message.length() == 0) {
      Log.w(TAG, "Invalid push data");
      return;
    }

    Intent launchIntent = this.getPackageManager().getLaunchIntentForPackage(this.getPackageName());
    if(launchIntent == null) {
      Log.w(TAG, "Launch intent not found");
      return;
    }

    // The launched activity receives the nid and remote=true as intent extras.
    launchIntent.putExtra("nid", nid);
    launchIntent.putExtra("remote", true);
    // The request code is always 0, so with FLAG_UPDATE_CURRENT every push reuses the same
    // PendingIntent and replaces its extras with the newest nid.
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, launchIntent,
                                                            PendingIntent.FLAG_UPDATE_CURRENT);

    // Creating a channel that already exists updates it instead of adding another, so this can run
    // on every message.
    createNotificationChannel(notifManager);

    NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                                             .setSmallIcon(R.drawable.notification)
                                             .setContentTitle(getString(R.string.app_name))
                                             .setContentText(message)
                                             .setContentIntent(pendingIntent)
                                             .setAutoCancel(true)
                                             .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                                             .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

    long timestamp = System.currentTimeMillis();
    // The id is the seconds elapsed since a fixed offset, cast to int; two pushes within the same
    // second share an id, and the later notification replaces the earlier one.
    notifManager.notify((int)((timestamp - 1419120000000L)/1000), builder.build());
  }

  private void createNotificationChannel(NotificationManager manager) {
    // Channels exist only from API 26, so older versions skip this step and the channel id on the
    // builder has no effect.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel messages;
      messages = new NotificationChannel(CHANNEL_ID, "PixLive",
                                         NotificationManager.IMPORTANCE_DEFAULT);
      messages.setDescription("Notification about latest news");
      manager.createNotificationChannel(messages);
    }
  }

  @Override
  public void onNewToken(String token) {
    super.onNewToken(token);
    android.util.Log.d(TAG, String.format("New Token: %s:", token));

    // Stored before the SDK check, so the token is kept even when no SDK controller is available
    // yet.
    PreferenceUtil.putString(getBaseContext(), getString(R.string.pref_firebase_token), token);

    VDARSDKController sdkController = VDARSDKController.getInstance();
    if(sdkController != null) {
      android.util.Log.d(TAG, String.format("Sending token to SDKController: %s:", token));
      sdkController.updatePushNotificationToken(token);
    }
  }
}
