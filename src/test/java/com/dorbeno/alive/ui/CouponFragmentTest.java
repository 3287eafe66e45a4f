/*
 * Tests the coupons tab: the coupon and treasure-hunt lists behind a radio toggle, the tutorial
 * page, and saving a voucher that a web page requests through the JavaScript bridge. Saving is
 * tested end to end against a local HttpServer that serves voucher JSON per id and records image
 * requests. ServiceBuilder.baseUrl is pointed at that server. waitForAnswers polls the log until
 * the asynchronous callbacks have run on the main thread. CouponFragment keeps unused and couponID
 * in static fields, so tests fill them before opening the tab and read them afterwards. tearDown
 * restores the locale and stops any server that is still running.
 */
package com.dorbeno.alive.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorbeno.alive.R;
import com.dorbeno.alive.TestSupport;
import com.dorbeno.alive.model.Coupon;
import com.dorbeno.alive.model.TreasureHunt;
import com.dorbeno.alive.service.plm_api.ServiceBuilder;
import com.dorbeno.alive.util.BasicWebView;
import com.dorbeno.alive.util.StorageUtil;
import com.dorbeno.alive.util.TreasureHunterSingleton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/** The coupons tab, saving a voucher, and the treasure hunts. */
@RunWith(RobolectricTestRunner.class)
public class CouponFragmentTest {

