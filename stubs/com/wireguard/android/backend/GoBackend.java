// Stand-in for com.wireguard.android.backend.GoBackend (wireguard-android with its VPN service; not
// served, and this machine has no VPN device). A device stand-in: setState records the state and
// reports it to the tunnel, and VpnService answers from it; no packets move, so the byte counters
// stay 0 unless a test adds traffic.
package com.wireguard.android.backend;

import android.content.Context;

import com.wireguard.config.Config;

import java.util.Collections;
import java.util.Set;

public final class GoBackend implements Backend {
    private Tunnel current;
    private long rx;
    private long tx;

    /**
     * Ignores the context, which the real backend uses to start its VPN service.
     */
    public GoBackend(Context context) {
    }

    @Override
    public synchronized Set<String> getRunningTunnelNames() {
        return current == null ? Collections.emptySet() : Collections.singleton(current.getName());
    }

    @Override
    public synchronized Tunnel.State getState(Tunnel tunnel) {
        return tunnel != null && tunnel == current ? Tunnel.State.UP : Tunnel.State.DOWN;
    }

    /**
     * UP needs a config. The new state is reported to the tunnel.
     */
    @Override
    public Tunnel.State setState(Tunnel tunnel, Tunnel.State state, Config config) {
        synchronized (this) {
            Tunnel.State old = getState(tunnel);
            if (state == old) return old;
            if (state == Tunnel.State.UP) {
                if (config == null) throw new IllegalStateException("no config for " + tunnel.getName());
                current = tunnel;
                rx = 0;
                tx = 0;
                // Records the tunnel instead of starting a VPN service and bringing up an
                // interface as the real backend does.
                VpnService.up(this, tunnel);
            } else {
                current = null;
                VpnService.down(this);
            }
        }
        tunnel.onStateChange(state);
        return state;
    }

    @Override
    public synchronized Statistics getStatistics(Tunnel tunnel) {
        // Counters change only through addTraffic, where the real backend reads them from the
        // running interface.
        return tunnel != null && tunnel == current ? new Statistics(rx, tx) : new Statistics(0, 0);
    }

    /**
     * For tests only: counts traffic on the running tunnel, as the device would.
     */
    public synchronized void addTraffic(long rxBytes, long txBytes) {
        if (current == null) return;
        rx += rxBytes;
        tx += txBytes;
    }

    /**
     * The VPN service side: the backend and tunnel while one is up (the service stops with the
     * tunnel), for screens started later.
     */
    public static final class VpnService {
        private static GoBackend backend;
        private static Tunnel tunnel;

        static synchronized void up(GoBackend b, Tunnel t) {
            backend = b;
            tunnel = t;
        }

        static synchronized void down(GoBackend b) {
            if (backend != b) return;
            backend = null;
            tunnel = null;
        }

        public static synchronized boolean isVPNConnected() {
            return tunnel != null;
        }

        public static synchronized Backend getBackEnd() {
            return backend;
        }

        public static synchronized Tunnel getTunnel() {
            return tunnel;
        }

        /**
         * For tests only: forgets the service state between tests.
         */
        public static synchronized void reset() {
            backend = null;
            tunnel = null;
        }

        private VpnService() {
        }
    }
}
