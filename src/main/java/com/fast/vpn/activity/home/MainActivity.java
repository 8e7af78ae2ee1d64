/*
 * Runs the home screen: a navigation drawer, a HomeFragment placed in the container, and a
 * sliding-up panel that lists servers in a RecyclerView. onCreate binds the views, installs the
 * fragment, wires the share button and the server list, and then runs startup prompts for ad
 * consent, rating and updates. The rating and update prompts are paced by counters kept through
 * PrefsHelper. Results from child activities come back through onActivityResult and go to
 * homeFragment, which starts the VPN, marks it disconnected or connects a chosen profile. A back
 * press closes the drawer first, then collapses the panel, and only then asks before leaving.
 */
package com.fast.vpn.activity.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.RequestBuilder;

import app.diagnostics.CrashlyticsHelper;

import com.fast.vpn.activity.premium.util.ItemBillingStatus;
import com.fast.vpn.activity.profile.ProfileActivity;
import com.fast.vpn.activity.server.ServerAdapter;
import com.fast.vpn.activity.update.UpdateActivity;
import com.fast.vpn.activity.web.WebActivity;
import com.fast.vpn.data.server.ItemAppSetting;
import com.fast.vpn.model.ServerModel;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.material.navigation.NavigationView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.dialog.BaseActivity;
import app.dialog.FeedbackDialog;
import app.dialog.RatingDialog;

import app.ads.DialogHelper;
import app.ads.InterstitialAdManager;
import app.ads.PrefsHelper;

import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import home.ServerClickListener;
import app.home.HomePanelSlideListener;

