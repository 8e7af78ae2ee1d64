/*
 * Binds AppInfoModel rows to item_proxy views, showing the icon, the name and a check image chosen
 * from the selected flag. Each bind attaches a new ItemClickListener carrying this adapter, the
 * position, the item and type 0. The owner must notify the adapter after changing the list,
 * because the list is held by reference.
 */
package com.core.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.vpn.model.AppInfoModel;

import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

import java.util.List;

/**
 * Shows the caller's app list itself, not a copy, with a check mark for each selected app. A row
 * tap reaches clickListener through the shared row handler (type 0).
 */
public class ProxyAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<AppInfoModel> apps;
    /**
     * Assigned by the owner after construction, and null until then.
     */
    public app.dialog.ItemClickListener<AppInfoModel> clickListener;

    public ProxyAdapter(Context context, List<AppInfoModel> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_proxy, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        AppInfoModel item = apps.get(position);
        // The click listener is replaced on every bind, so a recycled row reports the position and
        // item it was last bound to.
        viewHolder.itemView.setOnClickListener(new ItemClickListener(this, position, item, 0));
        viewHolder.imgAppIcon.setImageDrawable(item.getAppIcon());
        viewHolder.tvAppName.setText(item.getAppName());
        // Both states are set, because rows are recycled.
        viewHolder.imgAppCheck.setImageResource(item.isSelected() ? R.drawable.ic_check_selected : R.drawable.ic_check_normal);
    }

    /**
     * Looks up the three child views once per inflated row, so binding does not repeat
     * findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgAppIcon;
        public TextView tvAppName;
        public ImageView imgAppCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            imgAppIcon = itemView.findViewById(R.id.imgAppIcon);
            tvAppName = itemView.findViewById(R.id.tvAppName);
            imgAppCheck = itemView.findViewById(R.id.imgAppCheck);
        }
    }
}
