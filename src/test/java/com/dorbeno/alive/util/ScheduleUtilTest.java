/*
 * Tests ScheduleUtil's expiry reminders. scheduleNotifications sets AlarmManager alarms for a
 * coupon, their number depending on its push type and on how far away the expiry date is.
 * ScheduleUtil's onReceive, given an alarm's saved intent, either posts a notification for a
 * coupon still in the stored unusedcoupons list or cancels the alarms when that coupon is gone.
 * Expiry dates are built from the current clock with inDays, and alarms are read back from the
 * AlarmManager shadow.
 */
package com.dorbeno.alive.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dorbeno.alive.AppStart;
import com.dorbeno.alive.TestSupport;
import com.dorbeno.alive.model.Coupon;
import com.dorbeno.alive.ui.LaunchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Reminders before a coupon expires. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleUtilTest {

    /**
     * The 24L makes the whole product long, and days * DAY then widens int days to long. For
     * example, 40 * DAY is 3,456,000,000, which would overflow an int.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private Context context;
    private AlarmManager alarms;

    @Before
    public void setUp() {
        TestSupport.reset();
        context = TestSupport.context();
        alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private static String inDays(int days) {
        // Only the calendar date in the default time zone is kept, so the time of day is dropped
        // from the expiry.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + days * DAY));
    }

    private List<ScheduledAlarm> scheduled() {
        return shadowOf(alarms).getScheduledAlarms();
    }

    @Test
    public void pushTypesScheduleOneTwoOrThreeAlarmsBeforeExpiry() {
        String[] pushes = {"Push1", "Push2", "Push3"};
        for (int i = 0; i < pushes.length; i++) {
            Coupon coupon = TestSupport.coupon("c" + i, inDays(40), pushes[i]);
            ScheduleUtil.scheduleNotifications(context, coupon);
        }
        // Six alarms is one for Push1, two for Push2 and three for Push3.
        assertEquals(6, scheduled().size());
        long now = System.currentTimeMillis();
        for (ScheduledAlarm alarm : scheduled()) {
            assertTrue(alarm.triggerAtTime > now);
            // Expiry is 40 days away, yet no alarm falls later than 36 days from now.
            assertTrue(alarm.triggerAtTime <= now + 36 * DAY);
        }
    }

    @Test
    public void noAlarmWithinFiveDaysAndNoMiddleAlarmsWhenShort() {
        // An expiry four days away gets no alarm even with Push3.
        ScheduleUtil.scheduleNotifications(context, TestSupport.coupon("soon", inDays(4), "Push3"));
        assertTrue(scheduled().isEmpty());

        ScheduleUtil.scheduleNotifications(context, TestSupport.coupon("short", inDays(12), "Push3"));
        // With twelve days left, Push3 gets a single alarm instead of three.
        assertEquals(1, scheduled().size());
    }

    @Test
    public void alarmForStoredCouponPostsNotificationOpeningCouponsTab() {
        Coupon coupon = TestSupport.coupon("c1", inDays(40), "Push1");
        ArrayList<Coupon> stored = new ArrayList<>();
        stored.add(coupon);
        stored.add(TestSupport.coupon("c2", inDays(40), "Push1"));
        // Both coupons are in the stored unused list, but only c1's alarms are set at first.
        StorageUtil.saveList(stored, "unusedcoupons", context);
        ScheduleUtil.scheduleNotifications(context, coupon);

        Intent alarm = shadowOf(scheduled().get(0).operation).getSavedIntent();
        // Calling onReceive with the alarm's saved intent stands for the alarm firing.
        new ScheduleUtil().onReceive(context, alarm);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Coupon c1", shadowOf(posted.get(0)).getContentTitle().toString());
        Notification first = posted.get(0);
        // Now c2 is scheduled and only its alarms are fired, picked out by the modelId in
        // ALARM_BUNDLE. The check that follows shows that c1's notification still opens with c1
        // after c2's reminder has been posted.
        ScheduleUtil.scheduleNotifications(context, stored.get(1));
        for (ScheduledAlarm other : scheduled()) {
            Intent otherAlarm = shadowOf(other.operation).getSavedIntent();
            if (otherAlarm.getBundleExtra(ScheduleUtil.ALARM_BUNDLE).getString("modelId").equals("c2")) {
                new ScheduleUtil().onReceive(context, otherAlarm);
            }
        }
        Intent open = shadowOf(first.contentIntent).getSavedIntent();
        assertEquals("c1", open.getBundleExtra(ScheduleUtil.ALARM_BUNDLE).getString("modelId"));
        TestSupport.markStartedBefore();
        // The SDK is started and c1's context added before the activity opens the notification's
        // intent.
        LaunchActivity.startSDK(context);
        TestSupport.addContext("c1", "One");
        LaunchActivity activity = TestSupport.start(open).get();
        // Opening the reminder lands on the Coupons tab.
        assertEquals("Coupons", AppStart.selectedTab(activity));
    }

    @Test
    public void alarmForCouponThatIsGoneCancelsItsAlarms() {
        StorageUtil.saveList(new ArrayList<Coupon>(), "unusedcoupons", context);
        ScheduleUtil.scheduleNotifications(context, TestSupport.coupon("gone", inDays(40), "Push3"));
        // Push3 with 40 days to go gives three alarms.
        assertEquals(3, scheduled().size());

        new ScheduleUtil().onReceive(context, shadowOf(scheduled().get(0).operation).getSavedIntent());

        // Firing one alarm for a coupon missing from the stored list cancels all three, and no
        // notification is posted.
        assertTrue(scheduled().isEmpty());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        context.deleteFile("unusedcoupons");
        ScheduleUtil.scheduleNotifications(context, TestSupport.coupon("gone", inDays(40), "Push1"));
        // With the coupon file deleted altogether, firing behaves the same way and cancels the
        // alarm.
        new ScheduleUtil().onReceive(context, shadowOf(scheduled().get(0).operation).getSavedIntent());
        assertTrue(scheduled().isEmpty());
    }
}
