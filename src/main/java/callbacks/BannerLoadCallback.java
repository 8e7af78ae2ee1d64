/*
 * Points the shared banner-area callback at the home fragment's adView and adds no behaviour of
 * its own.
 */
package callbacks;

import com.fast.vpn.activity.home.HomeFragmentFree;

import listeners.BannerAreaCallback;

/**
 * Banner outcome on the home screen, shown in its banner container.
 */
public class BannerLoadCallback extends BannerAreaCallback {

    public BannerLoadCallback(HomeFragmentFree fragment) {
        super(fragment.adView);
    }
}
