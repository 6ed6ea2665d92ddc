package com.zalviren.carbon.view.home.pages.events;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

/**
 * Presenter of the events home.
 */
public interface EventsHomeToolbarPresenter extends BaseToolbarFragmentPresenter<EventsHomeToolbarView> {
    /**
     * Downloads the user's events, then shows the past, upcoming and community lists that have
     * entries.
     */
    void getEventsAndCommunities();
}
