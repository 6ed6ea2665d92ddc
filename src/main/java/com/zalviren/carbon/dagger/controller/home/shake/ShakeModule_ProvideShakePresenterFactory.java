/*
 * Produces a ShakePresenter by calling ShakeModule.provideShakePresenter, which takes no
 * dependencies, and rejects a null result.
 */
package com.zalviren.carbon.dagger.controller.home.shake;

import com.zalviren.carbon.view.home.pages.shake.ShakePresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShakeModule_ProvideShakePresenterFactory implements Provider {
    private final ShakeModule module;

    public ShakeModule_ProvideShakePresenterFactory(ShakeModule module) {
        this.module = module;
    }

    public static ShakeModule_ProvideShakePresenterFactory create(ShakeModule module) {
        return new ShakeModule_ProvideShakePresenterFactory(module);
    }

    public static ShakePresenter provideShakePresenter(ShakeModule instance) {
        // The module method receives no arguments, so this factory resolves no providers before
        // calling it.
        return Preconditions.checkNotNullFromProvides(instance.provideShakePresenter());
    }

    @Override
    public ShakePresenter get() {
        return provideShakePresenter(module);
    }
}
