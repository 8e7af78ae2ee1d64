/*
 * Shows an update prompt whose message and behaviour come from the ItemAppSetting singleton. When
 * its force-update value is greater than 28, the back button does nothing and ask-me-later is
 * hidden, so the user can only update or make contact; otherwise either of those closes the
 * screen. The update button opens the store listing for the configured package, and the contact
 * button opens an email chooser.
 */
package com.fast.vpn.activity.update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fast.vpn.data.server.ItemAppSetting;

import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

public class UpdateActivity extends AppCompatActivity {
    public Activity activity = this;
    @BindView(R.id.tvUpdate)
    public TextView tvUpdate;
    @BindView(R.id.tvAskMeLater)
    public TextView tvAskMeLater;
    @BindView(R.id.tvMsg)
    public TextView tvMsg;
    @BindView(R.id.tvContact)
    public TextView tvContact;

    @Override
    public void onBackPressed() {
        // Returning without calling super drops the back press, which keeps a forced update screen
        // open.
        if (28 < ItemAppSetting.getInstance().getAndroidForceUpdate())
            return;
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        ButterKnife.bind(this, this.getWindow().getDecorView());
        // The layout's default message stays unless the setting holds non-empty text.
        if (ItemAppSetting.getInstance().getAndroidMsgUpdate() != null && !ItemAppSetting.getInstance().getAndroidMsgUpdate().isEmpty()) {
            tvMsg.setText(ItemAppSetting.getInstance().getAndroidMsgUpdate());
        }
        tvAskMeLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The market: scheme opens the store app; if no app handles it, the
                // ActivityNotFoundException branch opens the same listing on the web.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ItemAppSetting.getInstance().getAndroidMarket())));
                } catch (final ActivityNotFoundException anfe) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + ItemAppSetting.getInstance().getAndroidMarket())));
                }
            }
        });

        tvContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email_contact), "contact@appmail.example"});
                // The subject reads e.g. "Request [<current millis>]<app name> 28", with no space
                // between the bracket and the app name.
                intent.putExtra(Intent.EXTRA_SUBJECT, "Request [" + System.currentTimeMillis() + "]" + getString(R.string.app_name) + " " + "28");
                intent.putExtra(Intent.EXTRA_TEXT, "... Tomato Android");
                // The message/rfc822 type limits the chooser to apps that handle email.
                intent.setType("message/rfc822");
                startActivity(Intent.createChooser(intent, "Email App"));
            }
        });

        // This is the same test as in onBackPressed, so hiding this button and blocking back stay
        // in step.
        if (28 < ItemAppSetting.getInstance().getAndroidForceUpdate()) {
            tvAskMeLater.setVisibility(View.GONE);
        } else {
            ItemAppSetting.getInstance().getAndroidVersion();
        }
    }
}
