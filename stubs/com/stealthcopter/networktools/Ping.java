// Stand-in for com.stealthcopter.networktools.Ping (AndroidNetworkTools is not served). Real pings:
// each one is InetAddress.isReachable with the timeout, run on a thread of its own; the listener
// gets every result, then the statistics of the run.
package com.stealthcopter.networktools;

import com.stealthcopter.networktools.ping.PingResult;
import com.stealthcopter.networktools.ping.PingStats;

import java.net.InetAddress;

public class Ping {
    public interface PingListener {
        void onResult(PingResult pingResult);

        void onFinished(PingStats pingStats);

        void onError(Exception e);
    }

    private final String address;
    private int timeOutMillis = 1000;
    private int times = 1;
    private int delayMillis = 1000;
    private volatile boolean cancelled;

    private Ping(String address) {
        this.address = address;
    }

    public static Ping onAddress(String address) {
        return new Ping(address);
    }

    public Ping setTimeOutMillis(int timeOutMillis) {
        this.timeOutMillis = timeOutMillis;
        return this;
    }

    public Ping setTimes(int times) {
        this.times = times;
        return this;
    }

    public Ping setDelayMillis(int delayMillis) {
        this.delayMillis = delayMillis;
        return this;
    }

    public Ping doPing(final PingListener listener) {
        Thread thread = new Thread(() -> run(listener), "ping " + address);
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    /**
     * Stops after the ping under way; a cancelled run reports no statistics.
     */
    public void cancel() {
        cancelled = true;
    }

    private void run(PingListener listener) {
        InetAddress inet;
        try {
            inet = InetAddress.getByName(address);
        } catch (Exception e) {
            listener.onError(e);
            return;
        }
        long count = 0;
        long lost = 0;
        long total = 0;
        long min = 0;
        long max = 0;
        for (int i = 0; i < times && !cancelled; i++) {
            if (i > 0) {
                try {
                    Thread.sleep(delayMillis);
                } catch (InterruptedException e) {
                    return;
                }
                if (cancelled) break;
            }
            long start = System.nanoTime();
            boolean reachable;
            try {
                // Only the Java reachability check, where the library tries the system ping
                // command first.
                reachable = inet.isReachable(timeOutMillis);
            } catch (Exception e) {
                reachable = false;
            }
            long nanos = System.nanoTime() - start;
            long millis = nanos / 1_000_000;
            count++;
            if (reachable) {
                total += millis;
                min = count - lost == 1 ? millis : Math.min(min, millis);
                max = Math.max(max, millis);
            } else {
                lost++;
            }
            // Seconds here, where the library's getTimeTaken is in milliseconds.
            listener.onResult(new PingResult(inet, reachable, nanos / 1e9f));
        }
        if (cancelled) return;
        long answered = count - lost;
        listener.onFinished(new PingStats(inet, count, lost, answered == 0 ? 0 : total / answered, min, max));
    }
}
