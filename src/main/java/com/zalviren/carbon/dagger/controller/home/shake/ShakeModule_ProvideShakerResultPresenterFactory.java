/*
 * Produces a ShakerResultPresenter by fetching a ConnectionInteractor from its provider and
 * passing it to ShakeModule.provideShakerResultPresenter. The result is null-checked before it is
 * returned, and nothing is cached between calls.
 */
package com.zalviren.carbon.dagger.controller.home.shake;

import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.view.home.pages.shake.list.ShakerResultPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShakeModule_ProvideShakerResultPresenterFactory implements Provider {
    private final ShakeModule module;

    private final Provider<ConnectionInteractor> connectionInteractorProvider;

    public ShakeModule_ProvideShakerResultPresenterFactory(ShakeModule module,
            Provider<ConnectionInteractor> connectionInteractorProvider) {
        this.module = module;
        this.connectionInteractorProvider = connectionInteractorProvider;
    }

    public static ShakeModule_ProvideShakerResultPresenterFactory create(ShakeModule module,
            Provider<ConnectionInteractor> connectionInteractorProvider) {
        return new ShakeModule_ProvideShakerResultPresenterFactory(module, connectionInteractorProvider);
    }

    public static ShakerResultPresenter provideShakerResultPresenter(ShakeModule instance,
            ConnectionInteractor connectionInteractor) {
        // Throws a NullPointerException if the module's method returns null.
        return Preconditions.checkNotNullFromProvides(instance.provideShakerResultPresenter(connectionInteractor));
    }

    @Override
    public ShakerResultPresenter get() {
        // The connection interactor is fetched again on each call, so whether the presenters share
        // one interactor depends on how that provider is scoped.
        return provideShakerResultPresenter(module, connectionInteractorProvider.get());
    }
}
