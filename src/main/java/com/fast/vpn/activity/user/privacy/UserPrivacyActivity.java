/*
 * Shows the user privacy screen, which can be left only through its accept button because back
 * presses are ignored. The binding class wires that button to onClick, and onCreate logs an event
 * key when the screen opens.
 */
package com.fast.vpn.activity.user.privacy;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import app.diagnostics.CrashlyticsHelper;

import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

import app.dialog.BaseActivity;

public class UserPrivacyActivity extends BaseActivity {
    /**
     * The empty body drops the back press, so accepting is the only way out.
     */
    @Override
    public void onBackPressed() {
    }

    @OnClick(R.id.tvAccept)
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.tvAccept:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_privacy);
        ButterKnife.bind(this, this.getWindow().getDecorView());
        CrashlyticsHelper.logEventKey(activity, "UserPrivacyActivity");
    }
}
