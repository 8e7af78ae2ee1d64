package com.fast.vpn.view;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

import binding.ViewUtils;

public class SwitchViewConnect_ViewBinding implements Unbinder {
    @UiThread
    public SwitchViewConnect_ViewBinding(SwitchViewConnect ini, View view) {
        ini.cardConnect = ViewUtils.castView(ViewUtils.findRequiredView(view, R.id.cardConnect, "field 'cardConnect'"), R.id.cardConnect, "field 'cardConnect'", CardView.class);
        ini.circleOff = ViewUtils.findRequiredView(view, R.id.circleOff, "field 'circleOff'");
        ini.circleOn = ViewUtils.findRequiredView(view, R.id.circleOn, "field 'circleOn'");
    }
}
