/*
 * Owns at most one ProgressDialog per fragment, created on the first showLoading that has a live
 * activity and reused after that. hideLoading dismisses it only while it is showing, and onDestroy
 * calls hideLoading before the superclass teardown.
 */
package app.home;

import android.app.Activity;
import android.app.ProgressDialog;

import androidx.fragment.app.Fragment;

/**
 * Base of the home fragments. It adds a plain loading indicator that subclasses show while a
 * request runs and hide when its result arrives.
 */
public class BaseFragment extends Fragment {

    /**
     * Null until the first showLoading that has a live activity; it stays bound to that activity
     * afterwards.
     */
    public ProgressDialog loadingDialog;

    /**
     * Does nothing while the fragment has no live activity.
     */
    public void showLoading() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) return;
        if (loadingDialog == null) loadingDialog = new ProgressDialog(activity);
        loadingDialog.show();
    }

    public void hideLoading() {
        // Calling this before any showLoading, or a second time, does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A dialog left showing would leak the activity's window.
     */
    @Override
    public void onDestroy() {
        hideLoading();
        super.onDestroy();
    }
}
