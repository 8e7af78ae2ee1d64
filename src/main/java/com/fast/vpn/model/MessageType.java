/*
 * Gives each message kind a fixed int code from 1 to 3, read through getValues.
 */
package com.fast.vpn.model;

public enum MessageType {
    VPN_STATUS(1),
    TRAFFIC(2),
    OTHER(3);

    private final int values;

    MessageType(int i) {
        values = i;
    }

    public int getValues() {
        return values;
    }
}
