/*
 * Maps banner outcomes onto the visibility of one view and ignores the slot number.
 */
package listeners;

import android.view.View;

import app.ads.BannerAdHelper;

/**
 * Banner outcome on a screen's banner area: the area shows when a banner loaded and is hidden when
 * every network failed.
 */
public class BannerAreaCallback implements BannerAdHelper.BannerCallback {

    public final View area;

    public BannerAreaCallback(View area) {
        this.area = area;
    }

    @Override
    public void onBannerLoaded(int slot) {
        // A null area is accepted; both callbacks then do nothing.
        if (area != null) area.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBannerFallback(int slot) {
        // GONE rather than INVISIBLE, so an area with no banner takes no layout space.
        if (area != null) area.setVisibility(View.GONE);
    }
}
