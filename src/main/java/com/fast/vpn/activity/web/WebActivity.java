/*
 * Displays a web page in an in-app WebView with a title bar and a back button. start puts the
 * title and URL into the launching Intent under the keys TITLE and URL, and onCreate reads them
 * back after ButterKnife has bound the views. The page loads through a PageClient built with this
 * activity.
 */
package com.fast.vpn.activity.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

import app.dialog.BaseActivity;

public class WebActivity extends BaseActivity {
    @BindView(R.id.progressLoading)
    public ProgressBar loading;
    @BindView(R.id.webview)
    public WebView webView;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.imgBack)
    public ImageView imgBack;

    /**
     * The extra keys here must match the ones onCreate reads, so callers should launch the screen
     * through this method.
     */
    public static void start(final Context context, final String title, final String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("URL", url);
        context.startActivity(intent);
    }

    @OnClick(R.id.imgBack)
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this, this.getWindow().getDecorView());

        loading.setVisibility(View.VISIBLE);
        tvTitle.setText(getIntent().getStringExtra("TITLE"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // The client is set before loadUrl so that it handles the first page load.
        final PageClient client = new PageClient(this);
        webView.setWebViewClient(client);
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
