/*
 * Reads the cached server list from preferences, parses it with Gson and hands it to
 * ProfileAdapter, registering itself as the row listener. A tap either sends the user to the
 * premium store and leaves this screen open, or puts the chosen ServerModel into the result intent
 * and finishes. The adapter shares the same profiles list, and the list is filled only once, in
 * onCreate, before the adapter is built.
 */
package com.fast.vpn.activity.profile;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.vpn.activity.premium.util.ItemBillingStatus;
import com.fast.vpn.data.server.ItemResponseServer;
import com.fast.vpn.model.ServerModel;
import com.google.gson.Gson;

import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

import java.util.ArrayList;
import java.util.List;

import app.ads.PrefsHelper;
import app.ads.VoucherHelper;
import app.dialog.BaseActivity;
import app.dialog.ItemClickListener;

/**
 * Lists the OpenVPN profiles the app already holds: the server list cached under LIST_SERVER by
 * the OpenVPN home. Picking one returns it to the caller (request 4597) as CONNECT_PROFILE; a
 * premium one without a pro purchase opens the store instead, as the server panels do.
 */
public class ProfileActivity extends BaseActivity implements ItemClickListener<ServerModel> {
    /**
     * Shared with the adapter by reference, so a later change to this list shows only after the
     * adapter is notified.
     */
    public List<ServerModel> profiles = new ArrayList<>();
    public ProfileAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // No cache, or a cache that does not parse, leaves the list empty.
        String json = PrefsHelper.getString("LIST_SERVER", "");
        if (!json.isEmpty()) {
            try {
                // Gson can return null here, and JSON without a data field leaves getData() null;
                // the check below skips both.
                ItemResponseServer cached = new Gson().fromJson(json, ItemResponseServer.class);
                if (cached != null && cached.getData() != null) {
                    profiles.addAll(cached.getData());
                }
            } catch (Exception ex) {
                // The parse error is swallowed, so the screen opens with an empty list rather than
                // failing.
                ex.toString();
            }
        }
        adapter = new ProfileAdapter(activity, profiles);
        // Set before the adapter is attached, so no row can be tapped while the listener is still
        // missing.
        adapter.clickListener = this;
        RecyclerView recyclerView = findViewById(R.id.recyclerViewProfile);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position, ServerModel profile) {
        // Because isProVersion always returns false, every premium profile goes to the store and
        // only free profiles are ever returned.
        if (profile.isPremium() && !ItemBillingStatus.getInstance(activity).isProVersion()) {
            VoucherHelper.openPremiumStore(activity);
            return;
        }
        Intent data = new Intent();
        // The caller reads the chosen profile back from this extra when it handles the result.
        data.putExtra("CONNECT_PROFILE", profile);
        setResult(RESULT_OK, data);
        finish();
    }
}
