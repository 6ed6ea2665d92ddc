/*
 * Binds items as either plain rows or premium cards, a choice made once in the constructor, and
 * decides which items pass the filter. The base filter adapter calls filterCondition per item with
 * the current query. That check combines a case-insensitive text match with a track check, whose
 * state is set from outside through the TrackFilterAdapterCallback setters. None of those setters
 * re-runs the filter, so the caller has to trigger filtering again after changing them.
 */
package com.zalviren.carbon.view.home.pages.events.customcomponentlist.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.base.TrackFilterAdapterCallback;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.ItemExchange;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.view.home.pages.events.customcomponentlist.adapter.premium.PremiumCustomListViewHolder;
import com.drarerex.frame.provider.adapter.BaseFilterRecyclerAdapter;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of a custom component, filtered by the search text, the selected tracks and favourites.
 * A simple list shows plain rows; otherwise each row is a card with the item's description.
 */
public class CustomListAdapter extends BaseFilterRecyclerAdapter<Item, CustomListItemViewHolder> implements TrackFilterAdapterCallback<Item, Track> {

    private final boolean isSimpleList;

    private final ArrayList<Track> trackList = new ArrayList<>();

    /**
     * isNoTrackActive starts true, so items without tracks show until the no-track option is
     * turned off; the other flags start false.
     */
    private boolean isTrackAvailable, isNoTrackActive = true, isSelectAllActive, isFavoriteEnabled;

    public CustomListAdapter(@Nullable ItemClickListener<Item> itemClickListener) {
        // The one-argument constructor picks the simple-row layout.
        this(itemClickListener, true);
    }

    public CustomListAdapter(@Nullable ItemClickListener<Item> itemClickListener, boolean isSimpleList) {
        super(new ArrayList<>(), itemClickListener);
        this.isSimpleList = isSimpleList;
    }

    @Override
    protected CustomListItemViewHolder initViewHolder(ViewGroup parent, int viewType) {
        CustomListItemViewHolder holder = isSimpleList
                ? new CustomListItemViewHolder(inflateHolderView(parent, R.layout.item_custom_list))
                : new PremiumCustomListViewHolder(inflateHolderView(parent, R.layout.item_custom_list_premium));
        // Only the chevron is set here, once per created holder. The null check covers layouts
        // that have no chevron.
        if (holder.imageChevronEnd != null) {
            holder.imageChevronEnd.setVisibility(View.VISIBLE);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CustomListItemViewHolder holder, int position) {
        Item item = itemList.get(position);

        GlideProvider.loadUrlDefault(holder.imageIcon.getContext(), item.getPictureUrl(), holder.imageIcon,
                RequestOptions.placeholderOf(R.drawable.ic_placeholder_event_small),
                GlideProvider.getFitCenterBorderedDefault());
        holder.textName.setText(item.getName());
        TextUtilsFrame.setTextOrHide(item.getInfo(), holder.textInfo);
        // The tags show the item's own tracks, not the filter's selected tracks.
        holder.swapTags(item.getTracks());

        ItemExchange itemExchange = item.getItemExchange();
        // Both marks read the item's exchange record, and with no record neither one shows. The
        // note mark also needs a note that is not blank.
        holder.imageFavorite.setVisibility(itemExchange != null && itemExchange.isBookmark() ? View.VISIBLE : View.GONE);
        holder.imageNote.setVisibility(itemExchange != null && TextUtilsFrame.isNotBlank(itemExchange.getNote()) ? View.VISIBLE : View.GONE);

        // Only premium holders get a description, and those are the holders created when
        // isSimpleList is false.
        if (holder instanceof PremiumCustomListViewHolder) {
            TextUtilsFrame.setTextOrHide(item.getOverview(), ((PremiumCustomListViewHolder) holder).textDescription);
        }
    }

    /**
     * An item shows when its name or info holds the search text and it passes the track (or
     * favourite) filter.
     */
    @Override
    protected synchronized boolean filterCondition(Item item, String query) {
        return checkTextCondition(item, query) && checkTrackCondition(item);
    }

    private boolean checkTextCondition(Item item, String query) {
        // An empty query lets every item through the text check, so only the track check decides.
        if (!TextUtilsFrame.isStringNotEmpty(query)) {
            return true;
        }
        // Both sides are lower-cased with the default locale. A null name or null info simply
        // counts as no match.
        String lowerQuery = query.toLowerCase();
        return (item.getName() != null && item.getName().toLowerCase().contains(lowerQuery))
                || (item.getInfo() != null && item.getInfo().toLowerCase().contains(lowerQuery));
    }

    /**
     * Favourites mode shows bookmarked items only. Otherwise, with tracks available and not all
     * selected, an item passes when one of its tracks is selected, or when it has none and the
     * no-track option is on.
     */
    @Override
    public boolean checkTrackCondition(Item item) {
        // While favourites mode is on, the selected tracks and select-all are ignored completely.
        if (isFavoriteEnabled) {
            ItemExchange itemExchange = item.getItemExchange();
            return itemExchange != null && itemExchange.isBookmark();
        }
        // With no tracks available, or with select-all on, every item passes, including items
        // without tracks.
        if (!isTrackAvailable || isSelectAllActive) {
            return true;
        }
        List<Track> itemTracks = item.getTracks();
        if (ListUtils.isEmpty(itemTracks)) {
            return isNoTrackActive;
        }
        for (Track track : itemTracks) {
            // Matching uses List.contains, so an item's track counts as selected when it equals
            // one of the tracks kept by setTrackList.
            if (trackList.contains(track)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ArrayList<Track> getTrackList() {
        // Returns the live list, so any change a caller makes to it changes the filter directly.
        return trackList;
    }

    /**
     * Keeps only the selected tracks.
     */
    @Override
    public void setTrackList(ArrayList<Track> trackList) {
        this.trackList.clear();
        if (trackList != null) {
            for (Track track : trackList) {
                // Tracks marked not selected are dropped, and a null list leaves the selection
                // empty. With an empty selection, items that have tracks fail the check, and items
                // without tracks pass only while the no-track option is on.
                if (!track.isNotSelected()) {
                    this.trackList.add(track);
                }
            }
        }
    }

    @Override
    public boolean isTrackAvailable() {
        return isTrackAvailable;
    }

    @Override
    public void setTrackAvailable(boolean isTrackAvailable) {
        this.isTrackAvailable = isTrackAvailable;
    }

    @Override
    public boolean isNoTrackActive() {
        return isNoTrackActive;
    }

    @Override
    public void setNoTrackActive(boolean isNoTrackActive) {
        this.isNoTrackActive = isNoTrackActive;
    }

    @Override
    public boolean isSelectAllActive() {
        return isSelectAllActive;
    }

    @Override
    public void setSelectAllActive(boolean isSelectAllActive) {
        this.isSelectAllActive = isSelectAllActive;
    }

    @Override
    public boolean isFavoriteEnabled() {
        return isFavoriteEnabled;
    }

    @Override
    public void setFavoriteEnabled(boolean isFavoriteEnabled) {
        this.isFavoriteEnabled = isFavoriteEnabled;
    }
}
