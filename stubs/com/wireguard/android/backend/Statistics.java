// Stand-in for com.wireguard.android.backend.Statistics (wireguard-android is not served): a tunnel's byte counters.
package com.wireguard.android.backend;

public class Statistics {
    private final long rx;
    private final long tx;

    Statistics(long rx, long tx) {
        this.rx = rx;
        this.tx = tx;
    }

    public long totalRx() {
        return rx;
    }

    public long totalTx() {
        return tx;
    }
}
