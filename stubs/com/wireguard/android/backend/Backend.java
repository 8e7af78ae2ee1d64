// Stand-in for com.wireguard.android.backend.Backend (wireguard-android is not served).
package com.wireguard.android.backend;

import com.wireguard.config.Config;

import java.util.Set;

/**
 * Declares no getVersion(), which the library's interface has.
 */
public interface Backend {
    Set<String> getRunningTunnelNames();

    Tunnel.State getState(Tunnel tunnel) throws Exception;

    Tunnel.State setState(Tunnel tunnel, Tunnel.State state, Config config) throws Exception;

    Statistics getStatistics(Tunnel tunnel) throws Exception;
}
