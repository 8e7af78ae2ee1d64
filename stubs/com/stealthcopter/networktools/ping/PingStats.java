// Stand-in for com.stealthcopter.networktools.ping.PingStats (AndroidNetworkTools is not served): totals of a run.
package com.stealthcopter.networktools.ping;

import java.net.InetAddress;

public class PingStats {
    private final InetAddress address;
    private final long noPings;
    private final long packetsLost;
    private final long averageMillis;
    private final long minMillis;
    private final long maxMillis;

    /**
     * Takes the average ready-made, while the library's constructor takes a total time and divides
     * it by the number of pings itself.
     */
    public PingStats(InetAddress address, long noPings, long packetsLost, long averageMillis, long minMillis, long maxMillis) {
        this.address = address;
        this.noPings = noPings;
        this.packetsLost = packetsLost;
        this.averageMillis = averageMillis;
        this.minMillis = minMillis;
        this.maxMillis = maxMillis;
    }

    public long getNoPings() {
        return noPings;
    }

    public long getPacketsLost() {
        return packetsLost;
    }

    /**
     * Times are over the answered pings only; 0 when none answered.
     */
    public long getAverageTimeTakenMillis() {
        return averageMillis;
    }

    public long getMinTimeTakenMillis() {
        return minMillis;
    }

    public long getMaxTimeTakenMillis() {
        return maxMillis;
    }

    @Override
    public String toString() {
        return "PingStats{address=" + address + ", noPings=" + noPings + ", packetsLost=" + packetsLost
                + ", average=" + averageMillis + "ms, min=" + minMillis + "ms, max=" + maxMillis + "ms}";
    }
}
