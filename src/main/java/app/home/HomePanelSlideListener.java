/*
 * Does nothing yet. It receives sliding-panel movement and state callbacks for the home screen and
 * ignores both, so attaching it only satisfies the listener interface.
 */
package app.home;

import android.content.Context;
import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class HomePanelSlideListener implements SlidingUpPanelLayout.PanelSlideListener {
    /**
     * The context argument is accepted but not stored or used.
     */
    public HomePanelSlideListener(Context context) {

    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
                      SlidingUpPanelLayout.PanelState newState) {
    }
}
