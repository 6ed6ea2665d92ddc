/*
 * Declares the search calls and the follow-up actions on found attendees, sessions and map
 * regions. Every result is typed as GlobalSearchItem so the shared list presenter can hold them
 * all. The presenter is paired with GlobalSearchToolbarView.
 */
package com.zalviren.carbon.view.home.pages.events.landing.search;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.base.GlobalSearchItem;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.provider.enums.ReminderOption;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

import java.util.ArrayList;

/**
 * Presenter contract of the global search screen: searches the event's components and acts on
 * the results.
 */
public interface GlobalSearchToolbarPresenter extends BaseListFragmentPresenter<GlobalSearchItem, GlobalSearchToolbarView> {

    void prepareSearchEnvironment(long eventId);

    /**
     * saveQuery tells whether this search also goes into the search history that saveSearchQuery
     * and clearSearchHistory work on.
     */
    void search(long eventId, String query, boolean saveQuery);

    void saveSearchQuery(String query);

    void clearSearchHistory();

    void executeFetchingFilterPopUpProperties(ArrayList<Track> trackList);

    void fetchMapDetail(long eventId, Region region);

    void findItemForAction(Attendee item, long eventId, boolean openUserDialog);

    void findConnectionForDetail(Attendee item);

    void addConnection(long userId);

    void removeConnection(long userId);

    void contactAttendee(long eventId, long attendeeId, String message);

    void setLoadMoreFinished(boolean moreFinished);

    /**
     * reminderOption is nullable, so a join status update may carry no reminder.
     */
    void updateJoinStatus(long eventId, Session session, @Nullable ReminderOption reminderOption);

    void openMeWithEdit();
}
