/*
 * Binds the map toolbar and map list toolbar presenters, each built only from the event interactor
 * resolved in the parent graph.
 */
package com.zalviren.carbon.dagger.controller.home.events.map;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.map.MapToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.map.MapToolbarPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.map.map_list.MapListToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.map.map_list.MapListToolbarPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Module for the map toolbar and the map list toolbar. Unscoped, so every injection builds a new
 * presenter.
 */
@Module
public class MapModule {
    @Provides
    MapToolbarPresenter provideMapToolbarPresenter(EventInteractor eventInteractor) {
        return new MapToolbarPresenterImpl(eventInteractor);
    }

    /**
     * Neither binding is scoped, so the map list presenter is always a separate instance from the
     * map toolbar presenter.
     */
    @Provides
    MapListToolbarPresenter provideMapListToolbarPresenter(EventInteractor eventInteractor) {
        return new MapListToolbarPresenterImpl(eventInteractor);
    }
}
