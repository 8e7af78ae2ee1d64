/*
 * Feeds a list of ServerModel entries to a RecyclerView, one row per server showing an image, a
 * country and city label, a selection check mark and a five-step quality icon. onCreateViewHolder
 * inflates a row and binds its views through ButterKnife, then onBindViewHolder fills them from
 * the item at the given position. The adapter keeps the caller's list reference, so that list's
 * size and order decide the rows.
 */
package com.fast.vpn.activity.server;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.fast.vpn.model.ServerModel;

import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.RequestBuilder;

import java.util.List;

import app.dialog.ItemClickListener;

public class ServerAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<ServerModel> servers;
    public ItemClickListener<ServerModel> clickListener;

    public ServerAdapter(Context context, List<ServerModel> servers) {
        this.context = context;
        this.servers = servers;
    }

    @Override
    public int getItemCount() {
        return servers.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final ServerModel item = servers.get(position);
        // A new listener is attached on every bind so that a recycled row reports the position and
        // item it now shows, not the ones it held before.
        viewHolder.lnlServer.setOnClickListener(new com.core.activity.ItemClickListener(this, position, item, 2));
        // Glide caches the image on disk in both source and resized form and shows the placeholder
        // until loading ends; loading into the same ImageView also replaces any request left over
        // from the row's previous item.
        RequestBuilder<Drawable> builder = Glide.with(context).load(item.getImage());
        builder.diskCacheStrategy(DiskCacheStrategy.ALL);
        builder.placeholder(R.drawable.ic_place_holder);
        builder.into(viewHolder.imgImage);
        // An empty city gives just the country, e.g. "Japan"; otherwise the label reads "Japan -
        // Tokyo".
        viewHolder.tvCountry.setText(item.getCountryName() + (item.getCity().isEmpty() ? "" : (" - " + item.getCity())));
        // Both branches set an image so that a recycled row never keeps the previous item's check
        // mark.
        if (item.isSelect()) {
            viewHolder.imgState.setImageResource(R.drawable.ic_check_selected);
        } else {
            viewHolder.imgState.setImageResource(R.drawable.ic_check_normal);
        }
        // Thresholds step by two: under 3 gives icon 1, under 5 icon 2, under 7 icon 3, under 9
        // icon 4, and anything else icon 5. For example, quality 4 fails < 3 and passes < 5,
        // giving icon 2; negative values land on icon 1.
        if (item.getQuality() < 3) viewHolder.imgQuality.setImageResource(R.drawable.ic_quality_1);
        else if (item.getQuality() < 5)
            viewHolder.imgQuality.setImageResource(R.drawable.ic_quality_2);
        else if (item.getQuality() < 7)
            viewHolder.imgQuality.setImageResource(R.drawable.ic_quality_3);
        else if (item.getQuality() < 9)
            viewHolder.imgQuality.setImageResource(R.drawable.ic_quality_4);
        else viewHolder.imgQuality.setImageResource(R.drawable.ic_quality_5);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself while the row
        // still takes the parent's layout params.
        final View v = LayoutInflater.from(context).inflate(R.layout.item_server, parent, false);
        final ViewHolder viewHolder = new ViewHolder(v);
        ButterKnife.bind(viewHolder, v);
        return viewHolder;
    }

    /**
     * These fields stay null until onCreateViewHolder calls ButterKnife.bind, which fills them
     * through ServerAdapter$ViewHolder_ViewBinding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lnlServer)
        public View lnlServer;
        @BindView(R.id.imgImage)
        public ImageView imgImage;
        @BindView(R.id.tvCountry)
        public TextView tvCountry;
        @BindView(R.id.imgState)
        public ImageView imgState;
        @BindView(R.id.imgQuality)
        public ImageView imgQuality;

        public ViewHolder(final View itemView) {
            super(itemView);
        }
    }
}
