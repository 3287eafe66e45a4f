/*
 * Helpers shared by the Robolectric tests. reset restores static state, and start builds and
 * resumes LaunchActivity and then drains the main looper. The other helpers put contexts, coupons
 * and private static fields in place. Tests call reset before starting an activity, so that values
 * left by an earlier test in the same JVM do not leak in.
 */
package com.dorbeno.alive;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.dorbeno.alive.gps.LocationHandler;
import com.dorbeno.alive.model.Coupon;
import com.dorbeno.alive.ui.CouponFragment;
import com.dorbeno.alive.ui.LaunchActivity;
import com.dorbeno.alive.util.HistorySingleton;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.vidinoti.android.vdarsdk.VDARContext;
import com.vidinoti.android.vdarsdk.VDARSDKController;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * What the tests share: the process-wide state that the app keeps in static fields is reset before
 * each test, as a new process would have it.
 */
public final class TestSupport {

    public static void reset() {
        // Stops the SDK left by an earlier test and marks the device as supported again.
        VDARSDKController.stopSDK();
        VDARSDKController.setDeviceSupported(true);
        // shouldSync is not public, hence the reflective write.
        setStatic(LaunchActivity.class, "shouldSync", true);
        LaunchActivity.shouldShowGps = true;
        LaunchActivity.locationPermJustGranted = false;
        CouponFragment.unused = new ArrayList<>();
        CouponFragment.used = new ArrayList<>();
        CouponFragment.couponID = new ArrayList<>();
        CouponFragment.hunts = new ArrayList<>();
        setStatic(HistorySingleton.class, "inst", null);
        setStatic(LocationHandler.class, "mLocationHandler", null);
        // Clears events logged by earlier tests, so assertions see only the current test's events.
        FirebaseAnalytics.getInstance(context()).getLoggedEvents().clear();
        AppUpdateManager.setUpdateAvailability(UpdateAvailability.UPDATE_NOT_AVAILABLE);
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A start after the first one: the "first" preference is already there. */
    public static void markStartedBefore() {
        // commit writes synchronously, so the flag is stored before the next activity reads it;
        // the file name and key must match what LaunchActivity reads.
        context().getSharedPreferences("ui.LaunchActivity", Context.MODE_PRIVATE).edit().putBoolean("first", true).commit();
    }

    public static ActivityController<LaunchActivity> start(Intent intent) {
        // setup takes the activity through create, start and resume.
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        // Tasks posted to the main looper during start, such as callbacks posted by
        // ServiceBuilder's executor, run only when the looper is idled.
        idle();
        return controller;
    }

    public static ActivityController<LaunchActivity> start() {
        return start(new Intent(context(), LaunchActivity.class));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Puts a context on the device, with the files that the app's lists and detail ask for. */
    public static VDARContext addContext(String id, String name) {
        VDARContext vdarContext = new VDARContext(id, name, name + " description");
        vdarContext.addFile("thumbnail.jpg", "/data/" + id + "/thumbnail.jpg");
        VDARSDKController.getInstance().addContext(vdarContext);
        return vdarContext;
    }

    public static Coupon coupon(String id, String validity, String push) {
        // Mind the argument order: the helper takes validity before push, while the constructor
        // takes push before validity.
        return new Coupon(id, "Coupon " + id, "2026-12-01 10:00:00", "About " + id, null, push, validity);
    }

    public static Object getStatic(Class<?> type, String name) {
        try {
            // getDeclaredField finds only fields declared on type itself, not inherited ones.
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become AssertionError, so the test fails with the cause
            // attached.
            throw new AssertionError(e);
        }
    }

    public static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
