package com.fast.vpn.activity.home;

import java.util.TimerTask;

import home.RefreshRunnable;

/**
 * Runs on the Timer's background thread, so the refresh itself is posted to the UI thread.
 */
public class RefreshTimerTask extends TimerTask {

    public final TimerFragment fragment;

    public RefreshTimerTask(TimerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The fragment can detach between ticks, so it is checked on every run.
        if (fragment.listener != null && fragment.isFragmentActive()) {
            // The listener is assumed to be a HomeFragmentFree; any other type fails this cast.
            HomeFragmentFree homeFragment = (HomeFragmentFree) fragment.listener;
            if (!homeFragment.activity.isFinishing()) {
                homeFragment.activity.runOnUiThread(new RefreshRunnable(homeFragment));
            }
        }
    }
}