    /**
     * Restored in tearDown because the tutorial test changes the JVM-wide default locale.
     */
    private final Locale locale = Locale.getDefault();
    private HttpServer server;
    /**
     * Synchronized because the server's handler threads add to it while the test thread reads it.
     */
    private final List<String> imagesAsked = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Kept so tests can pause, resume or destroy the activity to reach lifecycle paths.
     */
    private ActivityController<LaunchActivity> controller;
    private LaunchActivity activity;

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.markStartedBefore();
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Switches tabs by the coupons tab string and idles so the fragment transaction commits before
     * the container is queried.
     */
    private CouponFragment openCoupons() {
        controller = TestSupport.start();
        activity = controller.get();
        activity.onTabChanged(activity.getString(R.string.tab_coupons));
        TestSupport.idle();
        return (CouponFragment) activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    private static String emptyText(CouponFragment fragment) {
        // The empty text changes with the toggle, so this shows which list is active when nothing
        // is stored.
        return ((TextView) fragment.coupon_empty.findViewById(R.id.coupon_empty_text)).getText().toString();
    }

    /** A voucher API on this machine serving the given vouchers as JSON; it notes the images asked of it. */
    private void serveVouchers(final String... idAndValidTo) throws Exception {
        // Port 0 lets the system choose a free port, which is read back for both the image base
        // and baseUrl.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String images = "http://localhost:" + server.getAddress().getPort() + "/images/";
        // Only records the requested path and answers 404 with no body (length -1). That is enough
        // to see which image each row asked for.
        server.createContext("/images/", exchange -> {
            imagesAsked.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        // Arguments come in id and expiry pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException on i + 1. For example, ("V1", d) registers /vouchers/V1,
        // whose JSON has validTo d with T23:59:59 appended and the image path /images/V1.png.
        for (int i = 0; i < idAndValidTo.length; i += 2) {
            final String json = "{\"publicID\":\"" + idAndValidTo[i] + "\",\"name\":\"Voucher " + idAndValidTo[i]
                    + "\",\"description\":\"Free coffee\",\"validFrom\":\"2020-01-01T00:00:00\",\"validTo\":\""
                    + idAndValidTo[i + 1] + "T23:59:59\",\"notificationMessage\":\"Push3\",\"thirdImageUrl\":\""
                    + images + idAndValidTo[i] + ".png\"}";
            server.createContext("/vouchers/" + idAndValidTo[i], exchange -> {
                byte[] body = json.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                // The fixed response length must be the UTF-8 byte count, not the string length.
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
        }
        server.start();
        // Set only after the server exists, because the port is known only then. It must be set
        // before a page saves a voucher.
        ServiceBuilder.baseUrl = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /** What a page in the web view does: calls the app's JavaScript interface with a voucher id. */
    private static void pageSavesVoucher(BasicWebView webView, String id) throws Exception {
        // Does what a page's script would: it gets the object registered under JS_INTERFACE and
        // calls its saveCoupon. setAccessible allows the reflective call even when the bridge
        // class is not public.
        Object bridge = shadowOf(webView).getJavascriptInterface(BasicWebView.JS_INTERFACE);
        Method saveCoupon = bridge.getClass().getMethod("saveCoupon", String.class);
        saveCoupon.setAccessible(true);
        saveCoupon.invoke(bridge, id);
    }

    /** Lets the requests finish until their callbacks, which log under tag, have run on the main thread. */
    private static void waitForAnswers(String tag, int logLines) throws InterruptedException {
        // Runs at most 500 rounds of 20 ms, about ten seconds. Sleeping lets the HTTP thread
        // answer, and idling runs the posted callbacks. The final check is exact, so extra log
        // lines fail too. The tests count two "getVoucher" lines for each save that gets an
        // answer.
        for (int i = 0; i < 500 && ShadowLog.getLogsForTag(tag).size() < logLines; i++) {
            Thread.sleep(20);
            TestSupport.idle();
        }
        assertEquals(logLines, ShadowLog.getLogsForTag(tag).size());
    }

    @Test
    public void showsUnusedCouponsAndOpensDetail() {
        // Coupons are placed in the static list before the activity starts, so the tab lists them
        // at once.
        CouponFragment.unused.add(TestSupport.coupon("c1", "2099-01-01", "Push1"));
        CouponFragment.unused.add(TestSupport.coupon("c2", "2099-01-01", "Push1"));
        TestSupport.start();
        TestSupport.addContext("c1", "One");
        TestSupport.addContext("c2", "Two");
        CouponFragment fragment = openCoupons();
        ListView list = fragment.getListView();
        // Builds the rows so getChildAt and item clicks work under Robolectric.
        shadowOf(list).populateItems();

        assertEquals(2, list.getCount());
        assertEquals("Coupon c2", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());
        // Binding position 1 into row 0's view checks that a recycled row gets c2's description.
        View recycled = list.getAdapter().getView(1, list.getChildAt(0), list);
        assertEquals("About c2", ((TextView) recycled.findViewById(R.id.description)).getText().toString());
        // The tutorial web view is hidden when there are coupons to list.
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.tutorial_webview).getVisibility());

        // The detail intent carries the coupon as a serializable extra and its list position, 1
        // here.
        shadowOf(list).performItemClick(1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("c2", ((Coupon) detail.getSerializableExtra("coupon")).id);
        assertEquals(1, detail.getIntExtra("position", -1));
    }

    @Test
    public void toggleSwitchesListsWithTheirEmptyTexts() {
        CouponFragment fragment = openCoupons();
        RadioGroup toggle = fragment.getView().findViewById(R.id.toggle);
        assertEquals(activity.getString(R.string.nocouponssaved), emptyText(fragment));

        toggle.check(R.id.toggle_hunts);
        assertEquals(activity.getString(R.string.nohuntssaved), emptyText(fragment));
        // The hunts and coupons adapters are static fields, compared by identity to show which one
        // the list is using.
        assertTrue(fragment.getListAdapter() == CouponFragment.ta);

        toggle.check(R.id.toggle_coupons);
        assertEquals(activity.getString(R.string.nocouponssaved), emptyText(fragment));
        assertTrue(fragment.getListAdapter() == CouponFragment.can);
    }

    @Test
    public void tutorialPageFollowsDeviceLanguage() {
        Locale.setDefault(Locale.FRENCH);
        WebView tutorial = openCoupons().getView().findViewById(R.id.tutorial_webview);
        assertEquals(View.VISIBLE, tutorial.getVisibility());
        // A French locale loads the French tutorial page. After a pause, resume reloads the page,
        // and Japanese falls back to the English one.
        assertEquals("file:///android_asset/coupon_tutorial/index_fr.html", shadowOf(tutorial).getLastLoadedUrl());

        controller.pause();
        Locale.setDefault(Locale.JAPANESE);
        controller.resume();
        assertEquals("file:///android_asset/coupon_tutorial/index_en.html", shadowOf(tutorial).getLastLoadedUrl());
    }

    @Test
    public void expiredCouponIsDroppedOnResumeWithItsId() {
        // Both an expired coupon and its id are seeded. Opening the tab must remove both.
        CouponFragment.unused.add(TestSupport.coupon("old", "2020-01-01", "Push1"));
        CouponFragment.couponID.add("old");

        openCoupons();

        assertTrue(CouponFragment.unused.isEmpty());
        assertFalse(CouponFragment.couponID.contains("old"));
    }

    @Test
    public void savingVoucherStoresCouponSchedulesRemindersAndOffersToShowIt() throws Exception {
        serveVouchers("V1", "2099-06-30");
        CouponFragment fragment = openCoupons();

        pageSavesVoucher(fragment.th_webview, "V1");
        // Two log lines mean the single save has been answered.
        waitForAnswers("getVoucher", 2);

        assertEquals(1, CouponFragment.unused.size());
        assertEquals("Voucher V1", CouponFragment.unused.get(0).name);
        assertEquals(Arrays.asList("V1"), CouponFragment.couponID);
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Saving one voucher schedules three alarms.
        assertEquals(3, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals("coupon_saved", lastEvent());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.couponsaved), shadowOf(dialog).getTitle());

        ((RadioGroup) fragment.getView().findViewById(R.id.toggle)).check(R.id.toggle_hunts);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals(R.id.toggle_coupons, ((RadioGroup) fragment.getView().findViewById(R.id.toggle)).getCheckedRadioButtonId());
        assertEquals(1, fragment.getListAdapter().getCount());
    }

    @Test
    public void eachCouponRowLoadsItsOwnVoucherImage() throws Exception {
        serveVouchers("V1", "2099-06-30", "V2", "2099-06-30");
        CouponFragment fragment = openCoupons();
        pageSavesVoucher(fragment.th_webview, "V1");
        pageSavesVoucher(fragment.th_webview, "V2");
        waitForAnswers("getVoucher", 4);

        RadioGroup toggle = fragment.getView().findViewById(R.id.toggle);
        // Switching away and back rebuilds the coupon rows, so each row binds its voucher image.
        toggle.check(R.id.toggle_hunts);
        toggle.check(R.id.toggle_coupons);
        shadowOf(fragment.getListView()).populateItems();
        HashSet<String> ownImages = new HashSet<>(Arrays.asList("/images/V1.png", "/images/V2.png"));
        // The loop waits until the server has seen both image paths. Comparing sets means two rows
        // loading the same image would fail.
        for (int i = 0; i < 500 && !new HashSet<>(imagesAsked).equals(ownImages); i++) {
            Thread.sleep(20);
        }

        assertEquals(ownImages, new HashSet<>(imagesAsked));
    }

    @Test
    public void duplicateOrExpiredVoucherStoresNothing() throws Exception {
        // V1 is valid and OLD has already expired.
        serveVouchers("V1", "2099-06-30", "OLD", "2020-06-30");
        CouponFragment fragment = openCoupons();
        pageSavesVoucher(fragment.th_webview, "V1");
        waitForAnswers("getVoucher", 2);

        // Each of the three saves is answered (six lines in total). Only the first shows a dialog
        // or stores anything, so a repeated id and an expired voucher are both rejected.
        pageSavesVoucher(fragment.th_webview, "V1");
        pageSavesVoucher(fragment.th_webview, "OLD");
        waitForAnswers("getVoucher", 6);

        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
        assertEquals(Arrays.asList("V1"), CouponFragment.couponID);
        assertEquals(1, CouponFragment.unused.size());
    }

    @Test
    public void failedRequestStoresNothing() throws Exception {
        // The server is created, which sets baseUrl, and then stopped. The request therefore
        // fails, and the failure callback logs under its own tag.
        serveVouchers();
        server.stop(0);
        server = null;
        CouponFragment fragment = openCoupons();

        pageSavesVoucher(fragment.th_webview, "V1");
        waitForAnswers("getVoucher Failure", 1);

        assertTrue(CouponFragment.unused.isEmpty());
        assertTrue(ShadowAlertDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void errorAnswerOrAnswerAfterScreenIsGoneStoresNothing() throws Exception {
        serveVouchers("V1", "2099-06-30");
        CouponFragment fragment = openCoupons();

        // No context exists for UNKNOWN, so the answer is an error and nothing is stored.
        pageSavesVoucher(fragment.th_webview, "UNKNOWN");
        waitForAnswers("getVoucher", 2);
        assertTrue(CouponFragment.unused.isEmpty());

        pageSavesVoucher(fragment.th_webview, "V1");
        // The activity is destroyed before V1's answer arrives. The answer must then show no
        // dialog.
        controller.pause().stop().destroy();
        waitForAnswers("getVoucher", 4);
        assertTrue(ShadowAlertDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void storedHuntsAreListedOpenedAndDeleted() {
        ArrayList<TreasureHunt> hunts = new ArrayList<>();
        hunts.add(new TreasureHunt(1, "Old town", "Find the fountain", null, "http://localhost:8089/hunts/1/"));
        // Hunt 2's link is not a URL, and buildUrlForTreasureHunt gives null for it.
        hunts.add(new TreasureHunt(2, "Harbour", "Find the boat", null, "not a link"));
        // Hunts are stored under "treasurehunts" before start. With no coupons, the tab opens on
        // the hunts adapter.
        StorageUtil.saveList(hunts, "treasurehunts", TestSupport.context());
        CouponFragment fragment = openCoupons();
        ListView list = fragment.getListView();
        shadowOf(list).populateItems();

        assertTrue(fragment.getListAdapter() == CouponFragment.ta);
        assertEquals(2, list.getCount());
        assertEquals("Harbour", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());
        View recycled = list.getAdapter().getView(1, list.getChildAt(0), list);
        assertEquals("Find the boat", ((TextView) recycled.findViewById(R.id.description)).getText().toString());

        // Tapping hunt 0 shows th_layout and loads its link into th_webview.
        shadowOf(list).performItemClick(0);
        assertEquals(View.VISIBLE, fragment.th_layout.getVisibility());
        assertEquals("http://localhost:8089/hunts/1/", shadowOf(fragment.th_webview).getLastLoadedUrl());
        assertNull(TreasureHunterSingleton.buildUrlForTreasureHunt(hunts.get(1), null));

        // Confirming the delete hides th_layout and drops the hunt from the adapter. The pause
        // then writes the remaining list back to storage.
        fragment.th_delete.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals(View.INVISIBLE, fragment.th_layout.getVisibility());
        assertEquals(1, list.getAdapter().getCount());

        controller.pause();
        ArrayList<TreasureHunt> stored = (ArrayList<TreasureHunt>) StorageUtil.loadList("treasurehunts", activity);
        assertEquals(1, stored.size());
        assertEquals("Harbour", stored.get(0).getName());
    }

    /**
     * Name of the last analytics event. At least one event must have been logged, or get(-1)
     * throws.
     */
    private static String lastEvent() {
        java.util.List<android.util.Pair<String, android.os.Bundle>> events =
                FirebaseAnalytics.getInstance(TestSupport.context()).getLoggedEvents();
        return events.get(events.size() - 1).first;
    }
}
