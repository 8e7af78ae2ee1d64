/*
 * Receives AdMob banner events for one container and slot. A load puts the AdMob view in the
 * container and reports success. A load failure hands the same container, slot and callback to the
 * IronSource banner chain. A close bumps the shared ad-click counter.
 */
package app.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import com.fast.vpn.data.server.ItemAppSetting;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import app.diagnostics.CrashlyticsHelper;

public class AdmobBannerListener extends AdListener {
    public final LinearLayout container;
    public final AdView adView;
    public final BannerAdHelper.BannerCallback callback;
    public final int slot;
    public final Activity activity;

    public AdmobBannerListener(LinearLayout container, AdView adView, BannerAdHelper.BannerCallback callback, int slot, Activity activity) {
        this.container = container;
        this.adView = adView;
        this.callback = callback;
        this.slot = slot;
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // fallback
        BannerAdHelper.showIronSourceBanner(activity, container, slot, callback);
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
        // Uses the same clickedAdsKey counter that BannerAdHelper, InterstitialAdManager and
        // NativeAdManager compare with the AdMob click cap, so closing an AdMob banner counts
        // toward that one shared cap.
        PrefsHelper.putInt(CrashlyticsHelper.clickedAdsKey(System.currentTimeMillis()), PrefsHelper.getInt(CrashlyticsHelper.clickedAdsKey(System.currentTimeMillis()), 0) + 1);

        // hide the banner once today's click count exceeds the limit
        if (PrefsHelper.getInt(CrashlyticsHelper.clickedAdsKey(System.currentTimeMillis()), 0) > ItemAppSetting.getInstance().getMaxAdmobClickAds()) {
            // Only the container is cleared here; the callback is not called, so the caller still
            // treats the slot as loaded.
            container.removeAllViews();
        }
    }

    @Override
    public void onAdLoaded() {
        // thanh cong
        container.removeAllViews();
        container.addView(adView);
        callback.onBannerLoaded(slot);
    }
}
