/*
 * Checks that the tag priors, the three coupon lists, the presented-context history and the active
 * treasure hunts held in memory by a LaunchActivity come back in the next activity after a full
 * teardown. It also checks that CouponFragment.loadCoupons returns an empty list for a file that
 * was never written or has been cut short.
 */
package com.dorbeno.alive.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorbeno.alive.TestSupport;
import com.dorbeno.alive.model.TreasureHunt;
import com.dorbeno.alive.util.HistorySingleton;
import com.dorbeno.alive.util.TreasureHunterSingleton;
import com.vidinoti.android.vdarsdk.VDARSDKController;
import com.vidinoti.android.vdarsdk.VDARTagPrior;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;

/** What is written on pause comes back on the next start. */
@RunWith(RobolectricTestRunner.class)
public class PersistenceTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.markStartedBefore();
    }

    @Test
    public void listsWrittenOnPauseComeBackOnNextStart() {
        ActivityController<LaunchActivity> controller = TestSupport.start();
        LaunchActivity activity = controller.get();
        TestSupport.addContext("ctx-1", "Poster");
        // Previewing ctx-1 is the only step here that can put it into the history read at the end.
        VDARSDKController.getInstance().previewContext("ctx-1", null);
        activity.priors.add(new VDARTagPrior("museum"));
        CouponFragment.unused.add(TestSupport.coupon("c1", "2099-01-01", "Push1"));
        CouponFragment.used.add(TestSupport.coupon("c0", "2099-01-01", "Push1"));
        CouponFragment.couponID.add("c1");
        TreasureHunterSingleton.getActiveHunts().add(new TreasureHunt(4, "Old town", "Find it", null, "http://localhost/4"));
        // Running the full pause, stop and destroy sequence is what lets the data be written
        // before the second start.
        controller.pause().stop().destroy();

        // The second start comes after the same TestSupport.reset used in setUp, so each assertion
        // reads what the new activity loaded.
        TestSupport.reset();
        LaunchActivity next = TestSupport.start().get();

        assertEquals("museum", ((VDARTagPrior) next.priors.get(0)).getTag());
        assertEquals("c1", CouponFragment.unused.get(0).id);
        assertEquals("c0", CouponFragment.used.get(0).id);
        assertEquals(Arrays.asList("c1"), CouponFragment.couponID);
        assertEquals("ctx-1", HistorySingleton.getItem(0).getContextId());
        assertEquals("Old town", TreasureHunterSingleton.getActiveHunts().get(0).getName());
    }

    @Test
    public void missingOrTruncatedCouponFileGivesEmptyList() throws Exception {
        LaunchActivity activity = TestSupport.start().get();
        // No coupon file exists yet, and the result is an empty list rather than an exception.
        assertTrue(CouponFragment.loadCoupons("unusedcoupons", activity).isEmpty());

        ArrayList<String> ids = new ArrayList<>(Arrays.asList("a", "b", "c"));
        CouponFragment.saveCoupons(ids, "couponids", activity);
        // A round trip through save and load returns an equal list, in the same order.
        assertEquals(ids, CouponFragment.loadCoupons("couponids", activity));
        try (RandomAccessFile file = new RandomAccessFile(activity.getFileStreamPath("couponids"), "rw")) {
            // The file is cut to 12 bytes, and the load that follows must give an empty list
            // rather than an exception or part of the list.
            file.setLength(12);
        }
        assertTrue(CouponFragment.loadCoupons("couponids", activity).isEmpty());
    }
}
