/*
 * View contract for the component attendee list: besides paged rows it reports the active badge
 * filters and the favourite and header states, and shows the query in its title, toolbar and
 * filter window.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist;

import com.zalviren.carbon.model.base.AttendeeFilterHolder;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.view.home.pages.events.attendeelist.paginated.BasePaginatedAttendeeListView;

import java.util.ArrayList;

/**
 * The attendee list of an event component, with its search, badge filter and favourites.
 */
public interface AttendeeListView extends BasePaginatedAttendeeListView<Attendee> {

    boolean checkMyselfExists(Attendee myself);

    ArrayList<Badge> getLastActiveFilterList();

    boolean isFavoriteEnabled();

    boolean isHeaderSelectionActive();

    void setUpFilter(String query, ArrayList<Badge> currentFilterList);

    void setupTitle(String query);

    /**
     * The toolbar needs the query, the current filters and whether any favourite exists, all
     * passed in one call.
     */
    void setupToolbar(String query, ArrayList<Badge> currentFilterList, boolean isFavoriteExist);

    void showFilterWindow(String query, AttendeeFilterHolder attendeeFilterHolder);
}
