/*
 * Supplies the follow-us list presenter, built from the event interactor taken from the parent
 * graph.
 */
package com.zalviren.carbon.dagger.controller.home.events.followus;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.followus.FollowUsListPresenter;
import com.zalviren.carbon.view.home.pages.events.followus.FollowUsListPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Module for the follow-us list. Unscoped, so every injection builds a new presenter.
 */
@Module
public class FollowUsListModule {
    /**
     * The follow-us presenter needs no interactor besides the event one.
     */
    @Provides
    FollowUsListPresenter provideFollowUsListPresenter(EventInteractor eventInteractor) {
        return new FollowUsListPresenterImpl(eventInteractor);
    }
}
