// Stand-in for com.wireguard.android.backend.Tunnel (wireguard-android is not served).
package com.wireguard.android.backend;

/**
 * A tunnel the backend drives; the backend reports every state change to it.
 */
public interface Tunnel {
    String getName();

    void onStateChange(State newState);

    enum State {
        /**
         * The library's Tunnel.State also has TOGGLE; this stub has only DOWN and UP.
         */
        DOWN, UP
    }
}
