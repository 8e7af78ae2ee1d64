package callbacks;

import android.view.View;

import com.fast.vpn.activity.home.HomeFragmentFree;

import app.ads.BannerAdHelper;

/**
 * Shows the home banner container when a banner loaded, and hides it when every network failed.
 */
public class BannerLoadCallback implements BannerAdHelper.BannerCallback {

    public final HomeFragmentFree fragment;

    public BannerLoadCallback(HomeFragmentFree fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBannerLoaded(int slot) {
        if (fragment.adView != null) fragment.adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBannerFallback(int slot) {
        if (fragment.adView != null) fragment.adView.setVisibility(View.GONE);
    }
}
