/*
 * Connects UserConnectedActivity to its layout: the constructor looks up each view in source,
 * writes tvSubTitle and adView straight into the activity's fields, and attaches debounced
 * listeners on tvShare and imgBack that forward to onClick. unbind undoes this once, clearing the
 * fields and the listeners.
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

public class UserConnectedActivity_ViewBinding implements Unbinder {
    /**
     * Set until unbind; null afterwards marks the binding as cleared.
     */
    private UserConnectedActivity target;

    public View viewTvShare;

    public View viewImgBack;

    @UiThread
    public UserConnectedActivity_ViewBinding(final UserConnectedActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if source lacks the id or the view has another type, so a
        // broken layout fails at bind time rather than on first use.
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'", TextView.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tvShare, "method 'onClick'");
        // Kept only so unbind can remove the listener; tvShare has no field on the activity.
        viewTvShare = view;
        // The debouncing listener ignores a click that arrives before an earlier one has been
        // handled, so a quick double tap reaches onClick once.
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
        UserConnectedActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else so a repeated unbind hits the check above.
        this.target = null;

        target.tvSubTitle = null;
        target.adView = null;

        viewTvShare.setOnClickListener(null);
        viewTvShare = null;
        viewImgBack.setOnClickListener(null);
        viewImgBack = null;

    }
}
