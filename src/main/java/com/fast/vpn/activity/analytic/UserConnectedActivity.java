/*
 * Shows a post-connection screen: onCreate inflates the layout, binds views with ButterKnife,
 * fills tvSubTitle from an HTML-formatted string resource, hands adView to BannerAdHelper with the
 * banner setting stored under "UserConnectedActivity", and logs an event under the same key;
 * onClick handles the back and share taps.
 */
package com.fast.vpn.activity.analytic;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ads.BannerAdHelper;
import app.ads.VoucherHelper;
import app.diagnostics.CrashlyticsHelper;
import app.dialog.BaseActivity;
import listeners.BannerAdListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fast.vpn.data.server.ItemAppSetting;

import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

public class UserConnectedActivity extends BaseActivity {

    @BindView(R.id.tvSubTitle)
    public TextView tvSubTitle;
    @BindView(R.id.adView)
    public LinearLayout adView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_connected_report);
        // Must run before the next two lines, which read tvSubTitle and adView; those fields stay
        // null until binding fills them.
        ButterKnife.bind(this, this.getWindow().getDecorView());
        VoucherHelper.setHtmlText(tvSubTitle, getString(R.string.network_secure_msg));
        // -1 goes to getMapBannerAds unchanged; the disconnect screen passes 3 for its own key.
        BannerAdHelper.showBanner(activity, ItemAppSetting.getInstance().getMapBannerAds("UserConnectedActivity", -1), adView, new BannerAdListener(this));
        CrashlyticsHelper.logEventKey(activity, "UserConnectedActivity");
    }

    @OnClick({R.id.tvShare, R.id.imgBack})
    public void onClick(View v) {
        // Any id other than the two listed falls through and does nothing.
        switch (v.getId()) {
            case R.id.imgBack: {
                finish();
                break;
            }
            case R.id.tvShare: {
                CrashlyticsHelper.shareApp(activity, "Home_Share_Connected");
                break;
            }
        }
    }

}
