/*
 * Connects UserDisconnectActivity to its layout: the constructor writes five views from source
 * into the activity's fields and routes taps on tvShare and imgBack through debounced listeners to
 * its onClick. unbind reverses this once; the two view references exist only so their listeners
 * can be removed.
 */
package com.fast.vpn.activity.analytic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

public class UserDisconnectActivity_ViewBinding implements Unbinder {
    private UserDisconnectActivity target;

    public View viewTvShare;

    public View viewImgBack;

    @UiThread
    public UserDisconnectActivity_ViewBinding(final UserDisconnectActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has the wrong type, so every bound
        // field is non-null once the constructor returns.
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", LinearLayout.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
        target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tvCountry, "field 'tvCountry'", TextView.class);
        target.tvIPAddress = Utils.findRequiredViewAsType(source, R.id.tvIPAddress, "field 'tvIPAddress'", TextView.class);
        target.tvTraffic = Utils.findRequiredViewAsType(source, R.id.tvTraffic, "field 'tvTraffic'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvShare, "method 'onClick'");
        viewTvShare = view;
        // The debouncing listener ignores a click that arrives before an earlier one has been
        // handled, so a double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
        viewImgBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        UserDisconnectActivity target = this.target;
        // A second unbind throws rather than nulling views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adView = null;
        target.tvDuration = null;
        target.tvCountry = null;
        target.tvIPAddress = null;
        target.tvTraffic = null;

        // Removing the listeners drops the references to target that each anonymous listener
        // captured.
        viewTvShare.setOnClickListener(null);
        viewTvShare = null;
        viewImgBack.setOnClickListener(null);
        viewImgBack = null;

    }
}
