package com.zalviren.carbon.view.home.pages.events.list.my;

import com.zalviren.carbon.view.home.pages.events.list.EventListPresenter;

/**
 * Presenter contract for the user's own events; it adds nothing to the base event list presenter.
 */
public interface MyEventListPresenter extends EventListPresenter<MyEventListView> {

}
