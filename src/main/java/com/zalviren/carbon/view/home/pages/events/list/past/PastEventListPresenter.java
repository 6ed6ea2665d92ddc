/*
 * Presenter contract for the past-events list, adding nothing to EventListPresenter.
 */
package com.zalviren.carbon.view.home.pages.events.list.past;

import com.zalviren.carbon.view.home.pages.events.list.EventListPresenter;

public interface PastEventListPresenter extends EventListPresenter<PastEventListView> {

}
