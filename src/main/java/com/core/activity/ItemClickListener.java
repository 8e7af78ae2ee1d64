/*
 * Routes a click on a recycler-view row to the handler of the adapter that created it. Each
 * listener stores the adapter, row position, item and a type code, and onClick chooses the adapter
 * class from that code. Code 0 goes to a ProxyAdapter's listener, code 1 goes to
 * ProfileAdapter.dispatchItemClick, and any other code goes to a ServerAdapter's listener.
 */
package com.core.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.vpn.activity.profile.ProfileAdapter;
import com.fast.vpn.activity.server.ServerAdapter;
import com.fast.vpn.model.AppInfoModel;
import com.fast.vpn.model.ServerModel;


public final class ItemClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick. It must match the actual adapter and item classes, or the casts
     * there throw ClassCastException.
     */
    public final int type;
    public final Object adapter;
    /**
     * This is the row index at the moment the listener was built, not one looked up again at click
     * time.
     */
    public final int position;
    public final Object item;

    public ItemClickListener(RecyclerView.Adapter adapter, int position, Object item, int type) {
        this.type = type;
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ProxyAdapter proxyAdapter = (ProxyAdapter) this.adapter;
                int appPosition = this.position;
                AppInfoModel appInfoModel = (AppInfoModel) this.item;
                // The listener field may be unset, so a click with no listener is silently
                // ignored.
                app.dialog.ItemClickListener<AppInfoModel> listener = proxyAdapter.clickListener;
                if (listener != null) {
                    listener.onItemClick(appPosition, appInfoModel);
                    return;
                }
                return;
            case 1:
                // The clicked View is passed along only on this path, so the profile handler can
                // use it.
                ProfileAdapter.dispatchItemClick((ProfileAdapter) this.adapter, this.position, (ServerModel) this.item, view);
                return;
            // Every code other than 0 and 1 lands here, so an unexpected code is treated as a
            // server row.
            default:
                ServerAdapter serverAdapter = (ServerAdapter) this.adapter;
                int serverPosition = this.position;
                ServerModel serverModel = (ServerModel) this.item;
                app.dialog.ItemClickListener<ServerModel> listener2 = serverAdapter.clickListener;
                if (listener2 != null) {
                    listener2.onItemClick(serverPosition, serverModel);
                    return;
                }
                return;
        }
    }
}
