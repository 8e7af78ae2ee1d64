/*
 * A one-method callback that takes an Android context and an int step.
 */
package app.setup;

import android.content.Context;

/**
 * Receives the context and step number DelayedSetupTask hands over when it runs.
 */
public interface SetupHandler {
    void handle(Context context, int step);
}
