/*
 * Opens DetailActivity the way the coupons tab does. It puts two unused coupons and their ids in
 * CouponFragment's static lists, clicks list row 1, and builds the activity from the intent that
 * click started, so the detail shows c2. Context c2 carries preview and coupon image files, which
 * the detail is expected to copy into the coupon. Tests press back, redeem and delete, answer the
 * confirmation alerts through answer, and then check the static used and unused lists.
 */
package com.dorbeno.alive.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbeno.alive.R;
import com.dorbeno.alive.TestSupport;
import com.dorbeno.alive.model.Coupon;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.vidinoti.android.vdarsdk.VDARContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** The coupon detail, opened from the coupons tab. */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    private ActivityController<DetailActivity> controller;
    private DetailActivity detail;

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.markStartedBefore();
        Coupon first = TestSupport.coupon("c1", "2099-01-01", "Push1");
        Coupon second = TestSupport.coupon("c2", "2099-01-01", "Push1");
        CouponFragment.unused.add(first);
        CouponFragment.unused.add(second);
        CouponFragment.couponID.add("c1");
        CouponFragment.couponID.add("c2");
        LaunchActivity activity = TestSupport.start().get();
        TestSupport.addContext("c1", "One");
        VDARContext withImages = TestSupport.addContext("c2", "Two");
        // Only c2's context has image files, so c2 is the coupon whose image paths the back test
        // checks.
        withImages.addFile("preview.jpg", "/data/c2/preview.jpg");
        withImages.addFile("coupon.jpg", "/data/c2/coupon.jpg");
        activity.onTabChanged(activity.getString(R.string.tab_coupons));
        TestSupport.idle();
        CouponFragment coupons = (CouponFragment) activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        ListView list = coupons.getListView();
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // setup runs the activity through create, start and resume with the intent carrying c2 and
        // position 1.
        controller = Robolectric.buildActivity(DetailActivity.class, intent).setup();
        detail = controller.get();
    }

    /**
     * Clicks the button, then presses the positive or negative button of the newest alert. Idling
     * lets the work posted by that answer run.
     */
    private void answer(int viewId, boolean yes) {
        detail.findViewById(viewId).performClick();
        ShadowAlertDialog.getLatestAlertDialog()
                .getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
    }

    private String lastDialogMessage() {
        return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void showsCouponWithImagesFromItsContextAndWritesThemBack() {
        assertEquals("Coupon c2", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals("About c2", ((TextView) detail.findViewById(R.id.descr)).getText().toString());

        // Going back finishes the detail and writes the context's file paths into the coupon held
        // at index 1 of unused.
        detail.findViewById(R.id.back).performClick();

        assertTrue(detail.isFinishing());
        assertEquals("/data/c2/preview.jpg", CouponFragment.unused.get(1).imgPreviewPath);
        assertEquals("/data/c2/coupon.jpg", CouponFragment.unused.get(1).imgCouponPath);
    }

    @Test
    public void redeemMovesCouponToUsedOnce() {
        // A confirmed redeem moves c2 from unused to used, shows the image and toolbar, and logs
        // coupon_redeemed as the newest event.
        answer(R.id.deinloesen, true);

        assertEquals(1, CouponFragment.unused.size());
        assertEquals("c1", CouponFragment.unused.get(0).id);
        assertEquals("c2", CouponFragment.used.get(0).id);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.detailImage).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.detailtb).getVisibility());
        List<android.util.Pair<String, android.os.Bundle>> events = FirebaseAnalytics.getInstance(detail).getLoggedEvents();
        assertEquals("coupon_redeemed", events.get(events.size() - 1).first);

        // After redeeming, both redeem and delete only show the couponalready message, and used
        // still holds one coupon.
        detail.findViewById(R.id.deinloesen).performClick();
        assertEquals(detail.getString(R.string.couponalready), lastDialogMessage());
        detail.findViewById(R.id.delete).performClick();
        assertEquals(detail.getString(R.string.couponalready), lastDialogMessage());
        assertEquals(1, CouponFragment.used.size());

        // After the activity is recreated, back must not put c2 back into unused.
        detail = controller.recreate().get();
        detail.findViewById(R.id.back).performClick();
        assertEquals(1, CouponFragment.unused.size());
        assertEquals("c1", CouponFragment.unused.get(0).id);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void deleteDropsCouponAndItsId() {
        // Declining the delete leaves both coupons in place. The confirmed delete below removes c2
        // and its id, leaves used empty, and finishes the activity.
        answer(R.id.delete, false);
        assertEquals(2, CouponFragment.unused.size());

        answer(R.id.delete, true);

        assertEquals(1, CouponFragment.unused.size());
        assertEquals("c1", CouponFragment.unused.get(0).id);
        assertFalse(CouponFragment.couponID.contains("c2"));
        assertTrue(CouponFragment.used.isEmpty());
        assertTrue(detail.isFinishing());
    }
}
