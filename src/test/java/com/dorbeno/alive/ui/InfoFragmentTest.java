/*
 * Checks the info tab's web view: the page kept across a pause, the home button, and how its
 * WebViewClient routes links. The activity starts without the started-before mark, so the info
 * fragment is shown. follow calls shouldOverrideUrlLoading as a tapped link would, then idles so
 * that started activities and tab changes happen before the assertions. Started intents are read
 * from the application's shadow.
 */
package com.dorbeno.alive.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;

import com.dorbeno.alive.AppStart;
import com.dorbeno.alive.R;
import com.dorbeno.alive.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The info tab's pages and links. */
@RunWith(RobolectricTestRunner.class)
public class InfoFragmentTest {

    private ActivityController<LaunchActivity> controller;
    private LaunchActivity activity;
    private InfoFragment info;

    @Before
    public void setUp() {
        TestSupport.reset();
        controller = TestSupport.start();
        activity = controller.get();
        info = (InfoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    /**
     * Returns true when the client handles the link itself instead of letting the web view load
     * it.
     */
    private boolean follow(String url) {
        WebViewClient client = shadowOf(info.webView).getWebViewClient();
        boolean consumed = client.shouldOverrideUrlLoading(info.webView, url);
        TestSupport.idle();
        return consumed;
    }

    private Intent nextStarted() {
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    @Test
    public void lastPageComesBackAfterPause() {
        // On resume, the page loaded before the pause is loaded again, even though about:blank was
        // loaded in between.
        info.webView.loadUrl("file:///android_asset/index.html");

        controller.pause();
        info.webView.loadUrl("about:blank");
        controller.resume();

        assertEquals("file:///android_asset/index.html", shadowOf(info.webView).getLastLoadedUrl());
    }

    @Test
    public void homeButtonLoadsStartPageHidesAndComesBackOffIt() {
        info.webView.loadUrl("file:///android_asset/index.html");

        // The home button loads helpURL and hides itself. Following another page makes it visible
        // again.
        info.back.performClick();

        assertEquals(activity.getString(R.string.helpURL), shadowOf(info.webView).getLastLoadedUrl());
        assertEquals(View.INVISIBLE, info.back.getVisibility());

        follow("file:///android_asset/index.html");
        assertEquals(View.VISIBLE, info.back.getVisibility());
    }

    @Test
    public void mailtoLinkStartsSendIntent() {
        // Each mailto part goes to its own extra: the address to EXTRA_EMAIL, subject to
        // EXTRA_SUBJECT, body to EXTRA_TEXT and cc to EXTRA_CC.
        assertTrue(follow("mailto:info@alive.example?subject=Hello&body=Text&cc=copy@alive.example"));

        Intent send = nextStarted();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertArrayEquals(new String[] {"info@alive.example"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hello", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertArrayEquals(new String[] {"copy@alive.example"}, send.getStringArrayExtra(Intent.EXTRA_CC));
        assertEquals("Text", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void openAliveLinksSwitchTabs() {
        // These asset links switch the selected tab instead of loading a page.
        assertTrue(follow("file:///android_asset/openAlive-AR"));
        assertEquals("Scanner", AppStart.selectedTab(activity));

        assertTrue(follow("file:///android_asset/openAlive-Coupons"));
        assertEquals("Coupons", AppStart.selectedTab(activity));
    }

    @Test
    public void externalLinksOpenBrowser() {
        // The external prefix is removed and the remaining http address opens with ACTION_VIEW. A
        // plain http link to another site also goes out as a view intent.
        assertTrue(follow("externalhttp://www.example.org/page"));
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.example.org/page", view.getDataString());

        assertTrue(follow("http://www.promo-site.example/de/"));
        assertEquals("http://www.promo-site.example/de/", nextStarted().getDataString());
    }
}
