/*
 * Of the three dialog buttons, only the positive one does anything; negative and neutral leave the
 * screen as it is.
 */
package callbacks;

import com.fast.vpn.activity.home.HomeFragmentFree;

import app.ads.DialogHelper;

/**
 * Answers the dialog shown once every server of the list has failed. OK reloads the server list,
 * which refills it and selects its first server again.
 */
public class NoServerDialogCallback implements DialogHelper.DialogCallback {

    public final HomeFragmentFree fragment;

    public NoServerDialogCallback(HomeFragmentFree fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositiveClick() {
        // The active check stops a late tap from reloading the list into a detached fragment.
        if (fragment.isFragmentActive()) fragment.fetchServers();
    }

    @Override
    public void onNegativeClick() {
    }

    @Override
    public void onNeutralClick() {
    }
}
