/*
 * Gives the three proxy modes the fixed int codes 1, 2 and 3, read through getValues.
 */
package com.fast.vpn.model;

public enum ProxyMode {
    ON(1),OFF(2),BYPASS(3);
    private final int values;

    ProxyMode(int i) {
        values = i;
    }

    public int getValues() {
        return values;
    }
}
