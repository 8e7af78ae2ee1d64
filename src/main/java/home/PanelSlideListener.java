package home;

import android.view.View;

import com.fast.vpn.activity.home.MainActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * The OpenVPN host's twin of app.home.HomePanelSlideListener. Both callbacks are empty, so
 * registering this listener changes nothing on slide or state change.
 */
public class PanelSlideListener implements SlidingUpPanelLayout.PanelSlideListener {
    public PanelSlideListener(MainActivity context) {

    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
                      SlidingUpPanelLayout.PanelState newState) {
    }
}
