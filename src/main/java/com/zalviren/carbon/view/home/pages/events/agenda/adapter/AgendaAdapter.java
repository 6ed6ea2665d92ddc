/*
 * Agenda list adapter that extends SessionAdapter and shows three row kinds: time headers, session
 * items and meeting rows. filterCondition routes each row by kind. Meetings pass on the day check
 * alone, headers pass on one shared flag, and items need both the day and the track checks. The
 * adapter owns a Realm instance that is opened in the constructor and closed in unbindAdapter. It
 * uses that instance for the hybrid-or-virtual check and for binding meetings. Track filtering is
 * driven through the TrackFilterAdapterCallback setters.
 */
package com.zalviren.carbon.view.home.pages.events.agenda.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.base.TrackFilterAdapterCallback;
import com.zalviren.carbon.model.base.TrackFilterChecks;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.provider.helper.CalendarHelper;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.helper.ListItemHelper;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.list.adapter.MeetingViewHolder;
import com.zalviren.carbon.view.home.pages.events.session.adapter.SessionAdapter;
import com.zalviren.carbon.view.home.pages.events.session.adapter.SessionViewHolder;
import com.drarerex.frame.model.Day;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;

import io.realm.Realm;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import com.drarerex.frame.provider.widget.swipe.ItemDismissHelper;

public class AgendaAdapter extends SessionAdapter implements TrackFilterAdapterCallback<Session, Track> {

    protected final BaseRecyclerAdapter.ItemClickListener<Session> liveStreamClickListener;
    /**
     * May be null, as the five-argument constructor passes it. When it is null, no listener is
     * attached to the recording button.
     */
    private final BaseRecyclerAdapter.ItemClickListener<Session> viewRecordingClickListener;
    /**
     * Holds only the selected tracks, copied in by setTrackList. checkTrackCondition matches
     * against it with contains, which relies on Track equality.
     */
    private final ArrayList<Track> trackList = new ArrayList<>();
    /**
     * The same instance is closed in unbindAdapter, so nothing here may touch it after unbind.
     */
    protected final Realm realm;

    /**
     * By default tracks are unavailable, no-track sessions are shown, select-all is off, and day
     * and header filtering are on. The last two flags are fixed in the constructor and decide
     * whether headers show the device's own time.
     */
    private boolean isTrackAvailable,
            isNoTrackActive,
            isSelectAllActive,
            isDaySelectionActive,
            isHeaderSelectionActive,
            isNotInPersonEvent,
            isTimezoneDifferent;
    @Nullable
    private Day activeDay;
    /**
     * Cached conversion of activeDay, so inSameDay does not convert it again for every row.
     * setActiveDay keeps it in step with activeDay.
     */
    @Nullable
    private LocalDate localDateActiveDay;

    public AgendaAdapter(BaseRecyclerAdapter.ItemClickListener<Session> itemClickListener,
                         BaseRecyclerAdapter.ItemClickListener<Session> calendarItemClickListener,
                         String timezone, boolean showSessionDescription, BaseRecyclerAdapter.ItemClickListener<Session> liveStreamClickListener) {
        this(itemClickListener, calendarItemClickListener, timezone, showSessionDescription, liveStreamClickListener, null);
    }

    public AgendaAdapter(BaseRecyclerAdapter.ItemClickListener<Session> itemClickListener,
                         BaseRecyclerAdapter.ItemClickListener<Session> calendarItemClickListener,
                         String timezone, boolean showSessionDescription,
                         BaseRecyclerAdapter.ItemClickListener<Session> liveStreamClickListener,
                         BaseRecyclerAdapter.ItemClickListener<Session> viewRecordingClickListener) {
        super(itemClickListener, calendarItemClickListener, timezone, showSessionDescription);
        this.liveStreamClickListener = liveStreamClickListener;
        this.viewRecordingClickListener = viewRecordingClickListener;
        isTrackAvailable = false;
        isNoTrackActive = true;
        isDaySelectionActive = true;
        isHeaderSelectionActive = true;
        realm = Realm.getDefaultInstance();
        // Compares zone ids as strings. For example, a device in Europe/Paris viewing an event in
        // America/New_York gives true.
        isTimezoneDifferent = !DateHelper.getDefaultTimeZoneId().equals(timezone);
        // This reads from realm, so it must come after the instance is opened on the line above.
        isNotInPersonEvent = EventHelper.isCurrentEventHybridOrVirtual(realm);
    }

