/*
 * Binds the five views of a server list row into the public fields of ServerAdapter.ViewHolder and
 * clears them again. ButterKnife.bind in ServerAdapter.onCreateViewHolder finds this class from
 * the holder's class name and runs this constructor once per inflated row. unbind releases those
 * references and may be called only once.
 */
package com.fast.vpn.activity.server;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

import butterknife.internal.Utils;

public class ServerAdapter$ViewHolder_ViewBinding implements Unbinder {
	private ServerAdapter.ViewHolder target;

	@UiThread
	public ServerAdapter$ViewHolder_ViewBinding(ServerAdapter.ViewHolder holder, View view) {
		this.target = holder;
		// findRequiredView throws if the id is absent from the row layout, and castView throws if
		// the view found is not the expected type, so a layout mismatch fails when the row is
		// inflated rather than later when it is filled.
		holder.lnlServer = Utils.findRequiredView(view, R.id.lnlServer, "field 'lnlServer'");
		holder.imgImage = Utils.castView(Utils.findRequiredView(view, R.id.imgImage, "field 'imgImage'"), R.id.imgImage, "field 'imgImage'", ImageView.class);
		holder.tvCountry = Utils.castView(Utils.findRequiredView(view, R.id.tvCountry, "field 'tvCountry'"), R.id.tvCountry, "field 'tvCountry'", TextView.class);
		holder.imgState = Utils.castView(Utils.findRequiredView(view, R.id.imgState, "field 'imgState'"), R.id.imgState, "field 'imgState'", ImageView.class);
		holder.imgQuality = Utils.castView(Utils.findRequiredView(view, R.id.imgQuality, "field 'imgQuality'"), R.id.imgQuality, "field 'imgQuality'", ImageView.class);
	}

	@Override
	public void unbind() {
		ServerAdapter.ViewHolder holder = this.target;
		if (holder == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		holder.lnlServer = null;
		holder.imgImage = null;
		holder.tvCountry = null;
		holder.imgState = null;
		holder.imgQuality = null;
	}
}
