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
    public SwitchViewConnect_ViewBinding(SwitchViewConnect ini, View view) {
        this.target = ini;
        ini.cardConnect = Utils.castView(Utils.findRequiredView(view, R.id.cardConnect, "field 'cardConnect'"), R.id.cardConnect, "field 'cardConnect'", CardView.class);
        ini.circleOff = Utils.findRequiredView(view, R.id.circleOff, "field 'circleOff'");
        ini.circleOn = Utils.findRequiredView(view, R.id.circleOn, "field 'circleOn'");
    }

    @Override
    public void unbind() {
        SwitchViewConnect ini = this.target;
        if (ini == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        ini.cardConnect = null;
        ini.circleOff = null;
        ini.circleOn = null;
    }
}
