package app.timer;

import java.util.TimerTask;

public final class ScheduledTask extends TimerTask {
    public com.ironsource.mediationsdk.c.a_2 listener;

    public ScheduledTask(com.ironsource.mediationsdk.c.a_2 listener) {
        this.listener = listener;
    }

    /**
     * Runs on the Timer thread; any exception here stops that Timer for good.
     */
    @Override
    public final void run() {
        listener.a();
    }
}
