/*
 * Handles a tap on a server row in the OpenVPN host's list, working on state the host owns: its
 * servers list and adapter, its sliding panel, and its home fragment with that fragment's
 * ServerPresenter. The steps run in a fixed order. The panel collapses, then the premium gate
 * runs, then the row is marked, then the free servers of the tapped group go to the presenter's
 * view. Last, the server is handed to the fragment and then to host.showServer. Only the premium
 * gate can end the flow early.
 */
package home;

import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.fast.vpn.activity.home.HomeFragment;
import com.fast.vpn.activity.home.MainActivity;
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

/**
 * The OpenVPN host's twin of app.home.ServerItemClickListener. A premium server without a pro
 * purchase opens the store. Any other server becomes the selection, and the home fragment connects
 * to it unless a connection is in progress.
 */
public class ServerClickListener implements ItemClickListener<ServerModel> {

    /**
     * Supplies every view and collaborator the click touches; the listener keeps no state of its
     * own.
     */
    public final MainActivity host;

    public ServerClickListener(MainActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(int pos, ServerModel item) {
        // Collapsed before the premium check, so the panel also closes when the tap only leads to
        // the store.
        host.slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        // On this path nothing else changes: the old selection, the presenter's view and the
        // fragment keep their state.
        if (item.isPremium() && !ItemBillingStatus.getInstance(host.activity).isProVersion()) {
            VoucherHelper.openPremiumStore(host.activity);
            return;
        }
        // Clears every mark before setting the tapped one, so exactly one row is marked, provided
        // the item is one of host.servers.
        for (ServerModel it : host.servers)
            it.setSelect(false);
        item.setSelect(true);
        // A full refresh, because both the previously marked row and the new one change.
        host.serverAdapter.notifyDataSetChanged();

        ServerPresenter presenter = host.homeFragment.presenter;
        // The free servers of the tapped group, from the cached OpenVPN list
        String json = PrefsHelper.getString("LIST_SERVER", "");
        ArrayList<ServerModel> groupServers = new ArrayList<>();
        // With no cached list (the default "") the group list stays empty and is still handed on
        // below.
        if (!json.isEmpty()) {
            // Groups match ignoring case, so "US" and "us" join. Premium servers of the group are
            // dropped whether or not the user has pro.
            for (ServerModel server : presenter.gson.fromJson(json, ItemResponseServer.class).getData()) {
                if (server.getGroup().equalsIgnoreCase(item.getGroup()) && !server.isPremium()) {
                    groupServers.add(server);
                }
            }
        }
        // The list reaches the view only while it is attached; otherwise it is discarded.
        if (presenter.isViewAdded()) {
            presenter.view.onServerList(true, groupServers);
        }

        HomeFragment fragment = host.homeFragment;
        fragment.selectServer(item);
        // selectServer has already run, so an inactive fragment still gets the new selection but
        // nothing connects.
        if (fragment.isFragmentActive()) {
            // A tap during a connection only shows the wait toast, although the selection has
            // changed above.
            if (fragment.connecting) {
                Toast.makeText(fragment.mainActivity, fragment.getString(R.string.wait_action_click), Toast.LENGTH_SHORT).show();
            } else {
                // The flag and country label are updated before connect, so the home screen shows
                // the server being connected.
                Glide.with(fragment.mainActivity).load(item.getImage()).placeholder(R.drawable.ic_place_holder).into(fragment.imgImage);
                fragment.tvCountry.setText(item.getCountryName());
                fragment.connect("CLICK_IN_LIST", item);
            }
        }
        // Reached on every non-premium path, whatever the fragment's state.
        host.showServer(item);
    }
}
