/*
 * Covers how LaunchActivity starts and switches tabs. Each test resets shared state first. Whether
 * the started-before mark is set decides if the activity opens on Info, with the help page and the
 * sample channel, or on Scanner. Further tests cover an unsupported device, a launch from an
 * alarm, tab highlighting and the tab_changed analytics event, the in-app update check on resume,
 * and a refused location permission. AppStart.selectedTab gives the tab name that the assertions
 * compare.
 */
package com.dorbeno.alive.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorbeno.alive.AppStart;
import com.dorbeno.alive.R;
import com.dorbeno.alive.TestSupport;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.vidinoti.android.vdarsdk.VDARSDKController;
import com.vidinoti.android.vdarsdk.VDARTagPrior;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start and the tabs. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    private static Fragment shown(LaunchActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    /**
     * Clicks the icon inside the tab view and idles so that the fragment transaction commits.
     */
    private static void clickTab(LaunchActivity activity, int index) {
        TabWidget tabs = activity.findViewById(android.R.id.tabs);
        tabs.getChildTabViewAt(index).findViewById(R.id.tabIcon).performClick();
        TestSupport.idle();
    }

    @Test
    public void firstStartOpensHelpPageAndSubscribesSamples() {
        LaunchActivity activity = TestSupport.start().get();

        assertEquals("Info", AppStart.selectedTab(activity));
        InfoFragment info = (InfoFragment) shown(activity);
        assertEquals(activity.getString(R.string.helpURL), shadowOf(info.webView).getLastLoadedUrl());
        // A first start subscribes exactly one channel, aliveSamples.
        assertEquals(1, activity.priors.size());
        assertEquals("aliveSamples", ((VDARTagPrior) activity.priors.get(0)).getTag());
    }

    @Test
    public void laterStartOpensCameraTabWithIndexPage() {
        TestSupport.markStartedBefore();
        LaunchActivity activity = TestSupport.start().get();

        assertEquals("Scanner", AppStart.selectedTab(activity));
        assertTrue(shown(activity) instanceof CameraFragment);
        assertTrue(activity.priors.isEmpty());
        // A later start sets InfoURL to indexURL instead of the help page.
        assertEquals(activity.getString(R.string.indexURL), activity.InfoURL);
    }

    @Test
    public void unsupportedDeviceShowsSupportDialogOnly() {
        // On an unsupported device, only the support dialog appears. No controller instance exists
        // and no tab host is inflated.
        VDARSDKController.setDeviceSupported(false);
        ActivityController<LaunchActivity> controller = TestSupport.start();
        LaunchActivity activity = controller.get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.device_support_title), shadowOf(dialog).getTitle());
        assertNull(VDARSDKController.getInstance());
        assertNull(activity.findViewById(android.R.id.tabhost));
        controller.pause();
    }

    @Test
    public void alarmLaunchOpensCouponsTab() {
        TestSupport.markStartedBefore();
        Intent intent = new Intent(TestSupport.context(), LaunchActivity.class);
        // The alarm extra, even as an empty bundle, makes the start open the coupons tab.
        intent.putExtra("alarm", new Bundle());
        LaunchActivity activity = TestSupport.start(intent).get();

        assertEquals("Coupons", AppStart.selectedTab(activity));
        assertTrue(shown(activity) instanceof CouponFragment);
    }

    @Test
    public void eachTabShowsItsFragmentHighlightedAlone() {
        LaunchActivity activity = TestSupport.start().get();
        Class<?>[] fragments = {InfoFragment.class, CameraFragment.class, CouponFragment.class, NearbyFragment.class};
        String[] names = {"Info", "Scanner", "Coupons", "Nearby"};
        int normal = activity.getColor(R.color.tab_normal);
        // Starting on Info, the order 1, 2, 3, 0 reaches every tab from a different one. Exactly
        // one tab text must have a colour other than tab_normal.
        for (int tab : new int[] {1, 2, 3, 0}) {
            clickTab(activity, tab);
            assertEquals(fragments[tab], shown(activity).getClass());
            assertEquals(names[tab], AppStart.selectedTab(activity));
            TabWidget tabs = activity.findViewById(android.R.id.tabs);
            int highlighted = 0;
            for (int i = 0; i < tabs.getTabCount(); i++) {
                TextView text = tabs.getChildTabViewAt(i).findViewById(R.id.tabText);
                highlighted += text.getCurrentTextColor() == normal ? 0 : 1;
            }
            assertEquals(1, highlighted);
        }
    }

    @Test
    public void tabIndicatorsSwitchAfterAnyEarlierSwitch() {
        TestSupport.markStartedBefore();
        LaunchActivity activity = TestSupport.start().get();
        TabWidget tabs = activity.findViewById(android.R.id.tabs);

        // Clicking the tab view itself, not its icon, also switches tabs.
        tabs.getChildTabViewAt(0).performClick();
        TestSupport.idle();
        assertTrue(shown(activity) instanceof InfoFragment);

        clickTab(activity, 2);
        tabs.getChildTabViewAt(0).performClick();
        TestSupport.idle();
        assertTrue(shown(activity) instanceof InfoFragment);
        assertEquals("Info", AppStart.selectedTab(activity));
        int switches = 0;
        for (Pair<String, Bundle> event : FirebaseAnalytics.getInstance(activity).getLoggedEvents()) {
            switches += event.first.equals("tab_changed") ? 1 : 0;
        }
        // Four counts every tab_changed event logged since start, not only the three switches made
        // in this test.
        assertEquals(4, switches);
    }

    @Test
    public void availableUpdateStartsImmediateFlowOnResume() {
        ActivityController<LaunchActivity> controller = TestSupport.start();
        // No update flow starts at launch. Once an update is available, a pause and resume starts
        // the IMMEDIATE flow.
        assertNull(AppUpdateManager.getStartedUpdateType());

        AppUpdateManager.setUpdateAvailability(UpdateAvailability.UPDATE_AVAILABLE);
        controller.pause().resume();

        assertEquals(Integer.valueOf(AppUpdateType.IMMEDIATE), AppUpdateManager.getStartedUpdateType());
        // A cancelled activity result must leave locationPermJustGranted false.
        controller.get().onActivityResult(0, Activity.RESULT_CANCELED, new Intent());
        assertFalse(LaunchActivity.locationPermJustGranted);
    }

    @Test
    public void tappingInfoTabAgainReloadsStartPage() {
        LaunchActivity activity = TestSupport.start().get();
        InfoFragment info = (InfoFragment) shown(activity);
        info.webView.loadUrl("file:///android_asset/index.html");

        // Tapping the selected Info tab again reloads helpURL over the page that was shown.
        clickTab(activity, 0);

        assertEquals(activity.getString(R.string.helpURL), shadowOf(info.webView).getLastLoadedUrl());
    }

    @Test
    public void refusedLocationHidesCameraGpsButton() {
        TestSupport.markStartedBefore();
        LaunchActivity activity = TestSupport.start().get();
        CameraFragment camera = (CameraFragment) shown(activity);

        // A denied fine-location result clears the static shouldShowGps flag and hides the
        // camera's GPS button.
        activity.onRequestPermissionsResult(LaunchActivity.FINE_LOCATION_PERMITTED,
                new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {PackageManager.PERMISSION_DENIED});

        assertFalse(LaunchActivity.shouldShowGps);
        assertEquals(View.GONE, camera.mGps.getVisibility());
    }
}
