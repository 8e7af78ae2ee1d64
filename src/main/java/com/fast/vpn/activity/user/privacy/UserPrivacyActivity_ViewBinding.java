/*
 * Wires the accept button on the privacy screen to UserPrivacyActivity.onClick and removes that
 * listener on unbind. DebouncingOnClickListener drops a second tap made in the same instant, so
 * finish is not triggered twice.
 */
package com.fast.vpn.activity.user.privacy;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UserPrivacyActivity_ViewBinding implements Unbinder {
	public View acceptView;

	@UiThread
	public UserPrivacyActivity_ViewBinding(final UserPrivacyActivity target, View view) {
		this.acceptView = Utils.findRequiredView(view, R.id.tvAccept, "method 'onClick'");
		this.acceptView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(final View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	public void unbind() {
		// acceptView doubles as the bound flag: null means the bindings were already cleared.
		if (this.acceptView == null) throw new IllegalStateException("Bindings already cleared.");
		this.acceptView.setOnClickListener(null);
		this.acceptView = null;
	}
}
