/*
 * Shows a summary after a session ends: launch packs a ServerModel plus ready-formatted duration
 * and traffic strings into the Intent, and onCreate binds views, requests a banner, then copies
 * those extras into four text views. Failures while filling the views are recorded and swallowed,
 * so the screen still opens.
 */
package com.fast.vpn.activity.analytic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ads.BannerAdHelper;
import app.diagnostics.CrashlyticsHelper;
import app.dialog.BaseActivity;
import listeners.DisconnectBannerListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fast.vpn.data.server.ItemAppSetting;
import com.fast.vpn.model.ServerModel;

import de.blinkt.openvpn.core.OpenVPNService;

import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

public class UserDisconnectActivity extends BaseActivity {
    @BindView(R.id.adView)
    public LinearLayout adView;
    @BindView(R.id.tvDuration)
    public TextView tvDuration;
    @BindView(R.id.tvCountry)
    public TextView tvCountry;
    @BindView(R.id.tvIPAddress)
    public TextView tvIPAddress;
    @BindView(R.id.tvTraffic)
    public TextView tvTraffic;

    @OnClick({R.id.imgBack, R.id.tvShare})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack: {
                finish();
                break;
            }
            case R.id.tvShare: {
                CrashlyticsHelper.shareApp(activity, "Home_Share_Disconnected");
                break;
            }
        }
    }

    /**
     * durationSec is in seconds and traffic is a raw byte count; both are turned into strings
     * here, so onCreate only has to display them.
     */
    static public void launch(Activity activity, ServerModel serverItem, long durationSec, long traffic) {
        Intent intent = new Intent(activity, UserDisconnectActivity.class);
        // The keys "ITEM_SERVER", "Duration" and "Traffic" must match the ones read back in
        // onCreate.
        intent.putExtra("ITEM_SERVER", serverItem);
        // Seconds become milliseconds for formatDuration, e.g. 90 becomes 90000.
        intent.putExtra("Duration", CrashlyticsHelper.formatDuration(durationSec * 1000));
        intent.putExtra("Traffic", OpenVPNService.humanReadableByteCount(traffic, false));
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_disconnect_report);
        ButterKnife.bind(this, this.getWindow().getDecorView());
        BannerAdHelper.showBanner(activity, ItemAppSetting.getInstance().getMapBannerAds("UserDisconnectActivity", 3), adView, new DisconnectBannerListener(this));

        // If the activity was started without ITEM_SERVER, the cast yields null and getCountryName
        // throws; the catch records it and the remaining views stay unset.
        try {
            ServerModel itemServer = (ServerModel) getIntent().getSerializableExtra("ITEM_SERVER");
            tvCountry.setText(itemServer.getCountryName());
            // Marks the view selected, which a TextView set to marquee ellipsizing needs before it
            // scrolls.
            tvCountry.setSelected(true);
            tvIPAddress.setText(itemServer.getIp());
            tvIPAddress.setSelected(true);
            tvDuration.setText(getIntent().getStringExtra("Duration"));
            tvTraffic.setText(getIntent().getStringExtra("Traffic"));
        } catch (Exception exception) {
            CrashlyticsHelper.recordException(exception);
        }
        // Outside the try, so the event is logged whether or not the views were filled.
        CrashlyticsHelper.logEventKey(activity, "UserDisconnectActivity");
    }
}
