/*
 * Forwards every backend state change to the listeners held in a Vector; callers fill that Vector
 * while holding the tunnel's lock.
 */
package vpntunnel;

import com.wireguard.android.backend.Tunnel;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The app's single WireGuard tunnel. The backend reports state changes to it, on a backend
 * thread, and it passes each change on to every registered listener. Callers lock on the tunnel
 * while they change the listener list.
 */
public class AppTunnel implements Tunnel {

    /**
     * May be null until the first listener registers.
     */
    public Vector<StateChangeListener> listeners;

    @Override
    public String getName() {
        // A fixed name, so every instance reports as the same tunnel.
        return "wg0";
    }

    /**
     * Listeners are called outside the lock, on a copy, so one may remove itself meanwhile.
     */
    @Override
    public void onStateChange(Tunnel.State newState) {
        List<StateChangeListener> copy;
        // The same lock callers hold while editing the list, so the copy is never taken in the
        // middle of a change.
        synchronized (this) {
            // With no listener yet the change is dropped, not queued for later listeners.
            if (listeners == null) return;
            copy = new ArrayList<>(listeners);
        }
        for (StateChangeListener listener : copy) {
            // Called on whatever thread delivered the change; a listener that touches the UI must
            // switch threads itself.
            listener.onStateChange(newState);
        }
    }

    public interface StateChangeListener {
        void onStateChange(Tunnel.State state);
    }
}
