/*
 * Provides the create-post toolbar presenter, built on the wall interactor that an ancestor graph
 * binds.
 */
package com.zalviren.carbon.dagger.controller.home.wall.create;

import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.view.home.pages.events.wall.create.PostCreateToolbarFragmentPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.wall.create.PostCreateToolbarPresenter;

import dagger.Provides;

/**
 * Presenter binding for the create-post screen.
 */
@dagger.Module
public class PostCreateModule {

    /**
     * The injected field must use the PostCreateToolbarPresenter interface, not the implementation
     * class.
     */
    @Provides
    PostCreateToolbarPresenter providePostCreateToolbarPresenter(WallInteractor wallInteractor) {
        return new PostCreateToolbarFragmentPresenterImpl(wallInteractor);
    }
}
