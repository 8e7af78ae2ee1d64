/*
 * Copies the switch's three child views into its fields when constructed and nulls them on unbind,
 * which can run only once.
 */
package com.fast.vpn.view;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

import butterknife.internal.Utils;

public class SwitchViewConnect_ViewBinding implements Unbinder {
    private SwitchViewConnect target;

    @UiThread
    public SwitchViewConnect_ViewBinding(SwitchViewConnect target, View source) {
        this.target = target;
        // The lookup fails if the id is absent, and the cast checks that the view is a CardView.
        target.cardConnect = Utils.castView(Utils.findRequiredView(source, R.id.cardConnect, "field 'cardConnect'"), R.id.cardConnect, "field 'cardConnect'", CardView.class);
        target.circleOff = Utils.findRequiredView(source, R.id.circleOff, "field 'circleOff'");
        target.circleOn = Utils.findRequiredView(source, R.id.circleOn, "field 'circleOn'");
    }

    @Override
    public void unbind() {
        SwitchViewConnect target = this.target;
        // The target is cleared below, so a second unbind call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardConnect = null;
        target.circleOff = null;
        target.circleOn = null;
    }
}
