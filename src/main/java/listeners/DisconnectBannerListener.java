package listeners;

import android.view.View;

import com.fast.vpn.activity.analytic.UserDisconnectActivity;

import app.ads.BannerAdHelper;

/**
 * Banner outcome on the disconnected report: the banner area shows when a banner loaded and is
 * hidden when every network failed.
 */
public class DisconnectBannerListener implements BannerAdHelper.BannerCallback {

    public final UserDisconnectActivity activity;

    public DisconnectBannerListener(UserDisconnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBannerLoaded(int slot) {
        if (activity.adView != null) activity.adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBannerFallback(int slot) {
        if (activity.adView != null) activity.adView.setVisibility(View.GONE);
    }
}
