/*
 * Maps protocol kinds to int codes: OTHER is -1, WIREGUARD is 1 and OPENVPN is 2.
 */
package com.fast.vpn.model;

public enum ProtocolType {
    OTHER(-1),
    WIREGUARD(1),
    OPENVPN(2);

    private final int values;

    ProtocolType(int i) {
        values = i;
    }

    public int getValues() {
        return values;
    }
}
