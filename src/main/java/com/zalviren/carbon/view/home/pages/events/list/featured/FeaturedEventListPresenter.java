package com.zalviren.carbon.view.home.pages.events.list.featured;

import com.zalviren.carbon.view.home.pages.events.list.EventListPresenter;

/**
 * Presenter contract for the featured events; it adds nothing to the base event list presenter.
 */
public interface FeaturedEventListPresenter extends EventListPresenter<FeaturedEventListView> {

}
