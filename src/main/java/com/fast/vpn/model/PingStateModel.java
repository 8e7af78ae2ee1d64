/*
 * Mutable bean for one ping run's results, all stored as longs; nothing here checks that min, avg
 * and max are ordered or that packetLost stays within packetTotal.
 */
package com.fast.vpn.model;

/**
 * Ping figures of one run: times in milliseconds and packet counts.
 */
public class PingStateModel {
    private long avgTime;
    private long minTime;
    private long maxTime;
    /**
     * These are counts, not a ratio: a loss share needs packetLost divided by packetTotal, and
     * packetTotal is 0 until set, so a reader that divides must check for zero.
     */
    private long packetLost;
    private long packetTotal;

    public long getAvgTime() {
        return avgTime;
    }

    public void setAvgTime(long avgTime) {
        this.avgTime = avgTime;
    }

    public long getMinTime() {
        return minTime;
    }

    public void setMinTime(long minTime) {
        this.minTime = minTime;
    }

    public long getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(long maxTime) {
        this.maxTime = maxTime;
    }

    public long getPacketLost() {
        return packetLost;
    }

    public void setPacketLost(long packetLost) {
        this.packetLost = packetLost;
    }

    public long getPacketTotal() {
        return packetTotal;
    }

    public void setPacketTotal(long packetTotal) {
        this.packetTotal = packetTotal;
    }
}
