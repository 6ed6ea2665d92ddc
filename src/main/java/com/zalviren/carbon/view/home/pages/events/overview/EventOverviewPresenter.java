package com.zalviren.carbon.view.home.pages.events.overview;

import com.zalviren.carbon.model.entity.Event;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

/**
 * Presenter contract of the event overview.
 */
public interface EventOverviewPresenter extends BaseToolbarFragmentPresenter<EventOverviewView> {

    /**
     * Shows the given event, or loads it by id when none is given, then loads its description.
     */
    void executeOverview(long eventId, Event event);

    /**
     * Joins the event (adds it to the user's events with all its content) and opens its landing.
     */
    void joinEvent(long eventId);
}
