/*
 * Numbers six push kinds 1 to 6 in declaration order, and getValues returns that code.
 */
package com.fast.vpn.model;

public enum PushType {
    INSTALL_APP(1),
    OPEN_APP(2),
    OPEN_WEB(3),
    UPDATE(4),
    NEW_POST(5),
    NEW_COMMENT(6);

    private int values;

    PushType(int i) {
        values = i;
    }

    public int getValues() {
        return values;
    }
}
