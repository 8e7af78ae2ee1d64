/*
 * Binds the title, back button, progress bar and WebView of WebActivity, and routes back-button
 * taps to WebActivity.onClick. The back view is held apart from the target so that unbind can
 * remove its listener after the target's fields are cleared. unbind throws if it is called twice.
 */
package com.fast.vpn.activity.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WebActivity_ViewBinding implements Unbinder {
	public View backView;

	private WebActivity target;

	@UiThread
	public WebActivity_ViewBinding(final WebActivity target, View view) {
		this.target = target;
		target.tvTitle = Utils.castView(Utils.findRequiredView(view, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'", TextView.class);
		// One lookup serves both the imgBack field and the click listener, which is why the error
		// text names both the field and the method.
		View backView = Utils.findRequiredView(view, R.id.imgBack, "field 'imgBack' and method 'onClick'");
		target.imgBack = Utils.castView(backView, R.id.imgBack, "field 'imgBack'", ImageView.class);
		this.backView = backView;
		// Debouncing keeps a quick double tap from calling onBackPressed twice.
		backView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(final View v) {
				target.onClick(v);
			}
		});
		target.loading = Utils.castView(Utils.findRequiredView(view, R.id.progressLoading, "field 'loading'"), R.id.progressLoading, "field 'loading'", ProgressBar.class);
		target.webView = Utils.castView(Utils.findRequiredView(view, R.id.webview, "field 'webView'"), R.id.webview, "field 'webView'", WebView.class);
	}

	@Override
	public void unbind() {
		WebActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvTitle = null;
		target.imgBack = null;
		target.loading = null;
		target.webView = null;

		// Clearing the listener drops the anonymous class's reference to the activity.
		backView.setOnClickListener(null);
		backView = null;
	}
}
