/*
 * Packages a handler and context as a Runnable; each run calls the handler with that context and
 * the fixed value 5.
 */
package app.setup;

import android.content.Context;

public class DelayedSetupTask implements Runnable {
    public final SetupHandler handler;
    public final Context context;

    public DelayedSetupTask(SetupHandler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void run() {
        handler.handle(context, 5);
    }
}
