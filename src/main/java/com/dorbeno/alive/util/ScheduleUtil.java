/*
 * Schedules up to three reminder broadcasts for a coupon before its validity ends and handles
 * those broadcasts when they fire. Each alarm is a PendingIntent aimed at this same receiver,
 * identified by the hash of the coupon id as request code plus an action made of the alarm type
 * and a sequence number. scheduleNotifications always cancels every possible alarm of the coupon
 * first, so calling it again replaces the earlier schedule. When an alarm fires, onReceive checks
 * the stored list of unused coupons and either posts a notification or cancels the coupon's
 * remaining alarms.
 */
package com.dorbeno.alive.util;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.dorbeno.alive.R;
import com.dorbeno.alive.model.Coupon;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * This class is responsible for handling the saving and cancelling of notifications
 */
public class ScheduleUtil extends BroadcastReceiver {

    private static final String TAG = "ScheduleUtil";

    /**
     * Key under which the coupon bundle travels, both in the alarm intent and in the launch intent
     * of the notification.
     */
    public static final String ALARM_BUNDLE = "alarm";


    /***********************************************************************************************
     * Setting and Canceling of Notifications
     **********************************************************************************************/

    public static void scheduleNotifications(Context ctx, Coupon coupon){

        // Together with the action name, this hash identifies each alarm of this coupon in
        // setupAlarm and cancelAlarms.
        int id = coupon.id.hashCode();
        // Cancelling first clears alarms from an earlier schedule, so a coupon whose dates changed
        // is not reminded twice.
        cancelAlarms(ctx,id);

        DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MM-dd");
        DateTimeFormatter dtf2 = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

        // couponDate to
        DateTime couponDate;
        // validTo is preferred; otherwise the validity string is parsed as yyyy-MM-dd, which gives
        // the start of that day.
        if(coupon.validTo == null){
            couponDate = dtf.parseDateTime(coupon.validity);
        }else{
            couponDate = new DateTime(coupon.validTo);
        }

        int minimumLength = 5;
        DateTime now = new DateTime();
        ArrayList<DateTime> notificationDates = new ArrayList<>();
        // Counts whole days, truncating: now at 10:00 and a coupon date six days ahead at 00:00 is
        // 5 days 14 hours, which gives 5.
        int daysLeft = Days.daysBetween(now, couponDate).getDays();
        Log.d(TAG, String.format("Days between today and validity: %d", daysLeft));


        Log.d(TAG,"release");

        //No notifications if the coupon expires within the minimum length
        if(daysLeft <= minimumLength){
            return;
        }

        // Push1 gives one alarm, Push2 up to two and Push3 up to three; any other value schedules
        // nothing, though earlier alarms were already cancelled above.
        switch (coupon.push){
            case "Push1":
                // With a date-only validity the coupon date is midnight, so this alarm fires at
                // 09:00 five days before it.
                notificationDates.add(new DateTime(couponDate.minusDays(5).plusHours(9)));
                setupAlarm(ctx,coupon,notificationDates.get(0).getMillis(),AlarmType.EXPIRATION, 0);
                Log.d(TAG, String.format("Type was '%s' scheduled Alarm Date is: %s",coupon.push, dtf2.print(notificationDates.get(0))));
                break;
            case "Push2":
                DateTime alarm0 = new DateTime(couponDate.minusDays(5).plusHours(9));
                notificationDates.add(alarm0);
                setupAlarm(ctx,coupon,notificationDates.get(0).getMillis(),AlarmType.EXPIRATION, 0);
                Log.d(TAG, String.format("Type was '%s' scheduled Alarm Date is: %s",coupon.push, dtf2.print(notificationDates.get(0))));
                //add notification at half time, if there is enough time
                if (daysLeft > (3 * minimumLength)) {
                    int daysLeftTillFirstAlarm = Days.daysBetween(now, alarm0).getDays();
                    // Example: if the first alarm is 16 whole days away, 16 / 2 = 8, so this alarm
                    // fires 8 days before it, about halfway from now.
                    notificationDates.add(new DateTime(alarm0.minusDays(daysLeftTillFirstAlarm / 2)));
                    setupAlarm(ctx,coupon,notificationDates.get(1).getMillis(),AlarmType.MIDDLE, 0);
                }
                break;
            case "Push3":
                DateTime alarm0_3 = new DateTime(couponDate.minusDays(5).plusHours(9));
                notificationDates.add(alarm0_3);
                setupAlarm(ctx,coupon,notificationDates.get(0).getMillis(),AlarmType.EXPIRATION, 0);
                Log.d(TAG, String.format("Type was '%s' scheduled Alarm Date is: %s",coupon.push, dtf2.print(notificationDates.get(0))));
                //add two notifications before the first one, if there is enough time
                if (daysLeft > (3 * minimumLength)) {
                    int daysLeftTillFirstAlarm = Days.daysBetween(now, alarm0_3).getDays();
                    // Example: with 16 days until the first alarm, 16 / 3 = 5, so the extra alarms
                    // fire 5 and 10 days before it.
                    int dayDistanceBetweenAlarms = daysLeftTillFirstAlarm / 3;
                    DateTime notDate = new DateTime(alarm0_3.minusDays(dayDistanceBetweenAlarms));
                    notificationDates.add(notDate);
                    notificationDates.add(new DateTime(notDate.minusDays(dayDistanceBetweenAlarms)));

                    setupAlarm(ctx,coupon,notificationDates.get(1).getMillis(),AlarmType.MIDDLE, 0);
                    // The number 1 gives the action MIDDLE1; with MIDDLE0 as well the two
                    // PendingIntents would match and the second would replace the first.
                    setupAlarm(ctx,coupon,notificationDates.get(2).getMillis(),AlarmType.MIDDLE, 1);
                }
                break;
        }

        Log.d("ScheduleUtil", "Listing all scheduled dates:");
        for (DateTime date: notificationDates) {

            Log.d("ScheduleUtil", String.format("\t%s",  dtf2.print(date)));
        }

    }


