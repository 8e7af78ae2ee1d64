package com.fast.vpn.activity.home;

import java.util.Timer;

import app.home.BaseFragment;

/**
 * Drives a one-second refresh while resumed. The timer exists only between onResume and onPause.
 */
public class TimerFragment extends BaseFragment {
    public boolean isFragmentActive() {
        return getActivity() != null && !getActivity().isFinishing() && isAdded();
    }

    /**
     * To determine which fragment to refresh
     */
    public TimerListener listener;

    public Timer timer;

    @Override
    public void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any earlier timer is cancelled first, so at most one timer runs per fragment.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // The first tick fires immediately, then every 1000 ms.
        timer.schedule(new RefreshTimerTask(this), 0, 1000L);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public interface TimerListener {
        /**
         * Called on the UI thread once a second while the fragment is resumed and active.
         */
        void onTimerTick();
    }
}
