// Stand-in for the AR SDK (not served by any registry): builds the notifications that the SDK posts.
package com.vidinoti.android.vdarsdk;

import android.app.Notification;

public interface NotificationFactory {
    Notification createNotification(String title, String content, String nid);
}
