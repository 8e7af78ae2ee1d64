/*
 * Runs on the Timer's background thread once per tick. When the fragment has a listener and is
 * still active, it posts onTimerTick to the UI thread.
 */
package com.fast.vpn.activity.home;

import java.util.TimerTask;

import android.app.Activity;

public class RefreshTimerTask extends TimerTask {

    public final TimerFragment fragment;

    public RefreshTimerTask(TimerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.listener != null && fragment.isFragmentActive()) {
            // Each listener refreshes its own views; HomeFragmentFree runs home.RefreshRunnable.
            TimerFragment.TimerListener listener = fragment.listener;
            // The activity is read once, so the null check, the finishing check and runOnUiThread
            // all use the same object.
            Activity activity = fragment.getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(listener::onTimerTick);
            }
        }
    }
}
