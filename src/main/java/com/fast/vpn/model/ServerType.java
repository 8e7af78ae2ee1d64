/*
 * Maps each server kind to the fixed int that ServerModel stores in its type field; the numbers
 * are not contiguous, since OTHER is -1 and OPENVPN is 6.
 */
package com.fast.vpn.model;

public enum ServerType {
    OTHER(-1), VPNGATE(0), MYSERVER(1), ANCHOR(2), OPENVPN(6);

    private final int values;

    ServerType(int values) {
        this.values = values;
    }

    public int getValues() {
        return values;
    }
 }
