/*
 * Handles a click by starting UpdateActivity, using the fragment's activity as the intent's
 * context.
 */
package callbacks;

import android.content.Intent;
import android.view.View;

import com.fast.vpn.activity.home.HomeFragmentFree;
import com.fast.vpn.activity.update.UpdateActivity;

/**
 * A tap on the home notification text, which carries the update or warning message from the app
 * settings, opens the update screen.
 */
public class NotificationClickListener implements View.OnClickListener {

    public final HomeFragmentFree fragment;

    public NotificationClickListener(HomeFragmentFree fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Taps that arrive after the fragment stopped being active are dropped, so no screen is
        // started from a detached fragment.
        if (!fragment.isFragmentActive()) return;
        fragment.startActivity(new Intent(fragment.activity, UpdateActivity.class));
    }
}
