/*
 * Handles a tap on a server row in the home screen's list. It collapses the sliding panel, then
 * sends users without the pro version to the premium store when the tapped server is premium.
 * Otherwise it marks the tapped server as selected and passes the free servers of its group to the
 * presenter's view. If the home fragment is active and not already connecting, it also updates the
 * flag image and country label and starts a connection. All state it touches lives on the host
 * activity and its home fragment.
 */
package app.home;

import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.fast.vpn.activity.home.HomeFragmentFree;
import com.fast.vpn.activity.home.MainActivityFree;
import com.fast.vpn.activity.premium.util.ItemBillingStatus;
import com.fast.vpn.data.server.ItemResponseServer;
import com.fast.vpn.model.ServerModel;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

import java.util.ArrayList;

import app.ads.PrefsHelper;
import app.ads.VoucherHelper;
import app.dialog.ItemClickListener;
import app.vpn.server.ServerPresenter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ServerItemClickListener implements ItemClickListener {


    public final MainActivityFree host;

    public ServerItemClickListener(MainActivityFree host) {
        this.host = host;
    }


    @Override
    public void onItemClick(int pos, Object itemClickObject) {

        // The cast assumes list items are ServerModel instances; any other object throws
        // ClassCastException here.
        ServerModel item = (ServerModel) itemClickObject;


        // Collapsing comes before the premium check, so the panel closes even when the store is
        // opened instead.
        host.slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        if (item.isPremium() && !ItemBillingStatus.getInstance(host.activity).isProVersion()) {
            VoucherHelper.openPremiumStore(host.activity);
        } else {

            // Clearing every flag before setting the tapped one leaves only that server selected
            // among host.servers.
            for (ServerModel it : host.servers)
                it.setSelect(false);

            item.setSelect(true);
            host.serverAdapter.notifyDataSetChanged();

            ServerPresenter presenter = host.homeFragment.presenter;

            // Collect the free servers of the selected group from the cached server list
            String json = PrefsHelper.getString("LIST_SERVER_WIREGUARD", "");
            // The group match is case-insensitive and premium members are skipped; with nothing
            // cached, the empty default skips parsing and an empty list is sent.
            ArrayList<ServerModel> groupServers = new ArrayList<>();
            if (!json.isEmpty()) {
                for (ServerModel server : presenter.gson.fromJson(json, ItemResponseServer.class).getData()) {
                    if (server.getGroup().equalsIgnoreCase(item.getGroup()) && !server.isPremium()) {
                        groupServers.add(server);
                    }
                }
            }
            // The list is only delivered while a view is attached to the presenter.
            if (presenter.isViewAdded()) {
                presenter.view.onServerList(true, groupServers);
            }


            HomeFragmentFree fragment = host.homeFragment;

            fragment.selectServer(item);
            if (fragment.isFragmentActive()) {

                // While a connection is in progress, only a toast is shown, and the image, label
                // and connect steps are skipped.
                if (fragment.connecting) {
                    Toast.makeText(fragment.activity, fragment.getString(R.string.wait_action_click), Toast.LENGTH_SHORT).show();


                } else {

                    MainActivityFree activity = fragment.activity;
                    // Glide loads the server image with automatic disk caching and shows the
                    // placeholder until it arrives.
                    RequestBuilder<Drawable> request = Glide.with(activity).load(item.getImage());
                    request = request.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                    request = request.placeholder(R.drawable.ic_place_holder);
                    request.into(fragment.imgImage);

                    fragment.tvCountry.setText(item.getCountryName());

                    fragment.connect("CLICK_IN_LIST", item);


                }
            }

            // This runs whether or not the fragment was active or connecting.
            host.showServer(item);
        }
    }
}
