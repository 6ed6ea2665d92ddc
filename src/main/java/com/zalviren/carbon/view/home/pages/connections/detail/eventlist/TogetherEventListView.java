package com.zalviren.carbon.view.home.pages.connections.detail.eventlist;

import com.zalviren.carbon.view.home.pages.events.list.EventListView;

/**
 * The events the current user and a connection both attend.
 */
public interface TogetherEventListView extends EventListView {

    void goToHome();

    void unbindRealm();
}
