/*
 * Produces a LocationPresenter by fetching a ShakeInteractor from its provider and passing it to
 * ShakeModule.provideLocationPresenter. A null result from the module is rejected with an
 * exception.
 */
package com.zalviren.carbon.dagger.controller.home.shake;

import com.zalviren.carbon.provider.network.interactor.shake.ShakeInteractor;
import com.zalviren.carbon.view.home.pages.shake.location.LocationPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShakeModule_ProvideLocationPresenterFactory implements Provider {
    private final ShakeModule module;

    private final Provider<ShakeInteractor> shakeInteractorProvider;

    public ShakeModule_ProvideLocationPresenterFactory(ShakeModule module,
            Provider<ShakeInteractor> shakeInteractorProvider) {
        this.module = module;
        this.shakeInteractorProvider = shakeInteractorProvider;
    }

    public static ShakeModule_ProvideLocationPresenterFactory create(ShakeModule module,
            Provider<ShakeInteractor> shakeInteractorProvider) {
        return new ShakeModule_ProvideLocationPresenterFactory(module, shakeInteractorProvider);
    }

    public static LocationPresenter provideLocationPresenter(ShakeModule instance,
            ShakeInteractor shakeInteractor) {
        // A NullPointerException is thrown here if the module returns null for the presenter.
        return Preconditions.checkNotNullFromProvides(instance.provideLocationPresenter(shakeInteractor));
    }

    @Override
    public LocationPresenter get() {
        return provideLocationPresenter(module, shakeInteractorProvider.get());
    }
}
