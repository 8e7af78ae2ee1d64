/*
 * A delayed task that holds the target server. When it runs and the fragment is still active, it
 * hands the server to fetchServerDetail; otherwise it does nothing.
 */
package callbacks;

import com.fast.vpn.activity.home.HomeFragmentFree;
import com.fast.vpn.model.ServerModel;

/**
 * Posted after the running tunnel was told to go down for a switch of server. It then asks for
 * the new server's WireGuard detail, which brings the tunnel up again.
 */
public class ReconnectRunnable implements Runnable {

    public final HomeFragmentFree fragment;
    public final ServerModel server;

    public ReconnectRunnable(HomeFragmentFree fragment, ServerModel server) {
        this.fragment = fragment;
        this.server = server;
    }

    @Override
    public void run() {
        // The delay can outlast the screen, so an inactive fragment drops the reconnect.
        if (!fragment.isFragmentActive()) return;
        fragment.fetchServerDetail(server);
    }
}
