/*
 * Feeds banner images into a RecyclerView and doubles the item count so a list of several banners
 * is shown twice over. Each adapter position is folded back onto the backing list with a modulo,
 * so counting, view-type lookup, item lookup and binding all agree on which banner a position
 * shows. The view type, chosen when a holder is created, decides whether the banner gets a click
 * listener and a ripple foreground. Binding only loads the banner's picture through Glide, with a
 * placeholder shown until it arrives.
 */
package com.zalviren.carbon.view.home.pages.events.banner.adapter;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Banner;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.utils.ListUtils;

import java.util.ArrayList;

import com.drarerex.frame.provider.widget.swipe.ItemDismissHelper;

public class BannerAdapter extends BaseRecyclerAdapter<Banner, BannerViewHolder> {


    private final ItemClickListener<Banner> itemClickListener;
    /**
     * Resolved once when the adapter is constructed and reused as the foreground of every
     * clickable holder.
     */
    private final Drawable rippleDrawable = ResourceHelper.getDrawable(R.drawable.ripple_transparent);

    public BannerAdapter(ArrayList<Banner> itemList, ItemClickListener<Banner> itemClickListener) {
        super(itemList);
        this.itemClickListener = itemClickListener;
    }

    /**
     * Maps a position in the doubled range back to a list index: with 3 banners, position 4 gives
     * 4 % 3 = 1.
     */
    private int getAdjustedPosition(int position) {
        return position % itemList.size();
    }

    @Override
    public int getItemCount() {
        if (itemList != null) {
            int itemSize = itemList.size();
            // A single banner is shown once; two or more are shown as two full passes, so 3
            // banners give 6 positions. A null list reports 0, and so does an empty one, because 0
            // * 2 is 0.
            if (itemSize == 1) {
                return 1;
            }
            return itemSize * 2;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return EventHelper.getItemViewType(itemList.get(getAdjustedPosition(position)));
    }

    @Nullable
    @Override
    public Banner getItemAtPosition(int position) {
        return itemList.get(getAdjustedPosition(position));
    }

    @Override
    protected BannerViewHolder initViewHolder(ViewGroup parent, int viewType) {
        BannerViewHolder viewHolder = new BannerViewHolder(inflateHolderView(parent, R.layout.item_banner));
        // Only view type 1 gets the click listener and the ripple; any other type gets no listener
        // and has its foreground cleared.
        if (1 == viewType) {
            ListUtils.setItemClickListener(viewHolder.itemView,
                    viewHolder,
                    itemClickListener,
                    itemList);
            // View.setForeground is available only from API 23, so both branches check the version
            // first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                viewHolder.imageBanner.setForeground(rippleDrawable);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                viewHolder.imageBanner.setForeground(null);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
        Banner banner = itemList.get(getAdjustedPosition(position));
        GlideProvider.loadUrlDefault(holder.imageBanner.getContext(),
                banner.getPictureUrl(),
                holder.imageBanner,
                RequestOptions.placeholderOf(R.drawable.ic_placeholder_banner)
        );
    }

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return initViewHolder(parent, viewType);
    }

    @Override
    public boolean onItemDismiss(int fromPosition, int toPosition) {
        return ItemDismissHelper.onItemDismiss(this, fromPosition, toPosition);
    }
}
