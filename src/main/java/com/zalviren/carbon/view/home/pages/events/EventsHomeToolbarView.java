/*
 * View side of the events home: the presenter asks it to build each list that has events, to
 * follow the community flag, and to open an event.
 */
package com.zalviren.carbon.view.home.pages.events;

import com.zalviren.carbon.model.entity.Event;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

/**
 * View of the events home: it shows the lists that have events and follows the community flag.
 */
public interface EventsHomeToolbarView extends BaseToolbarFragmentView {
    void updateViews(boolean hasCommunity);

    void openEventOverview(Event event);

    void initPastEventsList();

    void initCurrentAndUpcomingEventsList();

    void initCommunitiesList();
}
