/*
 * Supplies the custom component list presenter, built from the event interactor resolved in the
 * parent graph.
 */
package com.zalviren.carbon.dagger.controller.home.events.customlist;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.customcomponentlist.CustomComponentListPresenter;
import com.zalviren.carbon.view.home.pages.events.customcomponentlist.CustomComponentListPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Module for the custom component list. Unscoped, so every injection builds a new presenter.
 */
@Module
public class CustomListModule {
    /**
     * The custom component list presenter takes only the event interactor, like the other
     * single-list modules.
     */
    @Provides
    CustomComponentListPresenter provideCustomComponentListPresenter(EventInteractor eventInteractor) {
        return new CustomComponentListPresenterImpl(eventInteractor);
    }
}
