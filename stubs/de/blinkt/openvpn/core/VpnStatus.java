// Stand-in for de.blinkt.openvpn.core.VpnStatus (the OpenVPN library is not served): the connection
// state and byte counts that OpenVPNService reports, fanned out to the app's listeners.
package de.blinkt.openvpn.core;

import java.util.ArrayList;
import java.util.List;

public class VpnStatus {
    /**
     * The library's VpnStatus also keeps a log and log listeners; this stub tracks only the state
     * and the byte counts.
     */
    private static final List<StateListener> stateListeners = new ArrayList<>();
    private static final List<ByteCountListener> byteCountListeners = new ArrayList<>();
    private static String lastState = "NOPROCESS";
    private static String lastMessage = "";
    private static int lastResId = 0;
    private static ConnectionStatus lastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;
    private static long lastIn;
    private static long lastOut;

    public interface StateListener {
        void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level);
    }

    public interface ByteCountListener {
        void updateByteCount(long in, long out, long diffIn, long diffOut);
    }

    /**
     * True while a tunnel is connecting or connected.
     */
    public static synchronized boolean isVPNActive() {
        return lastLevel != ConnectionStatus.LEVEL_NOTCONNECTED;
    }

    /**
     * The new listener is told the current state at once.
     */
    public static void addStateListener(StateListener listener) {
        synchronized (VpnStatus.class) {
            if (stateListeners.contains(listener)) return;
            stateListeners.add(listener);
        }
        listener.updateState(lastState, lastMessage, lastResId, lastLevel);
    }

    public static synchronized void removeStateListener(StateListener listener) {
        stateListeners.remove(listener);
    }

    /**
     * The library reports the last counts to a new byte-count listener at once; this stub says
     * nothing until the next updateByteCount.
     */
    public static synchronized void addByteCountListener(ByteCountListener listener) {
        if (!byteCountListeners.contains(listener)) byteCountListeners.add(listener);
    }

    public static synchronized void removeByteCountListener(ByteCountListener listener) {
        byteCountListeners.remove(listener);
    }

    /**
     * The service side: a new state for every listener.
     */
    public static void updateStateString(String state, String msg, int resId, ConnectionStatus level) {
        List<StateListener> copy;
        synchronized (VpnStatus.class) {
            lastState = state;
            lastMessage = msg;
            lastResId = resId;
            lastLevel = level;
            if (level == ConnectionStatus.LEVEL_NOTCONNECTED) {
                lastIn = 0;
                lastOut = 0;
            }
            copy = new ArrayList<>(stateListeners);
        }
        for (StateListener l : copy) l.updateState(state, msg, resId, level);
    }

    /**
     * The service side (or a test, since no packets move here): new totals in and out.
     */
    public static void updateByteCount(long in, long out) {
        List<ByteCountListener> copy;
        long diffIn;
        long diffOut;
        synchronized (VpnStatus.class) {
            diffIn = in - lastIn;
            diffOut = out - lastOut;
            lastIn = in;
            lastOut = out;
            copy = new ArrayList<>(byteCountListeners);
        }
        for (ByteCountListener l : copy) l.updateByteCount(in, out, diffIn, diffOut);
    }
}
