/*
 * Scales the connect state image up to 115% over 300 ms, then back to 100% over another 300 ms.
 * The second animation starts from the first one's end action.
 */
package callbacks;

import android.view.View;
import android.widget.ImageView;

import com.fast.vpn.activity.home.HomeFragmentFree;
import com.fast.vpn.activity.home.MainActivityFree;

/**
 * Posted once, a second after the home screen is built. While no VPN is up it draws the eye to
 * the connect button with a short pulse.
 */
public class ConnectHintRunnable implements Runnable {

    public final HomeFragmentFree fragment;
    public final MainActivityFree activity;
    public final ImageView imgState;
    public final View rootView;

    public ConnectHintRunnable(HomeFragmentFree fragment, MainActivityFree activity, ImageView imgState, View rootView) {
        this.fragment = fragment;
        this.activity = activity;
        this.imgState = imgState;
        this.rootView = rootView;
    }

    @Override
    public void run() {
        // Skipped when the fragment is no longer active, a connect is in progress or the VPN is
        // already up, so the pulse never plays over a connecting or connected state.
        if (!fragment.isFragmentActive() || fragment.connecting || fragment.isVpnConnected()) return;
        imgState.animate().scaleX(1.15f).scaleY(1.15f).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                imgState.animate().scaleX(1f).scaleY(1f).setDuration(300);
            }
        });
    }
}
