/*
 * Builds PropertyListPresenter objects from CustomItemDetailModule using one EventInteractor.
 * get() resolves the interactor and passes it through the static providePropertyListPresenter,
 * which calls the module and throws if the result is null.
 */
package com.zalviren.carbon.dagger.controller.home.events.customdetail;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.PropertyListPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CustomItemDetailModule_ProvidePropertyListPresenterFactory implements Provider<PropertyListPresenter> {
    private final CustomItemDetailModule module;
    /**
     * Resolved lazily in get(), not when this object is constructed.
     */
    private final Provider<EventInteractor> eventInteractorProvider;

    public CustomItemDetailModule_ProvidePropertyListPresenterFactory(CustomItemDetailModule module, Provider<EventInteractor> eventInteractorProvider) {
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
    }

    public static CustomItemDetailModule_ProvidePropertyListPresenterFactory create(CustomItemDetailModule module, Provider<EventInteractor> eventInteractorProvider) {
        return new CustomItemDetailModule_ProvidePropertyListPresenterFactory(module, eventInteractorProvider);
    }

    public static PropertyListPresenter providePropertyListPresenter(CustomItemDetailModule module, EventInteractor eventInteractor) {
        // A null result from the module becomes a NullPointerException at this point.
        return Preconditions.checkNotNullFromProvides(module.providePropertyListPresenter(eventInteractor));
    }

    @Override
    public PropertyListPresenter get() {
        // No caching happens here: each call re-resolves the interactor and re-invokes the module.
        return providePropertyListPresenter(this.module, this.eventInteractorProvider.get());
    }
}