    @Nullable
    public Day getActiveDay() {
        return activeDay;
    }

    public void setActiveDay(@Nullable Day activeDay) {
        this.activeDay = activeDay;
        // A null day clears both fields, and inSameDay then lets every row through.
        localDateActiveDay = activeDay != null ? CalendarHelper.getLocalDateFromDay(activeDay) : null;
    }

    @Override
    protected synchronized boolean filterCondition(Session session, String query) {
        // Meetings are checked before the list item type and skip the track filter entirely.
        if (session.isMeeting()) {
            return checkDayCondition(session);
        }
        switch (session.getListItemType()) {
            case ListItemHelper.LIST_ITEM_TYPE_HEADER:
                return checkHeaderCondition(session);
            default:
                return checkDayCondition(session) && checkTrackCondition(session);
        }
    }

    private boolean checkDayCondition(Session session) {
        // With day selection off every row passes. Otherwise the session's start date is compared
        // with the active day.
        return !isDaySelectionActive() || inSameDay(activeDay, session);
    }

    private boolean checkHeaderCondition(Session session) {
        // Headers are shown or hidden all together; the session itself is not inspected.
        return isHeaderSelectionActive;
    }

    @Override
    protected void checkFilteredList(ArrayList<Session> filteredList) {
        super.checkFilteredList(filteredList);
        // ListItemHelper's pass runs on the list that SessionAdapter's override has already
        // processed.
        ListItemHelper.checkFilteredList(filteredList);
    }

    @Override
    public boolean checkTrackCondition(Session session) {
        // Example: a session with tracks A and B passes when trackList holds B and fails when it
        // holds only C. A session with no tracks follows isNoTrackActive. With no tracks available
        // or select-all on, nothing is filtered out.
        if (!isTrackAvailable || isSelectAllActive) {
            return true;
        }
        List<Track> sessionTracks = session.getTracks();
        if (ListUtils.isEmpty(sessionTracks)) {
            return isNoTrackActive;
        }
        for (int i = 0, trackListSize = sessionTracks.size(); i < trackListSize; i++) {
            Track track = sessionTracks.get(i);
            if (trackList.contains(track)) {
                return true;
            }
        }
        return false;
    }

    private boolean inSameDay(Day day, Session session) {
        if (day != null && session != null) {
            // The start time in seconds is read in the event's time zone, so a session at 23:30
            // event time counts for that event day even when the device is already on the next
            // date.
            LocalDate sessionLocalDate = CalendarHelper.getLocalDateFromDay(new Day(DateHelper.secondsToDateTime(session.getStartTime(), timezone)));
            return sessionLocalDate.isEqual(localDateActiveDay);
        }
        // A null day or session always passes the day check.
        return true;
    }

    @Override
    public boolean onItemDismiss(int fromPosition, int toPosition) {
        return ItemDismissHelper.dismissItem(this, fromPosition, toPosition);
    }

    @Override
    public int getItemViewType(int position) {
        // A meeting returns 3. Other rows return their list item type, and initViewHolder treats 2
        // as a session item, 3 as a meeting and anything else as a header.
        Session session = itemList.get(position);
        if (session.isMeeting()) {
            // meeting row
            return 3;
        }
        return session.getListItemType();
    }

