/*
 * Provides the wall post list presenter, which combines the event, wall and connection
 * interactors. All three must come from ancestor graphs.
 */
package com.zalviren.carbon.dagger.controller.home.wall;

import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.view.home.pages.events.wall.list.WallListPresenter;
import com.zalviren.carbon.view.home.pages.events.wall.list.WallListPresenterImpl;

import dagger.Provides;

/**
 * Presenter binding for the wall's post list.
 */
@dagger.Module
public class WallListModule {

    /**
     * Unscoped, so each injection creates a new presenter, and the create and detail child graphs
     * can also request this binding.
     */
    @Provides
    WallListPresenter provideWallListPresenter(EventInteractor eventInteractor, WallInteractor wallInteractor,
                                               ConnectionInteractor connectionInteractor) {
        return new WallListPresenterImpl(eventInteractor, wallInteractor, connectionInteractor);
    }
}
