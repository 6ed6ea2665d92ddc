/*
 * Supplies the event overview screen's presenter, built on an event interactor that this module
 * does not bind, so an ancestor graph must.
 */
package com.zalviren.carbon.dagger.controller.home.events.overview;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.overview.EventOverviewPresenter;
import com.zalviren.carbon.view.home.pages.events.overview.EventOverviewPresenterImpl;

import dagger.Provides;

/**
 * Module for the event overview presenter.
 */
@dagger.Module
public class EventOverviewModule {

    /**
     * Unscoped, so every request builds a new presenter.
     */
    @Provides
    EventOverviewPresenter provideEventOverviewPresenter(EventInteractor eventInteractor) {
        return new EventOverviewPresenterImpl(eventInteractor);
    }
}
