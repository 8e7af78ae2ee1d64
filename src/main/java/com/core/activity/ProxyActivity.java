/*
 * Builds the list of installed apps when the screen is created and gives ProxyAdapter a second
 * list holding the same model objects. It registers itself as the row click listener, so each tap
 * flips one app's selected flag and redraws only that row. The mode radio group is set from the
 * stored preference before its change listener is attached. Selections made here live only in the
 * AppInfoModel objects; this class writes nothing to preferences itself.
 */
package com.core.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.vpn.model.AppInfoModel;
import com.fast.vpn.model.ProxyMode;

import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

import java.util.ArrayList;
import java.util.List;

import app.ads.PrefsHelper;
import app.dialog.BaseActivity;

/**
 * The per-app VPN mode screen: the installed apps with a check mark each, and the mode radios
 * that ProxyModeChangeListener stores under PREF_APP_VPN_MODE.
 */
public class ProxyActivity extends BaseActivity implements app.dialog.ItemClickListener<AppInfoModel> {
    /**
     * Every installed app except this one, in the order the package manager returns them.
     */
    public List<AppInfoModel> apps = new ArrayList<>();
    /**
     * Handed to the adapter by reference, so any change to this list needs an adapter notify
     * before it shows. It starts with the same objects as apps.
     */
    public List<AppInfoModel> displayedApps = new ArrayList<>();
    /**
     * The selection kept while the mode is OFF. A List, because AppInfoModel defines equals but
     * not hashCode.
     */
    public List<AppInfoModel> savedSelection = new ArrayList<>();
    public boolean needsSort = true;
    public ProxyAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proxy);
        // Every installed app except this one
        PackageManager packageManager = getPackageManager();
        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            // This app's own package is left out, so the list never offers it.
            if (info.packageName.equals(getPackageName())) continue;
            AppInfoModel model = new AppInfoModel();
            // loadLabel returns a CharSequence; String.valueOf turns it into the String the model
            // stores.
            model.setAppName(String.valueOf(info.loadLabel(packageManager)));
            model.setPackname(info.packageName);
            // An app counts as a user app when the system flag is clear. For example, flags with
            // FLAG_SYSTEM set give false.
            model.setUserApp((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0);
            model.setAppIcon(info.loadIcon(packageManager));
            apps.add(model);
        }
        displayedApps.addAll(apps);
        // The inherited activity field serves as the adapter's context for inflating rows.
        adapter = new ProxyAdapter(activity, displayedApps);
        adapter.clickListener = this;
        RecyclerView recyclerView = findViewById(R.id.recyclerViewApp);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);

        // The stored mode is checked before the listener is set, so opening the screen stores
        // nothing.
        RadioGroup radioGroup = findViewById(R.id.radioGroupProxy);
        // A missing preference reads as OFF. A stored value that matches neither ON nor BYPASS
        // also falls through to the OFF radio.
        int mode = PrefsHelper.getInt("PREF_APP_VPN_MODE", ProxyMode.OFF.getValues());
        if (mode == ProxyMode.ON.getValues()) {
            radioGroup.check(R.id.proxyOn);
        } else if (mode == ProxyMode.BYPASS.getValues()) {
            radioGroup.check(R.id.proxyBypass);
        } else {
            radioGroup.check(R.id.proxyOff);
        }
        radioGroup.setOnCheckedChangeListener(new ProxyModeChangeListener(this));
    }

    @Override
    public void onItemClick(int position, AppInfoModel app) {
        // Only the in-memory flag flips, and notifyItemChanged rebinds just the tapped row, so its
        // check image updates.
        app.setSelected(!app.isSelected());
        adapter.notifyItemChanged(position);
    }
}
