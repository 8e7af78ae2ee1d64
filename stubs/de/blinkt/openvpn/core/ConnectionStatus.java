// Stand-in for de.blinkt.openvpn.core.ConnectionStatus (the OpenVPN library is not served): connection levels.
package de.blinkt.openvpn.core;

/**
 * Only three levels; the library's enum has more, such as LEVEL_AUTH_FAILED.
 */
public enum ConnectionStatus {
    LEVEL_CONNECTED,
    LEVEL_CONNECTING_NO_SERVER_REPLY_YET,
    LEVEL_NOTCONNECTED
}
