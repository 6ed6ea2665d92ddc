package com.zalviren.carbon.view.home;

import com.drarerex.frame.view.activity.BaseActivityView;

/**
 * The home screen's view: the bottom navigation with the home pages.
 */
public interface HomeActivityView extends BaseActivityView {

    /**
     * Shows the landing of the event on the events page.
     */
    void openEventLanding(long eventId);

    /**
     * Shows the Me page with its account editor.
     */
    void openMePageWithEdit();
}
