package com.zalviren.carbon.view.home.pages.events;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

/**
 * Presenter of the events home page's info dialog actions.
 */
public interface EventsToolbarPresenter extends BaseToolbarFragmentPresenter<EventsToolbarView> {
    /**
     * Finds the demo event by its access code and opens its overview.
     */
    void joinDemoEvent();

    /**
     * Asks the backend for the user's refer identifier and opens the refer page with it.
     */
    void executeReferUrl();
}
