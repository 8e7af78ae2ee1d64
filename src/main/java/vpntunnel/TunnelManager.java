/*
 * Lazily creates one shared manager and, through it, one shared tunnel. Both getters are
 * synchronized, so concurrent first calls build only one of each.
 */
package vpntunnel;

import com.wireguard.android.backend.Backend;

/**
 * Process-wide holder of the WireGuard backend and tunnel, so that every home fragment instance
 * drives the same tunnel.
 */
public class TunnelManager {

    public static TunnelManager instance;

    /**
     * Nothing in this class sets the backend; it stays null until a caller assigns it.
     */
    public Backend backend;
    public AppTunnel tunnel;

    /**
     * Locks on the class, while getTunnel locks on the manager instance.
     */
    public static synchronized TunnelManager getInstance() {
        if (instance == null) {
            instance = new TunnelManager();
        }
        return instance;
    }

    /**
     * Creates the tunnel on first use, so callers that lock on it never get null.
     */
    public synchronized AppTunnel getTunnel() {
        if (tunnel == null) {
            tunnel = new AppTunnel();
        }
        return tunnel;
    }
}
