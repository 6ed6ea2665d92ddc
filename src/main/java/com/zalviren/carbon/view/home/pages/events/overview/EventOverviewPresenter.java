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
     * Joins the event with its code ("" when it needs none), loads it with all its content into
     * the user's events and opens its landing.
     */
    void joinEvent(Event event, String code);
}
