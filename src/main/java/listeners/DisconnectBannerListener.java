/*
 * Uses the disconnected report's adView as the banner area, so its visibility follows the banner
 * outcome.
 */
package listeners;

import com.fast.vpn.activity.analytic.UserDisconnectActivity;

/**
 * Banner outcome on the disconnected report, shown in its banner area.
 */
public class DisconnectBannerListener extends BannerAreaCallback {

    public DisconnectBannerListener(UserDisconnectActivity activity) {
        super(activity.adView);
    }
}
