/*
 * Builds LocationListPresenter objects from CustomItemDetailModule with a single EventInteractor.
 * get() resolves the interactor from its provider and forwards it to the static
 * provideLocationListPresenter, which invokes the module and refuses a null return.
 */
package com.zalviren.carbon.dagger.controller.home.events.customdetail;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.LocationListPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CustomItemDetailModule_ProvideLocationListPresenterFactory implements Provider<LocationListPresenter> {
    private final CustomItemDetailModule module;
    /**
     * Read only inside get(), once per presenter requested.
     */
    private final Provider<EventInteractor> eventInteractorProvider;

    public CustomItemDetailModule_ProvideLocationListPresenterFactory(CustomItemDetailModule module, Provider<EventInteractor> eventInteractorProvider) {
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
    }

    public static CustomItemDetailModule_ProvideLocationListPresenterFactory create(CustomItemDetailModule module, Provider<EventInteractor> eventInteractorProvider) {
        return new CustomItemDetailModule_ProvideLocationListPresenterFactory(module, eventInteractorProvider);
    }

    public static LocationListPresenter provideLocationListPresenter(CustomItemDetailModule module, EventInteractor eventInteractor) {
        // Throws NullPointerException when the module returns null, so no null presenter reaches
        // the caller.
        return Preconditions.checkNotNullFromProvides(module.provideLocationListPresenter(eventInteractor));
    }

    @Override
    public LocationListPresenter get() {
        // Nothing is kept between calls; both provider and module run on every request.
        return provideLocationListPresenter(this.module, this.eventInteractorProvider.get());
    }
}
