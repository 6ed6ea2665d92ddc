/*
 * Supplies the announcement list presenter, built from the event interactor that the parent graph
 * must provide.
 */
package com.zalviren.carbon.dagger.controller.home.events.announcement;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.announcements.AnnouncementListPresenter;
import com.zalviren.carbon.view.home.pages.events.announcements.AnnouncementListPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Module for the announcement list. Unscoped, so every injection builds a new presenter.
 */
@Module
public class AnnouncementListModule {
    /**
     * Returning the interface keeps the fragment dependent only on AnnouncementListPresenter, not
     * on its implementation.
     */
    @Provides
    AnnouncementListPresenter provideAnnouncementListPresenter(EventInteractor eventInteractor) {
        return new AnnouncementListPresenterImpl(eventInteractor);
    }
}
