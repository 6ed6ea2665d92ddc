/*
 * Presenter contract for the current and upcoming events list, adding nothing further.
 */
package com.zalviren.carbon.view.home.pages.events.list.upcoming;

import com.zalviren.carbon.view.home.pages.events.list.EventListPresenter;

public interface UpcomingEventListPresenter extends EventListPresenter<UpcomingEventListView> {

}
