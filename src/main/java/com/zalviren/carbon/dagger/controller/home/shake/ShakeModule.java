/*
 * Provides the three presenters of the shake flow. The shake screen's presenter needs no
 * collaborators, the location presenter uses the shake interactor, and the result list uses the
 * connection interactor, both interactors coming from an ancestor graph.
 */
package com.zalviren.carbon.dagger.controller.home.shake;

import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.shake.ShakeInteractor;
import com.zalviren.carbon.view.home.pages.shake.ShakePresenter;
import com.zalviren.carbon.view.home.pages.shake.ShakePresenterImpl;
import com.zalviren.carbon.view.home.pages.shake.list.ShakerResultPresenter;
import com.zalviren.carbon.view.home.pages.shake.list.ShakerResultPresenterImpl;
import com.zalviren.carbon.view.home.pages.shake.location.LocationPresenter;
import com.zalviren.carbon.view.home.pages.shake.location.LocationPresenterImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class ShakeModule {

    /**
     * Takes no parameters, so this binding depends on nothing else in the graph.
     */
    @Provides
    public ShakePresenter provideShakePresenter() {
        return new ShakePresenterImpl();
    }

    @Provides
    public LocationPresenter provideLocationPresenter(ShakeInteractor shakeInteractor) {
        return new LocationPresenterImpl(shakeInteractor);
    }

    /**
     * Unscoped like the others, so no presenter instance is shared between screens.
     */
    @Provides
    public ShakerResultPresenter provideShakerResultPresenter(ConnectionInteractor connectionInteractor) {
        return new ShakerResultPresenterImpl(connectionInteractor);
    }
}
