/*
 * Shows info web pages in a WebView, starting from the static URL and reopening the last visited
 * page, which is kept in SharedPreferences. Link handling happens in shouldOverrideUrlLoading.
 * mailto links open a send intent, and two site start pages open in the browser. Links containing
 * "openAlive-" switch LaunchActivity tabs, and links starting with "externalhttp" open outside the
 * app. The back button appears after leaving the URL prefix and returns to URL. onOwnTabClicked
 * does the same without hiding the button.
 */
package com.dorbeno.alive.ui;

import android.content.Context;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.dorbeno.alive.R;
import com.dorbeno.alive.util.Log;

public class InfoFragment extends Fragment implements ParentToFragmentListener {

    private static final String TAG = "InfoFragment";
    protected WebView webView;
    protected static String URL = "";
    public ImageButton back;
    ProgressBar loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container no view is built and the fields stay unset.
        if(container == null )
            return null;
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_info, container, false);

        loading = (ProgressBar) rootView.findViewById(R.id.loading);
        loading.setVisibility(View.VISIBLE);

        back = (ImageButton) rootView.findViewById(R.id.bthome);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the start page and hides the button again.
                webView.loadUrl(URL);
                back.setVisibility(View.INVISIBLE);
            }
        });

        webView = (WebView) rootView.findViewById(R.id.webView1);

        // hides the progress bar once the page has finished loading
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // Only a fully loaded page hides the spinner; onResume shows it again before each
                // load.
                if (progress == 100) {
                    loading.setVisibility(View.INVISIBLE);
                }
            }
        });

        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, String.format("shouldOverrideUrl: %s", url));

                if (url.startsWith("mailto:")) {
                    // The mailto address, subject, cc and body fill the send intent; cc is left
                    // null when the link has none.
                    MailTo mt = MailTo.parse(url);
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{mt.getTo()});
                    i.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());
                    i.putExtra(Intent.EXTRA_CC, mt.getCc() == null ? null : new String[]{mt.getCc()});
                    i.putExtra(Intent.EXTRA_TEXT, mt.getBody());
                    getActivity().startActivity(i);
                    // Reloads the current page after handing the mail off, then reports the URL as
                    // handled.
                    view.reload();
                    return true;
                } else if (url.equals("http://www.promo-site.example/") || url.equals("http://www.promo-site.example/de/")) {
                    // Open the start pages of the website in the browser
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                    return true;
                } else if (!url.startsWith(URL)) {
                    back.setVisibility(View.VISIBLE);
                }

                if (url.contains("openAlive-")) {

                    String tab = url.split("openAlive-")[1];

                    LaunchActivity currentLaunchActivity = ((LaunchActivity)getActivity());

                    switch (tab) {
                        // Open relevant Fragment in LaunchActivity
                        case "3D":
                            // "3D" switches no tab, and like every other value it still returns
                            // true, so the WebView doesn't load the link.
                            break;
                        case "AR":
                            currentLaunchActivity.onTabChanged(InfoFragment.this.getContext().getString(R.string.tab_alive));
                            break;
                        case "Coupons":
                            currentLaunchActivity.onTabChanged(InfoFragment.this.getContext().getString(R.string.tab_coupons));
                            break;
                    }
                    return true;
                }
                // Open external http links outside of the WebView by stripping the "external" prefix
                if (url.startsWith("externalhttp")) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url.replaceFirst("external", "")));
                    view.getContext().startActivity(i);
                    return true;
                }

                // Any other URL is left to the default client, so the WebView loads it itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        };

        webView.setWebViewClient(webViewClient);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the page being shown so onResume can reopen it.
        storeLastURL(webView.getUrl());
    }

    /**
     * Writes under key "lastUrl" in a private preferences file named by TAG; it does nothing while
     * detached.
     */
    private void storeLastURL(String url) {
        if (getContext() == null)  return;
        getContext().getSharedPreferences(TAG,Context.MODE_PRIVATE).edit().putString("lastUrl", url).apply();
    }

    private String getLastURL() {
        if (getContext() == null)  return URL;
        // Falls back to URL when detached or when nothing was stored yet.
        return getContext().getSharedPreferences(TAG,Context.MODE_PRIVATE).getString("lastUrl", URL);
    }

    @Override
    public void onOwnTabClicked() {
        this.webView.loadUrl(URL);
    }

    @Override
    public void onResume() {
        super.onResume();
        loading.setVisibility(View.VISIBLE);
        // Reloads the saved page on every resume, including the first.
        webView.loadUrl(getLastURL());

    }
}
