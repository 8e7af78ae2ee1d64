/*
 * Keeps a queue of AdMob native ads, loaded one request at a time, and hands them out one by one.
 * takeAd removes the head and starts a new load when the queue empties or is already empty.
 * loading stays true from the request until a callback clears it, which blocks hasAd and takeAd in
 * the meantime. Clicks bump the shared clicked-ads counter, and hasAd refuses once it passes the
 * AdMob click cap.
 */
package app.ads;

import android.content.Context;

import com.fast.vpn.data.server.ItemAppSetting;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

import app.diagnostics.CrashlyticsHelper;

import org.jetbrains.annotations.NotNull;

public class NativeAdManager extends AdListener {

    public static NativeAdManager instance;
    public AdLoader adLoader;
    public int failCount = 0;
    public boolean loading = false;
    public List<NativeAd> ads = new ArrayList<>();
    public Context context;

    public NativeAdManager(Context context) {
        this.context = context;
    }

    /**
     * Unlike InterstitialAdManager.getInstance, this keeps the first caller's context for all
     * later loads.
     */
    public static NativeAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new NativeAdManager(context);
        }
        return instance;
    }

    public boolean hasAd() {
        if (PrefsHelper.getInt(CrashlyticsHelper.clickedAdsKey(System.currentTimeMillis()), 0) > ItemAppSetting.getInstance().getMaxAdmobClickAds()) {
            return false;
        }

        if (loading) return false;
        return ads.size() > 0;
    }

    /**
     * With one ad queued, the call returns it and starts a load, and later calls return null until
     * loading clears. Only hasAd checks the click cap; takeAd does not.
     */
    public NativeAd takeAd() {
        if (loading) return null;
        if (ads.size() > 0) {
            NativeAd ad = ads.get(0);
            ads.remove(0);
            if (ads.size() == 0) loadAd();
            return ad;
        }
        loadAd();
        return null;
    }

    public void loadAd() {
        adLoader = new AdLoader.Builder(
                context, "ADMOB_NATIVE_AD_UNIT_ID"
        ).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NotNull NativeAd nativeAd) {
                // The ad is queued only when the loader reports no load in progress, and loading
                // then mirrors the loader's state.
                if (!adLoader.isLoading()) {
                    ads.add(nativeAd);
                }
                loading = adLoader.isLoading();
            }
        }).withAdListener(this).build();

        AdRequest adRequest = new AdRequest.Builder().build();
        // Set before the request so hasAd and takeAd hold off until a callback clears it.
        loading = true;
        adLoader.loadAd(adRequest);
    }

    @Override
    public void onAdClicked() {
        PrefsHelper.putInt(CrashlyticsHelper.clickedAdsKey(System.currentTimeMillis()), PrefsHelper.getInt(CrashlyticsHelper.clickedAdsKey(System.currentTimeMillis()), 0) + 1);
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // With the values set in this file the incremented count is at least 1, so no retry runs;
        // the failure clears loading and resets the count.
        if (++failCount < 0) {
            loadAd();
        } else {
            loading = false;
            failCount = 0;
        }
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
    }

    @Override
    public void onAdLoaded() {
        failCount = 0;
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }
}
