/*
 * Adapts connection rows for a filterable list with swipe-to-dismiss, building on the attendee
 * adapter base. Filtering runs through filterCondition. Header rows pass or fail as a group by the
 * header-selection flag. Every other row must match the search text and, when track filtering is
 * on, belong to an event whose badge is among the selected badges. The track-filter caller sets
 * the selected badges and the track flags as shared state, and a swipe hands the row to the
 * dismiss listener.
 */
package com.zalviren.carbon.view.home.pages.connections.main.adapter;

import com.zalviren.carbon.model.base.TrackFilterAdapterCallback;
import com.zalviren.carbon.model.base.TrackFilterChecks;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.zalviren.carbon.provider.helper.ListItemHelper;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.adapter.BaseAttendeeAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.utils.ListUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import com.drarerex.frame.provider.widget.swipe.ItemDismissHelper;

public class ConnectionAdapter extends BaseAttendeeAdapter<Connection> implements TrackFilterAdapterCallback<Connection, Badge> {

    /**
     * Holds only the selected badges copied in by setTrackList. The list object itself is never
     * replaced, so a reference obtained from getTrackList stays current.
     */
    private final ArrayList<Badge> badgeList = new ArrayList<>();

    /**
     * With these defaults the track check lets every row through until track filtering is turned
     * on, and header rows stay visible.
     */
    private boolean
            isTrackAvailable = false,
            isNoTrackActive = true,

    isSelectAllActive, isHeaderSelectionActive = true;

    private final BaseRecyclerAdapter.ItemClickListener<Connection> itemDismissListener;

    public ConnectionAdapter(String timezone,
                             BaseRecyclerAdapter.ItemClickListener<Connection> itemClickListener,
                             BaseRecyclerAdapter.ItemClickListener<Connection> itemCallBackListener,
                             BaseRecyclerAdapter.ItemClickListener<Connection> itemDismissListener) {
        // The base adapter starts with its own empty list, and rows arrive later through the base
        // class.
        super(timezone, new ArrayList<>(), itemClickListener, itemCallBackListener);
        this.itemDismissListener = itemDismissListener;
    }

    /**
     * Header rows are kept or dropped all together, because the answer depends only on the
     * header-selection flag and not on the given row.
     */
    private boolean checkHeaderCondition(Connection connection) {
        return isHeaderSelectionActive;
    }

    @Override
    protected void checkFilteredList(ArrayList<Connection> tmp) {
        super.checkFilteredList(tmp);
        ListItemHelper.checkFilteredList(tmp);
    }

    @Override
    public ArrayList<Badge> getTrackList() {
        return badgeList;
    }

    public boolean isHeaderSelectionActive() {
        return isHeaderSelectionActive;
    }

    @Override
    public boolean isNoTrackActive() {
        return isNoTrackActive;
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
    public boolean onItemDismiss(int position) {
        // Passes the swiped position and the current item list to the dismiss listener through
        // ListUtils, and always reports the swipe as handled.
        ListUtils.performItemClick(position, itemDismissListener, itemList);
        return true;
    }

    public void setHeaderSelectionActive(boolean headerSelectionActive) {
        isHeaderSelectionActive = headerSelectionActive;
    }

    @Override
    public void setNoTrackActive(boolean isNoTrackActive) {
        this.isNoTrackActive = isNoTrackActive;
    }

    @Override
    public void setSelectAllActive(boolean selectAllActive) {
        isSelectAllActive = selectAllActive;
    }

    @Override
    public void setTrackAvailable(boolean isTrackAvailable) {
        this.isTrackAvailable = isTrackAvailable;
    }

    @Override
    public void setTrackList(ArrayList<Badge> badgeList) {
        // Clearing first means a null argument leaves no badges selected, which makes
        // checkTrackCondition pass every row.
        this.badgeList.clear();
        if (null != badgeList) {
            int size = badgeList.size();
            for (int i = 0; i < size; i++) {
                Badge badge = badgeList.get(i);
                // Only badges not marked as unselected are kept. For example, three incoming
                // badges with one unselected leave two here.
                if (!badge.isNotSelected()) this.badgeList.add(badge);
            }
        }
    }

    @Override
    public boolean checkTrackCondition(Connection item) {
        // Either check returns true early, so an unavailable track filter or an empty selection
        // never hides a row.
        if (!isTrackAvailable) return true;
        if (ListUtils.isEmpty(badgeList)) return true;
        // The try-with-resources block closes this Realm instance on every return path, including
        // the early true inside the loop.
        try (Realm realm = Realm.getDefaultInstance()) {
            User user = item.getUser();
            // Looks up every attendee record of this connection's user; each record leads through
            // its component to an event.
            RealmResults<Attendee> attendees = realm.where(Attendee.class)
                    .equalTo("user.id", user.getId())
                    .findAll();
            if (ListUtils.isNotEmpty(attendees)) {
                int size = attendees.size();
                for (int i = 0; i < size; i++) {
                    Attendee attendee = attendees.get(i);
                    if (null != attendee) {
                        Component component = attendee.getComponent(realm);
                        if (null != component) {
                            Event event = component.getEvent(realm);
                            if (null != event) {
                                // Rebuilds a badge from the event and tests it with List.contains,
                                // so the match uses Badge equality rather than identity. Example:
                                // with badges selected for events A and B and a user who attends
                                // only C, the result is false.
                                Badge badge = ConnectionHelper.createBadgeFromEvent(event);
                                if (badgeList.contains(badge)) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
            // Reached when no attendee record leads to a selected event, including when the user
            // has no attendee records at all.
            return false;
        }
    }

    @Override
    protected synchronized boolean filterCondition(Connection connection, String constraint) {
        // Header rows skip the search and track checks entirely.
        int listItemType = connection.getListItemType();
        if (listItemType == ListItemHelper.LIST_ITEM_TYPE_HEADER)
            return checkHeaderCondition(connection);
        // The search check runs first, so the Realm query in checkTrackCondition only runs for
        // rows that already match the text.
        return ConnectionHelper.checkSearchCondition(connection, constraint) && checkTrackCondition(connection);
    }

    @Override
    public boolean isFavoriteEnabled() {
        // The favorite toggle is stored through TrackFilterChecks rather than in a field of this
        // adapter.
        return TrackFilterChecks.isFilterEnabled(this);
    }

    @Override
    public boolean onItemDismiss(int fromPosition, int toPosition) {
        return ItemDismissHelper.onItemDismiss(this, fromPosition, toPosition);
    }

    @Override
    public void setFavoriteEnabled(boolean favoriteEnabled) {
        TrackFilterChecks.setFilterEnabled(this, favoriteEnabled);
    }

}
