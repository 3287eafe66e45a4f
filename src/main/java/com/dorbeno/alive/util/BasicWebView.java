/*
 * WebView that exposes one bridge object to page JavaScript; setup must run before a page loads,
 * since an interface that is added later is seen only after the next load.
 */
package com.dorbeno.alive.util;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dorbeno.alive.ui.LaunchActivity;

/**
 * A WebView for the app's own pages: after setup, a page's JavaScript calls
 * AliveApp.saveCoupon(id) and AliveApp.close() reach the listener on the UI thread.
 */
public class BasicWebView extends WebView {

    public static final String JS_INTERFACE = "AliveApp";

    public interface BasicWebViewListener {
        void onSaveCoupon(String coupon);

        void closeBasicWebView();
    }

    /**
     * The two-argument constructor is the one that layout inflation uses.
     */
    public BasicWebView(Context context) {
        super(context);
    }

    public BasicWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(final LaunchActivity activity, final BasicWebViewListener listener) {
        // Without JavaScript enabled, page scripts could not reach the bridge at all.
        getSettings().setJavaScriptEnabled(true);
        // Bridge methods run on the WebView's own background thread, not on the UI thread, so each
        // one posts its listener call through runOnUiThread.
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void saveCoupon(final String coupon) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSaveCoupon(coupon);
                    }
                });
            }

            @JavascriptInterface
            public void close() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.closeBasicWebView();
                    }
                });
            }
        }, JS_INTERFACE);
    }
}
