/*
 * RecyclerView adapter that inflates item_profile rows showing each server's image, country name
 * and IP. Each bind installs a com.core.activity.ItemClickListener carrying this adapter, the
 * position, the item and type 1. That handler comes back through dispatchItemClick, which forwards
 * to the app.dialog listener that ProfileActivity assigns. The list is held by reference, so its
 * size and contents always match what the owner has put into it.
 */
package com.fast.vpn.activity.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.core.activity.ItemClickListener;
import com.fast.vpn.model.ServerModel;

import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

import java.util.List;

/**
 * Shows the caller's profile list itself, not a copy. A row tap reaches clickListener through
 * the shared row handler (type 1).
 */
public class ProfileAdapter extends RecyclerView.Adapter {
    /**
     * Used for inflation and for Glide; ProfileActivity passes its activity.
     */
    public Context context;
    public List<ServerModel> profiles;
    /**
     * Note the two listener types: this field is the app.dialog ItemClickListener, while the row
     * click handler is the com.core.activity one.
     */
    public app.dialog.ItemClickListener<ServerModel> clickListener;

    public ProfileAdapter(Context context, List<ServerModel> profiles) {
        this.context = context;
        this.profiles = profiles;
    }

    /**
     * Called by the shared row handler. A tap is ignored when the adapter has no listener.
     */
    public static void dispatchItemClick(ProfileAdapter adapter, int position, ServerModel item, View view) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onItemClick(position, item);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the live list, so the count reflects whatever the owner added before layout.
        return profiles.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_profile, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        ServerModel item = profiles.get(position);
        // Rebinding a recycled row replaces its listener, so the captured position and item follow
        // the row's current content.
        viewHolder.itemView.setOnClickListener(new ItemClickListener(this, position, item, 1));
        // Glide shows ic_place_holder until the image arrives, and loading into a recycled view
        // replaces that view's earlier request.
        Glide.with(context).load(item.getImage()).placeholder(R.drawable.ic_place_holder).into(viewHolder.imgImage);
        viewHolder.tvCountry.setText(item.getCountryName());
        viewHolder.tvIp.setText(item.getIp());
    }

    /**
     * Looks up the three row views once per inflated row, so binding does no findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgImage;
        public TextView tvCountry;
        public TextView tvIp;

        public ViewHolder(View itemView) {
            super(itemView);
            imgImage = itemView.findViewById(R.id.imgImage);
            tvCountry = itemView.findViewById(R.id.tvCountry);
            tvIp = itemView.findViewById(R.id.tvIp);
        }
    }
}