    @Override
    protected BaseRecyclerViewHolder initViewHolder(ViewGroup parent, int viewType) {
        // session item row
        if (viewType == 2) {
            // The row is built by SessionAdapter, then its date is hidden and the stream buttons
            // get listeners. The recording listener is attached only when one was supplied.
            BaseRecyclerViewHolder holder = super.initViewHolder(parent, viewType);
            if (holder instanceof SessionViewHolder) {
                SessionViewHolder sessionViewHolder = (SessionViewHolder) holder;
                sessionViewHolder.setDateVisibility(false);
                ListUtils.setItemClickListener(sessionViewHolder.textJoinLiveStream, sessionViewHolder, liveStreamClickListener, itemList);
                if (viewRecordingClickListener != null) {
                    ListUtils.setItemClickListener(sessionViewHolder.textViewRecording, sessionViewHolder, viewRecordingClickListener, itemList);
                }
            }
            return holder;
        }
        // meeting row
        if (viewType == 3) {
            MeetingViewHolder holder = new MeetingViewHolder(inflateHolderView(parent, R.layout.item_meeting));
            ListUtils.setItemClickListener(holder.itemView, holder, sessionItemClickListener, itemList);
            return holder;
        }
        // Any other view type falls through to the virtual header layout.
        return new VirtualHeaderViewHolder(inflateHolderView(parent, R.layout.item_header_virtual));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        Session session = itemList.get(position);
        // This checks the same meeting condition as getItemViewType, so the holder here is always
        // the MeetingViewHolder that initViewHolder created.
        if (session.isMeeting()) {
            ((MeetingViewHolder) holder).onBind(realm, session, timezone);
            return;
        }
        if (session.getListItemType() == ListItemHelper.LIST_ITEM_TYPE_ITEM) {
            super.onBindViewHolder(holder, position);

            if (holder instanceof SessionViewHolder) {
                SessionViewHolder sessionViewHolder = (SessionViewHolder) holder;
                // The virtual tag is shown only when streaming is enabled for the session.
                sessionViewHolder.viewTagVirtual.setVisibility(session.isStreamEnabled() ? View.VISIBLE : View.GONE);
                SessionHelper.handleStreamButtons(session, sessionViewHolder.textJoinLiveStream, sessionViewHolder.textViewRecording);
            }
        } else if (holder instanceof VirtualHeaderViewHolder) {
            long time = session.getStartTime();
            DateTime dateTime = DateHelper.secondsToDateTime(time, timezone);
            VirtualHeaderViewHolder headerViewHolder = (VirtualHeaderViewHolder) holder;
            // The header shows the start time in the event's time zone.
            headerViewHolder.textHeader.setText(DateHelper.formatDateTime(dateTime, "h:mm aaa"));

            // A second "your time" line appears only for hybrid or virtual events whose zone
            // differs from the device's. formatDateWithDayOffset gets the device-zone time and the
            // event-zone time.
            if (isNotInPersonEvent && isTimezoneDifferent) {
                headerViewHolder.textYourTime.setText(DateHelper.formatDateWithDayOffset(DateHelper.secondsToDefaultDateTime(time), dateTime, "h:mm aaa"));
                headerViewHolder.holderYourTime.setVisibility(View.VISIBLE);
            } else {
                headerViewHolder.holderYourTime.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public ArrayList<Track> getTrackList() {
        return trackList;
    }

    /**
     * Sets the filter track list, keeping only the selected tracks.
     *
     * @param trackList list of filtered track list
     */
    @Override
    public void setTrackList(ArrayList<Track> trackList) {
        // Clearing first makes repeated calls replace the list instead of appending. With a null
        // or all-unselected list and tracks available, every session that has tracks fails
        // checkTrackCondition.
        this.trackList.clear();
        if (trackList != null) {
            for (int i = 0, trackListSize = trackList.size(); i < trackListSize; i++) {
                Track track = trackList.get(i);
                if (!track.isNotSelected()) {
                    this.trackList.add(track);
                }
            }
        }
    }

    @Override
    public ArrayList<Session> getWholeItemList() {
        // Returns the field itself, so callers change the adapter's own list.
        return wholeList;
    }

    @Override
    public ArrayList<Session> getItemList() {
        return itemList;
    }

    @Override
    public int getItemCountAsItemType() {
        return ListItemHelper.getItemCountAsItemType(itemList);
    }

    @Override
    public boolean isFavoriteEnabled() {
        // The enabled state is worked out by TrackFilterChecks from this adapter's track flags.
        return TrackFilterChecks.isFilterEnabled(this);
    }

    @Override
    public void setFavoriteEnabled(boolean isFavEnabled) {
        TrackFilterChecks.setFilterEnabled(this, isFavEnabled);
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
    public boolean isTrackAvailable() {
        return isTrackAvailable;
    }

    @Override
    public void setTrackAvailable(boolean isTrackAvailable) {
        this.isTrackAvailable = isTrackAvailable;
    }

    public boolean isDaySelectionActive() {
        return isDaySelectionActive;
    }

    public void setDaySelectionActive(boolean isDaySelectionActive) {
        this.isDaySelectionActive = isDaySelectionActive;
    }

    public boolean isHeaderSelectionActive() {
        return isHeaderSelectionActive;
    }

    public void setHeaderSelectionActive(boolean isHeaderSelectionActive) {
        this.isHeaderSelectionActive = isHeaderSelectionActive;
    }

    @Override
    public void unbindAdapter() {
        // Realm is closed before the parent unbinds.
        RealmInteractorImpl.closeRealmInstance(realm);
        super.unbindAdapter();
    }
}
