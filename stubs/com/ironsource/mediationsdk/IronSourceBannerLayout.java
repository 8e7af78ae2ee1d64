// Stand-in for IronSource's IronSourceBannerLayout: the banner view IronSource.createBanner makes
// and the app adds to its container; setBannerListener as the app calls it.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    final ISBannerSize size;
    BannerListener bannerListener;

    IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        // Stays empty: no ad view is ever added, unlike the real banner.
        super(activity);
        this.size = size;
    }

    public void setBannerListener(BannerListener listener) {
        this.bannerListener = listener;
    }
}
