/*
 * Runs the free home screen. It binds views through ButterKnife, puts a HomeFragmentFree in the
 * container and sets up the drawer and the sliding server panel, whose list reads the servers
 * field. Startup also runs launch-counted prompts kept in PrefsHelper (rating dialog, update
 * screen) and, where the SDK reports an EEA or unknown location, an ad-consent flow. Back presses
 * close one layer at a time: first the drawer, then an open panel, then an exit confirmation. The
 * profile screen opens with request code 4597, and a RESULT_OK for code 2111 makes the home
 * fragment connect to its selected server.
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

import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.home.ServerItemClickListener;
import app.home.HomePanelSlideListener;

import app.dialog.BaseActivity;
import app.dialog.FeedbackDialog;
import app.dialog.RatingDialog;

import app.ads.DialogHelper;
import app.ads.InterstitialAdManager;
import app.ads.PrefsHelper;



/**
 * Acts as its own drawer item listener, registered in onCreate through
 * setNavigationItemSelectedListener(this).
 */
public class MainActivityFree extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    public static final int DEFAULT_POSITION = 0;

    @Override
    public void onBackPressed() {
        CrashlyticsHelper.shouldRefreshTtl();
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Each press undoes only the outermost layer, so an open drawer is closed and nothing else
        // happens.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (slidingUpPanelLayout != null && (slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            // Shows no exit dialog for an activity that is already finishing.
            if (activity.isFinishing()) return;
            DialogHelper.showOkCancelDialog(activity,
                    getString(R.string.exit_dialog_title),
                    getString(R.string.exit_dialog_msg),
                    new DialogHelper.DialogCallback() {
                        @Override
                        public void onPositiveClick() {
                            // Only the positive button reaches the default back handling, which
                            // finishes the activity. The negative and neutral buttons do nothing
                            // here.
                            MainActivityFree.super.onBackPressed();
                        }

                        @Override
                        public void onNegativeClick() {

                        }

                        @Override
                        public void onNeutralClick() {

                        }
                    });

        }
    }

    public HashMap<String, String> ipByGroup = new HashMap<>();

    /**
     * Fills the panel header with the server's image, country name and quality icon. The bound
     * views must already be set, so call this only after onCreate has run.
     */
    public void showServer(ServerModel server) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(server.getImage());
        // ALL caches both the fetched image and its transformed form on disk. The placeholder
        // shows until the load finishes.
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestBuilder.placeholder(R.drawable.ic_place_holder);
        requestBuilder.into(imgImage);
        tvCountry.setText(server.getCountryName());
        // Quality maps to five icons in bands of two. For whole numbers, below 3 gives icon 1, 3–4
        // icon 2, 5–6 icon 3, 7–8 icon 4, and 9 or more icon 5. For example, a quality of 6 fails
        // the < 3 and < 5 tests, passes < 7, and shows ic_quality_3.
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

    /**
     * This is the list ServerAdapter receives in onCreate. The adapter is built over this list,
     * not over serverList.
     */
    public List<ServerModel> servers = new ArrayList<>();

    @BindView(R.id.tvCountry)
    public TextView tvCountry;
    @BindView(R.id.imgImage)
    public ImageView imgImage;
    @BindView(R.id.imgQuality)
    public ImageView imgQuality;
    @BindView(R.id.tvMyProfile)
    public TextView tvMyProfile;

    @BindView(R.id.recyclerViewServer)
    public RecyclerView recyclerViewServer;
    @BindView(R.id.progressGetConfigServer)
    public ProgressBar progressGetConfigServer;
    @BindView(R.id.sliding_layout)
    public SlidingUpPanelLayout slidingUpPanelLayout;

    public ServerAdapter serverAdapter;
    public List<ServerModel> serverList = new ArrayList<>();

    /**
     * Kept as a field so the form's listener can call show() once the asynchronous load finishes.
     */
    public ConsentForm consentForm;

    /**
     * The generated view binding routes clicks on both views here through a debouncing listener.
     */
    @OnClick({R.id.imgMenu, R.id.tvMyProfile})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgMenu:
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.openDrawer(GravityCompat.START);
                break;
            case R.id.tvMyProfile:
                // Tries to show an interstitial chosen by the app setting for the profile screen.
                // Its close callback then opens ProfileActivity with request code 4597, the code
                // onActivityResult checks for a returned profile.
                boolean showAdsSuccess = InterstitialAdManager.getInstance(activity).showInterstitialByMode(ItemAppSetting.getInstance().getMapFullScreeAds("ProfileActivity", 4), new InterstitialAdManager.InterstitialCloseCallback() {
                    @Override
                    public void onResult(int type) {
                        Intent intent = new Intent(activity, ProfileActivity.class);
                        startActivityForResult(intent, 4597);

                    }
                });
                // When the call reports that no ad was shown, the profile screen opens directly
                // instead of from the callback.
                if (!showAdsSuccess) {
                    Intent intent = new Intent(this, ProfileActivity.class);
                    startActivityForResult(intent, 4597);
                }
                break;
        }
    }

    /**
     * Set in onCreate and read by onActivityResult to start a connection; it is null before
     * onCreate runs.
     */
    public HomeFragmentFree homeFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding has to come before the panel and server list setup below, because those fields
        // stay null until bound.
        ButterKnife.bind(this, this.getWindow().getDecorView());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // The toggle keeps the toolbar's drawer icon in step with the drawer, and syncState gives
        // it the right initial state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        // Replacing, rather than adding, leaves this HomeFragmentFree as the container's fragment,
        // and the field keeps a direct reference to it.
        homeFragment = new HomeFragmentFree();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, homeFragment);
        fragmentTransaction.commit();

        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Shares plain text with the app name as the subject and a store link built
                    // from the package name. Any exception thrown while building or starting the
                    // intent is caught and ignored.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    String shareSub = getString(R.string.app_name);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                    String shareBody = "\nTomato VPN, come with me!" +
                            "\n\nhttps://play.google.com/store/apps/details?id=" + activity.getApplicationContext()
                            .getPackageName() + " \n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

                    startActivity(shareIntent);
                    CrashlyticsHelper.logEventKey(activity, "HOME_SHARE");
                } catch (Exception e) {

                }
            }
        });
        findViewById(R.id.btnShare).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Counts long presses in PrefsHelper, starting from 0 when unset, and shows a
                // toast on every third press (3, 6, 9, …). Returning false reports the long press
                // as not consumed.
                PrefsHelper.putInt("PREF_PREMIUM_MANUAL", PrefsHelper.getInt("PREF_PREMIUM_MANUAL", 0) + 1);
                if (PrefsHelper.getInt("PREF_PREMIUM_MANUAL", 1) % 3 == 0) {
                    Toast.makeText(activity, "DONE", Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });
        // The consent request is made only where the SDK reports an EEA or unknown location.
        if (ConsentInformation.getInstance(activity).isRequestLocationInEeaOrUnknown()) {
            String[] publisherId = {"pub-0000000000000000"};
            ConsentInformation.getInstance(activity).requestConsentInfoUpdate(publisherId, new ConsentInfoUpdateListener() {
                @Override
                public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                    // User's consent status successfully updated.
                    ConsentInformation.getInstance(activity).setConsentStatus(consentStatus);
                    // Whatever status the update returns is stored first, and only UNKNOWN goes on
                    // to show the form.
                    if (consentStatus == ConsentStatus.UNKNOWN) {
                        URL privacyUrl = null;
                        try {
                            privacyUrl = new URL("http://app-legal.example/tomato_vpn_privacy.html");
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                        // Offers personalized, non-personalized and ad-free choices. The form is
                        // displayed from onConsentFormLoaded, not right after load().
                        consentForm = new ConsentForm.Builder(activity, privacyUrl)
                                .withListener(new ConsentFormListener() {
                                    @Override
                                    public void onConsentFormLoaded() {
                                        consentForm.show();
                                    }

                                    @Override
                                    public void onConsentFormOpened() {
                                        // Consent form was displayed.
                                    }

                                    @Override
                                    public void onConsentFormClosed(
                                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {

                                    }

                                    @Override
                                    public void onConsentFormError(String errorDescription) {

                                    }
                                })
                                .withPersonalizedAdsOption()
                                .withNonPersonalizedAdsOption()
                                .withAdFreeOption()
                                .build();
                        // load() comes after the assignment because the loaded callback reads the
                        // consentForm field.
                        consentForm.load();
                    }
                }

                @Override
                public void onFailedToUpdateConsentInfo(String errorDescription) {
                }
            });
        }

        // The rating prompt runs until PREF_RATEME is set. The check defaults to 1 but the
        // increment defaults to 0, so launches 1 and 2 both read 1. Launch 3 reads 2 and shows the
        // dialog, and launches 7, 13 and 19 read 6, 12 and 18 and show it again.
        if (!PrefsHelper.prefs.getBoolean("PREF_RATEME", false)) {
            if (PrefsHelper.getInt("PREF_RATINGBAR_COUNT", 1) == 2 || PrefsHelper.getInt("PREF_RATINGBAR_COUNT", 1) % 6 == 0) {
                RatingDialog.createRatingDialog(activity);
            }
            PrefsHelper.putInt("PREF_RATINGBAR_COUNT", PrefsHelper.getInt("PREF_RATINGBAR_COUNT", 0) + 1);
        }
        ItemBillingStatus.getInstance(activity);
        // The adapter reads the servers list, so the panel shows whatever that list holds.
        serverAdapter = new ServerAdapter(activity, servers);
        recyclerViewServer.setLayoutManager(new LinearLayoutManager(activity));
        recyclerViewServer.setAdapter(serverAdapter);
        recyclerViewServer.setNestedScrollingEnabled(false);//disable scroll recycler
        recyclerViewServer.setHasFixedSize(false);

        serverAdapter.clickListener = new ServerItemClickListener(this);
        HomePanelSlideListener panelSlideListener = new HomePanelSlideListener(this);
        slidingUpPanelLayout.addPanelSlideListener(panelSlideListener);
        // prompt to update when the configured version is newer than 28
        if (28 < ItemAppSetting.getInstance().getAndroidVersion()) {
            // Applies only while the configured version exceeds 28. The count starts at 1 and
            // grows after the check, so qualifying launches read 1 to 5, and the fifth opens
            // UpdateActivity, then the tenth, and so on.
            if (PrefsHelper.getInt("PREF_NUMBER_SHOW_UPDATE", 1) % 5 == 0) {
                startActivity(new Intent(activity, UpdateActivity.class));
            }
            PrefsHelper.putInt("PREF_NUMBER_SHOW_UPDATE", PrefsHelper.getInt("PREF_NUMBER_SHOW_UPDATE", 1) + 1);
        }

        requestNotificationPermission();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

   }

    /**
     * Returning true marks the tapped item as selected. Only the home, feedback and import items
     * close the drawer here; the other items leave it open behind the new screen or dialog.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
        } else if (id == R.id.nav_feedback) {
            new FeedbackDialog().showFeedbackDialog(activity);
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
        } else if (id == R.id.nav_privacy) {
            // The menu item's own title becomes the heading of the web screen.
            WebActivity.start(activity, item.getTitle().toString(), "https://app-legal.example/tomato_vpn_privacy.html");
        } else if (id == R.id.nav_termofuse) {
            WebActivity.start(activity, item.getTitle().toString(), "https://app-legal.example/tomato_vpn_term.html");
        } else if (id == R.id.nav_license) {
            WebActivity.start(activity, item.getTitle().toString(), "https://app-legal.example/tomato_vpn_license.html");
        } else if (id == R.id.nav_FAQ) {
            WebActivity.start(activity, item.getTitle().toString(), "https://app-legal.example/tomato_vpn_faq.html");
        } else if (id == R.id.nav_share) {
            CrashlyticsHelper.shareApp(activity, "NAV_SHARE");
        } else if (id == R.id.nav_rate) {
            RatingDialog.createRatingDialog(activity);
        } else if (id == R.id.nav_contact) {

            // Addresses two recipients. The subject joins the current time in milliseconds, the
            // app name and a fixed 28. The message/rfc822 type limits the chooser to apps that
            // handle that type.
            Intent email = new Intent(Intent.ACTION_SEND);
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email_contact), "support@mail.example"});

            email.putExtra(Intent.EXTRA_SUBJECT, "Request [" + System.currentTimeMillis() + "]" + getString(R.string.app_name) + " " + "28");
            email.putExtra(Intent.EXTRA_TEXT, "... Tomato Android");
            email.setType("message/rfc822");
            startActivity(Intent.createChooser(email, "Email App"));
        } else if (id == R.id.nav_import_profile) {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
            // Goes through the profile label's bound click path, including the possible
            // interstitial before ProfileActivity opens.
            tvMyProfile.performClick();
        }
        return true;
    }

    /**
     * Request 2111 with RESULT_OK connects the fragment's selectedServer, tagged CONNECT_BUTTON.
     * Request 4597 with RESULT_OK reads the CONNECT_PROFILE extra as a ServerModel.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2111) {
            if (resultCode == RESULT_OK) {
                homeFragment.connect("CONNECT_BUTTON", homeFragment.selectedServer);
            } else {
                Objects.requireNonNull(homeFragment);
            }
        } else if (requestCode == 2112) {
        } else if (requestCode == 4597 && resultCode == RESULT_OK) {
            ServerModel server = (ServerModel) data.getSerializableExtra("CONNECT_PROFILE");
            if (server != null) {

            }
        }
    }
}
