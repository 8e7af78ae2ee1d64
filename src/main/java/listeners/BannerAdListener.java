/*
 * Uses the connected report's adView as the banner area, so its visibility follows the banner
 * outcome.
 */
package listeners;

import com.fast.vpn.activity.analytic.UserConnectedActivity;

/**
 * Banner outcome on the connected report, shown in its banner area.
 */
public class BannerAdListener extends BannerAreaCallback {

    public BannerAdListener(UserConnectedActivity activity) {
        super(activity.adView);
    }
}
