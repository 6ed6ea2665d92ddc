/*
 * Presenter contract for an event component's attendee list: the paged attendee presenter plus
 * search, sorting and setup of the badge filter pop-up.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist;

import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.view.home.pages.events.attendeelist.paginated.BasePaginatedAttendeeListPresenter;

import java.util.ArrayList;

/**
 * Loads an event component's attendees page by page, searched, filtered and ordered.
 */
public interface AttendeeListPresenter extends BasePaginatedAttendeeListPresenter<Attendee, AttendeeListView> {

    void executeFetchingFilterPopUpProperties(String title, ArrayList<Badge> eventBadges);

    void search(String query);

    void search(String query, int orderType);

    /**
     * Keeps the typed query for the next load without searching yet.
     */
    void setQuery(String query);

    /**
     * Receives the whole list to reorder together with an int sort mode.
     */
    void updateOrder(ArrayList<Attendee> wholeList, int sortMode);
}