public class MainActivity extends BaseActivity implements
        NavigationView.OnNavigationItemSelectedListener {


    @BindView(R.id.imgImage)
    public ImageView imgImage;
    @BindView(R.id.imgQuality)
    public ImageView imgQuality;
    @BindView(R.id.tvCountry)
    public TextView tvCountry;
    @BindView(R.id.progressGetConfigServer)
    public ProgressBar progressGetConfigServer;
    @BindView(R.id.recyclerViewServer)
    public RecyclerView recyclerViewServer;
    @BindView(R.id.tvMyProfile)
    public TextView tvMyProfile;
    @BindView(R.id.sliding_layout)
    public SlidingUpPanelLayout slidingUpPanelLayout;
    /**
     * Given to ServerAdapter in onCreate as the list the server panel shows.
     */
    public List<ServerModel> servers = new ArrayList<>();
    public List<ServerModel> serverList = new ArrayList<>();
    public HashMap<String, String> ipByGroup = new HashMap<>();
    public ServerAdapter serverAdapter;


    /**
     * Set in onCreate. onActivityResult calls it without a null check, so results must not arrive
     * before onCreate has run.
     */
    public HomeFragment homeFragment;


    /**
     * Kept as a field because the form's own onConsentFormLoaded callback reads it to call show().
     * It is assigned before load() is called, so it is set by the time that callback fires.
     */
    public ConsentForm consentForm;



    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static final int DEFAULT_STATE = 0;

    /**
     * Loads the flag image into imgImage and picks one of five quality icons from five ranges. For
     * example, quality 4 fails "< 3" but passes "< 5" and gets ic_quality_2. Any value of 9 or
     * more gets ic_quality_5, and any value below 3, negatives included, gets ic_quality_1.
     */
    public void showServer(ServerModel server) {
        RequestBuilder<Drawable> request = Glide.with(activity).load(server.getImage());
        request.diskCacheStrategy(DiskCacheStrategy.ALL);
        // The placeholder stays in imgImage until the image has loaded.
        request.placeholder(R.drawable.ic_place_holder);
        request.into(imgImage);
        tvCountry.setText(server.getCountryName());
        if (server.getQuality() < 3) {
            imgQuality.setImageResource(R.drawable.ic_quality_1);
        } else if (server.getQuality() < 5) {
            imgQuality.setImageResource(R.drawable.ic_quality_2);
        } else if (server.getQuality() < 7) {
            imgQuality.setImageResource(R.drawable.ic_quality_3);
        } else if (server.getQuality() < 9) {
            imgQuality.setImageResource(R.drawable.ic_quality_4);
        } else {
            imgQuality.setImageResource(R.drawable.ic_quality_5);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of RESULT_OK starts the VPN, and any other result sets the fragment back to
        // disconnected. Code 2112 is accepted and does nothing.
        if (requestCode == 2111) {
            if (resultCode == RESULT_OK) {
                homeFragment.startVpn();
            } else {
                homeFragment.setDisconnected();
            }

        } else if (requestCode == 2112) {
        } else if (requestCode == 4597 && resultCode == RESULT_OK) {
            // When the CONNECT_PROFILE extra is absent, the result is dropped and nothing
            // connects.
            if (data.getSerializableExtra("CONNECT_PROFILE") != null) {
                ServerModel myProfile = (ServerModel) data.getSerializableExtra("CONNECT_PROFILE");
                homeFragment.connectMyProfile(myProfile);
            }
        }
    }

    /**
     * Calls the superclass back handling directly and skips this class's override. Confirming the
     * exit dialog therefore finishes the screen instead of showing the dialog again.
     */
    private void closeAfterExitConfirm() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        CrashlyticsHelper.shouldRefreshTtl();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The order matters: an open drawer is closed first, then an expanded or anchored panel is
        // collapsed, and only when neither is open does the exit prompt appear.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (slidingUpPanelLayout != null && (slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            // The dialog is skipped while the activity is already finishing, so no dialog is shown
            // on a closing window.
            if (!activity.isFinishing()) {
                DialogHelper.showOkCancelDialog(activity, getString(R.string.exit_dialog_title), getString(R.string.exit_dialog_msg), new DialogHelper.DialogCallback() {
                    // Only the positive button exits. The neutral and negative buttons leave the
                    // screen open.
                    @Override
                    public void onPositiveClick() {
                        closeAfterExitConfirm();
                    }

                    @Override
                    public void onNeutralClick() {

                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });

            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // Must run before any @BindView field is used. recyclerViewServer and slidingUpPanelLayout
        // are used later in this method.
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // The toggle draws the toolbar's drawer icon, and syncState matches that icon to whether
        // the drawer is currently open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);

        homeFragment = new HomeFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so the container holds this one HomeFragment each time onCreate
        // runs.
        transaction.replace(R.id.container, homeFragment);
        transaction.commit();

        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivity throws when no app handles ACTION_SEND. The catch keeps the tap
                // from crashing, and the event log is skipped in that case.
                try {
                    Intent share = new Intent(android.content.Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    // The store link is built from the running package name.
                    share.putExtra(Intent.EXTRA_TEXT, "\nTomato VPN, come with me!\n\nhttps://play.google.com/store/apps/details?id=" + activity.getApplicationContext().getPackageName() + " \n\n");
                    startActivity(share);
                    CrashlyticsHelper.logEventKey(activity, "HOME_SHARE");
                } catch (Exception e) {
                }
            }
        });


        findViewById(R.id.btnShare).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Counts long presses in PREF_PREMIUM_MANUAL and shows a toast on every third one.
                // For example, a stored 2 becomes 3, and 3 % 3 == 0 shows "DONE". Returning false
                // leaves the long press unconsumed, so the view's normal click handling can still
                // run on release.
                PrefsHelper.putInt("PREF_PREMIUM_MANUAL", PrefsHelper.getInt("PREF_PREMIUM_MANUAL", 0) + 1);
                if (PrefsHelper.getInt("PREF_PREMIUM_MANUAL", 1) % 3 == 0) {
                    Toast.makeText(activity, "DONE", Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });

        // Consent is requested only when the SDK places the user in the EEA or cannot tell where
        // they are. Elsewhere this block is skipped.
        if (ConsentInformation.getInstance(activity).isRequestLocationInEeaOrUnknown()) {
            String[] publisherIds = {"pub-0000000000000000"};
            ConsentInformation consentInformation = ConsentInformation.getInstance(activity);
            consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                @Override
                public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                    // User's consent status successfully updated.
                    ConsentInformation consentInformation = ConsentInformation.getInstance(activity);
                    // The updated status is stored. A consent form is built only when the status
                    // is still UNKNOWN.
                    consentInformation.setConsentStatus(consentStatus);
                    if (consentStatus == ConsentStatus.UNKNOWN) {
                        URL privacyUrl = null;
                        try {
                            privacyUrl = new URL("http://app.example/privacy.html");
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                        // The form offers personalized ads, non-personalized ads and an ad-free
                        // choice. It is shown from onConsentFormLoaded once load() finishes.
                        consentForm = new ConsentForm.Builder(activity, privacyUrl)
                                .withListener(new ConsentFormListener() {
                                    @Override
                                    public void onConsentFormLoaded() {
                                        // Consent form loaded successfully.
                                        consentForm.show();
                                    }

                                    @Override
                                    public void onConsentFormOpened() {
                                        // Consent form was displayed.
                                    }

                                    @Override
                                    public void onConsentFormClosed(
                                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                                        // Consent form was closed.
                                    }

                                    @Override
                                    public void onConsentFormError(String errorDescription) {
                                        // Consent form error.
                                    }
                                })
                                .withPersonalizedAdsOption()
                                .withNonPersonalizedAdsOption()
                                .withAdFreeOption()
                                .build();
                        consentForm.load();
                    }
                }

                @Override
                public void onFailedToUpdateConsentInfo(String errorDescription) {
                    // User's consent status failed to update.
                }
            });
        }


        // Rating prompts stop once PREF_RATEME is true. Otherwise the dialog shows when the
        // counter reads 2 or a multiple of 6, and the counter is then increased. Trace: on the
        // first launch the unset key reads 1, so no dialog, and 1 is written. The second launch
        // reads 1 and writes 2. The third launch reads 2 and shows the dialog. The seventh launch
        // reads 6 and shows it again.
        if (!PrefsHelper.prefs.getBoolean("PREF_RATEME", false)) {
            if (PrefsHelper.getInt("PREF_RATINGBAR_COUNT", 1) == 2 ||
                    PrefsHelper.getInt("PREF_RATINGBAR_COUNT", 1) % 6 == 0) {
                RatingDialog.createRatingDialog(activity);
            }
            PrefsHelper.putInt("PREF_RATINGBAR_COUNT", PrefsHelper.getInt("PREF_RATINGBAR_COUNT", 0) + 1);
        }


        // The returned instance is not kept. Only the getInstance call itself runs at startup.
        ItemBillingStatus.getInstance(activity);


        serverAdapter = new ServerAdapter(activity, servers);
        recyclerViewServer.setLayoutManager(new LinearLayoutManager(activity));
        recyclerViewServer.setAdapter(serverAdapter);
        // With nested scrolling off, the list does not pass its scrolling to a scrolling parent
        // inside the sliding panel.
        recyclerViewServer.setNestedScrollingEnabled(false);
        recyclerViewServer.setHasFixedSize(false);
        // Both listeners get this activity so they can reach its fields, such as the server lists
        // and showServer.
        serverAdapter.clickListener = new ServerClickListener(this);
        slidingUpPanelLayout.addPanelSlideListener(new HomePanelSlideListener(this));


        // current app version, compared with the latest one from the settings
        int version = 28;

        // The update screen opens only while the hard-coded version is below the one from
        // ItemAppSetting, and then only on every fifth check. The counter starts at 1, so the
        // checks read 1, 2, 3, 4, 5 and the fifth opens UpdateActivity.
        if (version < ItemAppSetting.getInstance().getAndroidVersion()) {
            if (PrefsHelper.getInt("PREF_NUMBER_SHOW_UPDATE", 1) % 5 == 0) {
                startActivity(new Intent(activity, UpdateActivity.class));
            }
            PrefsHelper.putInt("PREF_NUMBER_SHOW_UPDATE", PrefsHelper.getInt("PREF_NUMBER_SHOW_UPDATE", 1) + 1);
        }
        requestNotificationPermission();
    }

    /**
     * Returning true marks the chosen item as selected. Home, feedback and import close the drawer
     * themselves, while the web pages, share, rate and contact leave it open.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
        } else if (id == R.id.nav_feedback) {

            new FeedbackDialog().showFeedbackDialog(activity);
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
        } else if (id == R.id.nav_privacy) {
            WebActivity.start(activity, item.getTitle().toString(), "https://app.example/privacy.html");

        } else if (id == R.id.nav_termofuse) {
            WebActivity.start(activity, item.getTitle().toString(), "https://app.example/term.html");

        } else if (id == R.id.nav_license) {
            WebActivity.start(activity, item.getTitle().toString(), "https://app.example/license.html");

        } else if (id == R.id.nav_FAQ) {
            WebActivity.start(activity, item.getTitle().toString(), "https://app.example/faq.html");

        } else if (id == R.id.nav_share) {
            CrashlyticsHelper.shareApp(activity, "NAV_SHARE");
        } else if (id == R.id.nav_rate) {
            RatingDialog.createRatingDialog(activity);

        } else if (id == R.id.nav_contact) {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email_contact), "support@mail.example"});
            // The subject joins the current time in milliseconds, the app name and the same
            // version number used in onCreate.
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Request [" + System.currentTimeMillis() + "]" + getString(R.string.app_name) +
                    " " + "28");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "... Tomato Android");
            // The message/rfc822 type narrows the chooser to apps that handle email.
            emailIntent.setType("message/rfc822");
            startActivity(Intent.createChooser(emailIntent, "Email App"));

        } else if (id == R.id.nav_import_profile) {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
            // Reuses the profile button's click path, so importing a profile goes through the same
            // interstitial check and request code 4597 as tapping tvMyProfile.
            tvMyProfile.performClick();
        }
        return true;
    }

    @OnClick({R.id.imgMenu, R.id.tvMyProfile})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgMenu:
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.openDrawer(GravityCompat.START);
                break;
            case R.id.tvMyProfile:
                // showInterstitialByMode returns a flag. When it is true, ProfileActivity is
                // opened from the close callback. When it is false, it is opened directly below,
                // so the flag picks which of the two paths opens the profile screen.
                boolean isWaitLoadInterstital = InterstitialAdManager.getInstance(activity).showInterstitialByMode(ItemAppSetting.getInstance().getMapFullScreeAds(ProfileActivity.class.getSimpleName(), 4), new InterstitialAdManager.InterstitialCloseCallback() {
                    @Override
                    public void onResult(int type) {
                        Intent intent = new Intent(activity, ProfileActivity.class);
                        // Started for a result with 4597, so a chosen profile returns to
                        // onActivityResult.
                        startActivityForResult(intent, 4597);
                    }
                });

                if (!isWaitLoadInterstital) {
                    Intent intent = new Intent(this, ProfileActivity.class);
                    startActivityForResult(intent, 4597);
                }
                break;
        }
    }
}