    /**
     * The bundle carries what onReceive needs: the coupon id to look it up, its name for the
     * title, the hash for cancelling and the type for the text.
     */
    private static void setupAlarm(Context ctx,  Coupon coupon, long triggerTime,AlarmType type, int notNumber){
        Bundle bundle = new Bundle();
        bundle.putString("modelId", coupon.id);
        bundle.putString("name",coupon.name);
        bundle.putInt("alarmId", coupon.id.hashCode());
        bundle.putString("alarmType", type.name());

        AlarmManager alarmMgr = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);

        Intent alarmIntent = new Intent(ctx, ScheduleUtil.class);
        alarmIntent.putExtra(ALARM_BUNDLE, bundle);
        // PendingIntent matching ignores extras but compares the action, so type plus number keeps
        // each of a coupon's alarms distinct under the shared request code.
        alarmIntent.setAction(type.name() + notNumber);
        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(ctx,bundle.getInt("alarmId"), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // From KitKat on, set may be delivered inexactly, so setExact is used to keep the 09:00
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, triggerTime, alarmPendingIntent);
        } else {
            alarmMgr.set(AlarmManager.RTC_WAKEUP, triggerTime, alarmPendingIntent);
        }

        DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        Log.d(TAG, String.format("Scheduling Alarm for %s", dtf.print(triggerTime)));
    }

    /**
     * name() of these constants forms the intent actions that cancelAlarms rebuilds, so renaming
     * one changes which stored alarms match.
     */
    private enum AlarmType{
        MIDDLE, EXPIRATION
    }

    /**
     * These three actions are every action setupAlarm produces; a new alarm number or type must be
     * added here too or it can never be cancelled.
     */
    private static void cancelAlarms(Context ctx, int alarmId){

        //cancel every possible alarm
        cancelAlarm(ctx,alarmId,AlarmType.EXPIRATION.name() + "0");
        cancelAlarm(ctx,alarmId,AlarmType.MIDDLE.name() + "0");
        cancelAlarm(ctx,alarmId,AlarmType.MIDDLE.name() + "1");

        Log.d(TAG, String.format("Canceling Alarms for hash %d", alarmId));
    }

    private static void cancelAlarm(Context ctx, int alarmId, String intentAction){

        AlarmManager alarmMgr = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(ctx, ScheduleUtil.class);
        alarmIntent.setAction(intentAction);
        // An intent with the same component, action and request code matches the stored alarm even
        // without extras; FLAG_CANCEL_CURRENT drops the old PendingIntent, and the new one is
        // cancelled in both AlarmManager and itself.
        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(ctx, alarmId, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmMgr.cancel(alarmPendingIntent);
        alarmPendingIntent.cancel();
    }



    @Override
    public void onReceive(Context context, Intent intent) {

        // Reads back the bundle that setupAlarm attached to the alarm intent.
        Bundle bundle = intent.getExtras().getBundle(ALARM_BUNDLE);
        String modelId = bundle.getString("modelId");
        int alarmId = bundle.getInt("alarmId");
        AlarmType alarmType = AlarmType.valueOf(bundle.getString("alarmType"));
        // A missing or unreadable coupon file returns null, which counts as no stored coupons.
        List<Coupon> coupons = (List<Coupon>) StorageUtil.loadList("unusedcoupons", context);

        // Linear search by coupon id; a coupon that is no longer among the unused ones counts as
        // gone.
        boolean contains = false;
        if (coupons != null) {
            for (Coupon coupon: coupons) {
                if(coupon.id.equals(modelId)){
                    contains = true;
                    break;
                }
            }
        }

        Log.d(TAG, String.format("Received broadcast for coupon '%s' with intent-action '%s'", bundle.getString("name"), intent.getAction()));

        // For a used or deleted coupon the remaining alarms are cancelled too, so none of them
        // fires later.
        if(!contains){
            Log.d(TAG, String.format("Coupon '%s' does not exists anymore, cancelling all alarms for it", bundle.getString("name")));
            cancelAlarms(context, alarmId);
            return;
        }

        Log.d(TAG, String.format("Showing notification for coupon '%s'", bundle.getString("name")));

        String message = "";
        if(alarmType == AlarmType.EXPIRATION){
            message = context.getResources().getString(R.string.expirationAlarm);
        }else if(alarmType == AlarmType.MIDDLE){
            message = context.getResources().getString(R.string.middleAlarm);
        }

        // The launch intent carries the same bundle, so the opened app can tell which coupon the
        // notification was for.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        launchIntent.putExtra(ALARM_BUNDLE, bundle);
        // One request code per coupon, so a newer coupon's notification does not replace the
        // bundle of an older one that is still shown.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, alarmId, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.notification)
                        .setContentTitle(bundle.getString("name"))
                        .setContentText(message)
                        .setContentIntent(resultPendingIntent)
                        .setLights(ContextCompat.getColor(context, R.color.tab_highlight), 500, 25)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setAutoCancel(true);

        // Seconds elapsed since a fixed instant serve as the notification id, so notifications
        // posted in different seconds do not replace each other; two in the same second share an
        // id and the later one replaces the first.
        int number = (int) ((System.currentTimeMillis() - 1419120000000L) / 1000);

        NotificationManager mNotifyMgr =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyMgr.notify(number, mBuilder.build());

    }


}
