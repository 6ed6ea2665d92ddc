/*
 * Maps each result to a header row or a result row by its search item type and binds it through
 * GlobalSearchViewHolder. Filtering looks only at which components are selected and never at the
 * text. The filter flags arrive through TrackFilterAdapterCallback. setTrackList must get the
 * components for filtering to take effect, because an empty or null list leaves isTrackAvailable
 * false and then every item passes.
 */
package com.zalviren.carbon.view.home.pages.events.landing.search.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.base.GlobalSearchItem;
import com.zalviren.carbon.model.base.TrackFilterAdapterCallback;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.drarerex.frame.provider.adapter.BaseFilterRecyclerAdapter;
import com.drarerex.frame.provider.utils.ListUtils;

import java.util.ArrayList;

/**
 * Results of the global search of an event, grouped under section headers. The "tracks" of its
 * filter are the event's components: a result passes when its component is selected. Attendees
 * and headers always pass. A second listener takes the row's action button (join a session,
 * connect to an attendee).
 */
public class GlobalSearchAdapter extends BaseFilterRecyclerAdapter<GlobalSearchItem, GlobalSearchViewHolder>
        implements TrackFilterAdapterCallback<GlobalSearchItem, Track> {

    /**
     * Header items carry search item type -1. The same value serves as the RecyclerView view type,
     * which selects the header layout in initViewHolder.
     */
    private static final int VIEW_TYPE_HEADER = -1;

    private final String timezone;
    @Nullable
    private final ItemClickListener<GlobalSearchItem> actionClickListener;
    @Nullable
    private final CarbonTelemetryListener telemetry;
    private ArrayList<Track> trackList = new ArrayList<>();
    private boolean isTrackAvailable;
    private boolean isNoTrackActive;
    /**
     * Starts true, so every item passes the filter until the selection is changed through
     * setSelectAllActive.
     */
    private boolean isSelectAllActive = true;
    private boolean isFavoriteEnabled;
    /**
     * setQuery stores null as an empty string, so getQuery never returns null.
     */
    private String query = "";
    private long attendeeItemCount;

    public GlobalSearchAdapter(String timezone, @Nullable ItemClickListener<GlobalSearchItem> itemClickListener,
                               @Nullable ItemClickListener<GlobalSearchItem> actionClickListener,
                               @Nullable CarbonTelemetryListener telemetry) {
        super(itemClickListener);
        this.timezone = timezone;
        this.actionClickListener = actionClickListener;
        this.telemetry = telemetry;
    }

    @Override
    public int getItemViewType(int position) {
        GlobalSearchItem item = getItemAtPosition(position);
        // Every other search item type maps to view type 0, the plain result layout. A null item
        // also gets 0.
        return item != null && item.getSearchItemType() == VIEW_TYPE_HEADER ? VIEW_TYPE_HEADER : 0;
    }

    /**
     * Headers are not results.
     */
    @Override
    public int getItemCountAsItemType() {
        int count = 0;
        // Counts over a copy of itemList, so a change to the list during the count does not reach
        // the loop. Example: header, session, header, attendee gives 2.
        for (GlobalSearchItem item : new ArrayList<>(itemList)) {
            if (item.getSearchItemType() != VIEW_TYPE_HEADER) {
                count++;
            }
        }
        return count;
    }

    @Override
    protected GlobalSearchViewHolder initViewHolder(ViewGroup parent, int viewType) {
        return new GlobalSearchViewHolder(inflateHolderView(parent,
                viewType == VIEW_TYPE_HEADER ? R.layout.item_search_global_header : R.layout.item_search_global));
    }

    @Override
    public void onBindViewHolder(@NonNull GlobalSearchViewHolder holder, int position) {
        GlobalSearchItem item = getItemAtPosition(position);
        if (item == null) {
            return;
        }
        holder.bind(item, timezone);
        // getActionView is null when the inflated layout has no text_search_action view, and then
        // no listener is set.
        if (holder.getActionView() != null) {
            // A null actionClickListener clears any listener left on a recycled row instead of
            // keeping it.
            holder.getActionView().setOnClickListener(actionClickListener == null ? null
                    : v -> actionClickListener.onItemClicked(item));
        }
    }

    @Override
    protected synchronized boolean filterCondition(GlobalSearchItem item, String string) {
        // The text argument is ignored, so only the component selection in checkTrackCondition
        // decides which items are shown.
        return checkTrackCondition(item);
    }

    @Override
    public boolean checkTrackCondition(GlobalSearchItem item) {
        // Example: with select-all off, track A is selected for component 5 and track B is not
        // selected for component 7. A session of component 5 passes, one of component 7 fails, and
        // a header or a type 3 item passes.
        if (!isTrackAvailable || isSelectAllActive) {
            return true;
        }
        int type = item.getSearchItemType();
        // Headers and items of type 3 pass whatever the selection is.
        if (type == VIEW_TYPE_HEADER || type == 3) {
            return true;
        }
        // Loops over a copy of trackList. A track counts only when it is selected and its
        // component id equals the item's.
        for (Track track : new ArrayList<>(trackList)) {
            if (!track.isNotSelected() && track.getComponentId() == item.getComponentId()) {
                return true;
            }
        }
        return false;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query == null ? "" : query;
    }

    public long getAttendeeItemCount() {
        return attendeeItemCount;
    }

    public void setAttendeeItemCount(long attendeeItemCount) {
        this.attendeeItemCount = attendeeItemCount;
    }

    @Override
    public ArrayList<Track> getTrackList() {
        return trackList;
    }

    @Override
    public void setTrackList(ArrayList<Track> trackList) {
        // A null list is stored as an empty one, and availability follows the list. A later
        // setTrackAvailable call can still override it.
        this.trackList = trackList == null ? new ArrayList<>() : trackList;
        isTrackAvailable = ListUtils.isNotEmpty(this.trackList);
    }

    @Override
    public boolean isTrackAvailable() {
        return isTrackAvailable;
    }

    @Override
    public void setTrackAvailable(boolean isTrackAvailable) {
        // checkTrackCondition reads only this flag, so it can let everything through even while
        // trackList holds tracks.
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
