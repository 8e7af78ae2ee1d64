/*
 * Binds the four text views of UpdateActivity to its public fields and clears them on unbind. The
 * activity calls ButterKnife.bind after setContentView, which runs this constructor against the
 * decor view. The activity sets its click handlers itself, so this class keeps only the target
 * reference.
 */
package com.fast.vpn.activity.update;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

import butterknife.internal.Utils;

public class UpdateActivity_ViewBinding implements Unbinder {
	private UpdateActivity target;

	@UiThread
	public UpdateActivity_ViewBinding(UpdateActivity activity, View view) {
		this.target = activity;
		activity.tvUpdate = Utils.castView(Utils.findRequiredView(view, R.id.tvUpdate, "field 'tvUpdate'"), R.id.tvUpdate, "field 'tvUpdate'", TextView.class);
		activity.tvAskMeLater = Utils.castView(Utils.findRequiredView(view, R.id.tvAskMeLater, "field 'tvAskMeLater'"), R.id.tvAskMeLater, "field 'tvAskMeLater'", TextView.class);
		activity.tvMsg = Utils.castView(Utils.findRequiredView(view, R.id.tvMsg, "field 'tvMsg'"), R.id.tvMsg, "field 'tvMsg'", TextView.class);
		activity.tvContact = Utils.castView(Utils.findRequiredView(view, R.id.tvContact, "field 'tvContact'"), R.id.tvContact, "field 'tvContact'", TextView.class);
	}

	@Override
	public void unbind() {
		UpdateActivity activity = this.target;
		// A second unbind throws because the first one already nulled the target.
		if (activity == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		activity.tvUpdate = null;
		activity.tvAskMeLater = null;
		activity.tvMsg = null;
		activity.tvContact = null;
	}
}
