// Stand-in for com.stealthcopter.networktools.ping.PingResult (AndroidNetworkTools is not served): one ping.
package com.stealthcopter.networktools.ping;

import java.net.InetAddress;

public class PingResult {
    private final InetAddress address;
    private final boolean reachable;
    private final float timeTaken;

    public PingResult(InetAddress address, boolean reachable, float timeTaken) {
        this.address = address;
        this.reachable = reachable;
        this.timeTaken = timeTaken;
    }

    public boolean isReachable() {
        return reachable;
    }

    /**
     * Seconds the ping took.
     */
    public float getTimeTaken() {
        return timeTaken;
    }

    /**
     * Builds its own description here, while the library's getFullString gives the ping command's
     * raw output line.
     */
    public String getFullString() {
        return "PingResult{address=" + address + ", reachable=" + reachable + ", timeTaken=" + timeTaken + "}";
    }
}
