/*
 * Holds the owning WebActivity so the finish callback can reach its loading view; every other
 * WebViewClient callback keeps its default behaviour.
 */
package com.fast.vpn.activity.web;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebActivity's page client: pages load inside the activity's WebView, and the loading bar is
 * hidden once a page has finished.
 */
public class PageClient extends WebViewClient {

    public final WebActivity activity;

    public PageClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The null check covers an activity whose loading view is not set; hiding it again on
        // later finishes changes nothing.
        if (activity.loading != null) activity.loading.setVisibility(View.GONE);
    }
}
