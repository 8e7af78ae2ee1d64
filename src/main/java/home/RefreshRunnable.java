/*
 * Reads state straight off the HomeFragmentFree it was built with and returns early unless the
 * fragment is active, connected, has a start time and passes the VPN check. It then writes the
 * elapsed time and the WireGuard backend's byte counters for the current tunnel into the
 * fragment's views. The same counters are copied into WireGuardSessionManager's current session.
 * Failures from the statistics call are reported to Crashlytics instead of being thrown on the UI
 * thread.
 */
package home;

import com.fast.vpn.activity.home.HomeFragmentFree;
import com.fast.vpn.model.SessionModel;
import com.wireguard.android.backend.Statistics;

import de.blinkt.openvpn.core.OpenVPNService;

import app.ads.WireGuardSessionManager;
import app.diagnostics.CrashlyticsHelper;
import vpntunnel.TunnelManager;

/**
 * The once-a-second refresh of the WireGuard home, run on the UI thread. While connected it shows
 * the time since the connect in tvTime and the tunnel's received and sent bytes, and keeps the
 * current session's totals in step so the session and the disconnect report carry them.
 */
public class RefreshRunnable implements Runnable {

    public final HomeFragmentFree fragment;

    public RefreshRunnable(HomeFragmentFree fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // connected is set once the connectivity check answered; lastConnectedTime is 0 after DOWN.
        if (!fragment.isFragmentActive() || !fragment.connected || fragment.lastConnectedTime <= 0) return;
        if (!fragment.isVpnConnected()) return;
        // Elapsed milliseconds since the connect: a connect made 65,000 ms ago passes 65000 to
        // formatDuration.
        fragment.tvTime.setText(CrashlyticsHelper.formatDuration(System.currentTimeMillis() - fragment.lastConnectedTime));
        try {
            Statistics statistics = fragment.backend.getStatistics(TunnelManager.getInstance().getTunnel());
            // totalRx and totalTx are cumulative for the tunnel, so the session totals are
            // overwritten on each tick rather than added to.
            long download = statistics.totalRx();
            long upload = statistics.totalTx();
            fragment.tvDownloadTraffic.setText(OpenVPNService.humanReadableByteCount(download, false));
            fragment.tvUploadTraffic.setText(OpenVPNService.humanReadableByteCount(upload, false));
            SessionModel session = WireGuardSessionManager.getInstance().currentSession;
            if (session != null) {
                session.setTotalDownload(download);
                session.setTotalUpload(upload);
            }
        } catch (Exception e) {
            CrashlyticsHelper.recordException(e);
        }
    }
}
