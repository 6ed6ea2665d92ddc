/*
 * Filters and binds attendee rows for a list that mixes header rows with attendee rows. Filtering
 * runs through filterCondition. Header rows pass or fail together, depending on
 * isHeaderSelectionActive. Every other row must pass a text match on the user's fields and a track
 * check. Favorites mode restricts the track check to bookmarked connections. Otherwise the check
 * compares the attendee's badges with the selected badges that setTrackList stores. The setters
 * change only flags that filterCondition reads on later calls. onBindViewHolder binds header rows
 * itself and hands item rows to the base adapter.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist.adapter;

import android.graphics.Typeface;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.base.TrackFilterAdapterCallback;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.helper.ListItemHelper;
import com.zalviren.carbon.view.home.pages.events.agenda.adapter.HeaderViewHolder;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.adapter.BasePaginatedAttendeeAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import java.util.ArrayList;
import java.util.List;

import com.drarerex.frame.provider.widget.swipe.ItemDismissHelper;

public class AttendeeListAdapter extends BasePaginatedAttendeeAdapter<Attendee> implements TrackFilterAdapterCallback<Attendee, Badge> {

    /**
     * Holds only the badges from the last setTrackList call whose isNotSelected() is false.
     * checkTrackCondition matches with contains, so a hit depends on Badge equality.
     */
    private final ArrayList<Badge> badgeList = new ArrayList<>();
    private boolean isSelectAllActive;
    private boolean isTrackAvailable = false;
    /**
     * Starts true, so attendees with no badges stay visible when track filtering starts.
     */
    private boolean isNoTrackActive = true;
    private boolean isFavoriteEnabled;

    /**
     * Starts true, so header rows are kept by the filter until this is turned off.
     */
    private boolean isHeaderSelectionActive = true;

    public AttendeeListAdapter(String tag, BaseRecyclerAdapter.ItemClickListener<Attendee> itemClickListener, BaseRecyclerAdapter.ItemClickListener<Attendee> addClickListener) {
        super(tag, new ArrayList<>(), itemClickListener, addClickListener);
    }

    @Override
    public ArrayList<Badge> getTrackList() {
        return badgeList;
    }

    @Override
    public boolean isSelectAllActive() {
        return isSelectAllActive;
    }

    @Override
    public boolean isTrackAvailable() {
        return isTrackAvailable;
    }

    @Override
    public boolean isNoTrackActive() {
        return isNoTrackActive;
    }

    @Override
    public boolean isFavoriteEnabled() {
        return isFavoriteEnabled;
    }

    @Override
    public void setFavoriteEnabled(boolean favoriteEnabled) {
        isFavoriteEnabled = favoriteEnabled;
    }

    public boolean isHeaderSelectionActive() {
        return isHeaderSelectionActive;
    }

    public void setHeaderSelectionActive(boolean headerSelectionActive) {
        isHeaderSelectionActive = headerSelectionActive;
    }

    @Override
    public void setSelectAllActive(boolean selectAllActive) {
        isSelectAllActive = selectAllActive;
    }

    @Override
    public void setTrackAvailable(boolean trackAvailable) {
        isTrackAvailable = trackAvailable;
    }

    @Override
    public void setNoTrackActive(boolean val) {
        isNoTrackActive = val;
    }

    @Override
    public void setTrackList(ArrayList<Badge> trackList) {
        // Clearing first means a null argument leaves no badge selected. With tracks available and
        // select-all off, only attendees without badges can then pass, and only while
        // isNoTrackActive is true.
        badgeList.clear();
        if (trackList != null) {

            int len = trackList.size();
            for (int i = 0; i < len; i++) {
                Badge track = trackList.get(i);
                if (!track.isNotSelected()) {
                    badgeList.add(track);
                }

            }
        }
    }

    /**
     * The attendee is not consulted, so every header row gets the same result.
     */
    private boolean checkHeaderCondition(Attendee connection) {
        return isHeaderSelectionActive;
    }

    private boolean checkTextCondition(Attendee attendee, String filterText) {
        // When isStringNotEmpty reports false for the filter text, the text check passes every
        // attendee.
        if (!TextUtilsFrame.isStringNotEmpty(filterText)) {
            return true;
        }

        // matches when any of the user's text fields contains the filter text
        final User user = attendee.getUser();
        return TextUtilsFrame.containsIgnoreCase(user.getFirstName(), filterText) ||
                TextUtilsFrame.containsIgnoreCase(user.getLastName(), filterText) ||
                TextUtilsFrame.containsIgnoreCase(user.getFullName(), filterText) ||
                TextUtilsFrame.containsIgnoreCase(user.getCompany(), filterText) ||
                TextUtilsFrame.containsIgnoreCase(user.getTitle(), filterText) ||
                TextUtilsFrame.containsIgnoreCase(user.getPlaceAddress(), filterText) ||
                TextUtilsFrame.containsIgnoreCase(user.getBio(), filterText);

    }


    @Override
    public boolean checkTrackCondition(Attendee attendee) {

        // Favorites mode takes priority over all badge settings. Only attendees whose connection
        // exists and is bookmarked pass, and an attendee with a null connection is excluded.
        if (isFavoriteEnabled) {
            final Connection connection = attendee.getConnection();
            return connection != null && connection.isBookmarked();
        }

        // Badge filtering applies only when tracks are available and select-all is off. In every
        // other case the method falls through to return true.
        if (isTrackAvailable && !isSelectAllActive) {

            final List<Badge> itemBadgeList = attendee.getBadges();

            // For example, with isNoTrackActive true, an attendee with a null or empty badge list
            // is shown even though no selected badge matches.
            if (ListUtils.isEmpty(itemBadgeList)) {
                return isNoTrackActive;
            }

            // For example, if the selected badges are {A} and the attendee has {B, A}, the loop
            // returns true at the second badge. An attendee with only {B} reaches the final false.
            int len = itemBadgeList.size();
            for (int i = 0; i < len; i++) {
                Badge track = itemBadgeList.get(i);
                if (badgeList.contains(track)) {
                    return true;
                }

            }
            return false;
        }

        return true;
    }

    @Override
    protected synchronized boolean filterCondition(Attendee connection, String filterText) {
        // Header rows skip both the text check and the track check.
        if (connection.getListItemType() == ListItemHelper.LIST_ITEM_TYPE_HEADER) {
            return checkHeaderCondition(connection);
        }

        // The text check runs first, so checkTrackCondition is skipped for attendees that fail it.
        return checkTextCondition(connection, filterText) && checkTrackCondition(connection);
    }

    @Override
    protected void checkFilteredList(ArrayList<Attendee> filteredList) {
        // The base class check runs before ListItemHelper's pass over the same filtered list.
        super.checkFilteredList(filteredList);
        ListItemHelper.checkFilteredList(filteredList);
    }

    /**
     * Tests a single item against the current filter text and flags without filtering the list. It
     * shares the adapter's lock with filterCondition.
     */
    public synchronized boolean checkItemExists(Attendee item, String filterText) {

        return filterCondition(item, filterText);
    }

    @Override
    public boolean onItemDismiss(int startPosition, int endPosition) {
        return ItemDismissHelper.handleItemDismiss(this, startPosition, endPosition);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holderItem, int position) {
        // The row type of the item at this position decides the binding. Types other than ITEM and
        // HEADER bind nothing.
        final Attendee attendee = itemList.get(position);
        switch (attendee.getListItemType()) {
            case ListItemHelper.LIST_ITEM_TYPE_ITEM: {
                super.onBindViewHolder(holderItem, position);
                break;
            }
            case ListItemHelper.LIST_ITEM_TYPE_HEADER: {
                // Header rows are bound by casting the holder to HeaderViewHolder, so they must
                // be created with that holder type; the header text is taken from the user's last
                // name.
                final HeaderViewHolder holder = (HeaderViewHolder) holderItem;
                final User user = attendee.getUser();
                holder.textHeader.setText(user.getLastName());
                holder.textHeader.setAllCaps(true);
                // Keeps the header's current typeface and applies bold to it.
                holder.textHeader.setTypeface(holder.textHeader.getTypeface(), Typeface.BOLD);
                holder.textHeader.setTextColor(ResourceHelper.getColor(R.color.black));
                break;
            }
        }
    }
}
