package com.zalviren.carbon.view.home.pages.events.agenda;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

/**
 * Presenter contract of the agenda component screen; the fragment calls executeComponent each time
 * its view is created.
 */
public interface AgendaToolbarPresenter extends BaseToolbarFragmentPresenter<AgendaToolbarView> {

    /**
     * Syncs the component's sessions, then hands its name and tracks to the view.
     */
    void executeComponent(long componentId, String eventTimeZone);
}
