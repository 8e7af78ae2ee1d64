/*
 * Carries values captured when the user chose Disconnect into a delayed task. The task does
 * nothing if the fragment is no longer active. Otherwise it turns the stored epoch time into
 * elapsed seconds and passes the fragment's activity, the server, those seconds and the traffic to
 * UserDisconnectActivity.launch.
 */
package callbacks;

import com.fast.vpn.activity.analytic.UserDisconnectActivity;
import com.fast.vpn.activity.home.HomeFragmentFree;
import com.fast.vpn.model.ServerModel;

/**
 * Runs shortly after the user disconnects and opens the disconnect report for the server just
 * left. The connect time and the traffic were taken when the user chose Disconnect, because the
 * tunnel's DOWN event clears both.
 */
public class AfterDisconnectRunnable implements Runnable {

    public final HomeFragmentFree fragment;
    public final ServerModel server;
    public final long lastConnectedTime;
    public final long totalTraffic;

    public AfterDisconnectRunnable(HomeFragmentFree fragment, ServerModel server, long lastConnectedTime, long totalTraffic) {
        this.fragment = fragment;
        this.server = server;
        this.lastConnectedTime = lastConnectedTime;
        this.totalTraffic = totalTraffic;
    }

    /**
     * lastConnectedTime is an epoch time in ms, 0 when no connect time was stored; the report gets
     * the seconds since it, or 0.
     */
    @Override
    public void run() {
        if (!fragment.isFragmentActive()) return;
        // For example, lastConnectedTime 1,000,000 and a current time of 1,125,500 give 125,500
        // ms, which integer division turns into 125 seconds.
        long durationSec = lastConnectedTime > 0 ? (System.currentTimeMillis() - lastConnectedTime) / 1000 : 0;
        UserDisconnectActivity.launch(fragment.activity, server, durationSec, totalTraffic);
    }
}
