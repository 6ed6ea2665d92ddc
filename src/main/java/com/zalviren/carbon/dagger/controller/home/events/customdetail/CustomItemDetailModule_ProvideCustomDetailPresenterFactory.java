/*
 * Hands out CustomDetailPresenter objects by delegating to CustomItemDetailModule with an
 * EventInteractor and an ItemInteractor. get() resolves both providers, then goes through the
 * static provideCustomDetailPresenter, which calls the module and converts a null return into a
 * NullPointerException. Other classes in this package take the same module type and call different
 * provide methods on it.
 */
package com.zalviren.carbon.dagger.controller.home.events.customdetail;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CustomItemDetailModule_ProvideCustomDetailPresenterFactory implements Provider<CustomDetailPresenter> {
    private final CustomItemDetailModule module;
    private final Provider<EventInteractor> eventInteractorProvider;
    private final Provider<ItemInteractor> itemInteractorProvider;

    public CustomItemDetailModule_ProvideCustomDetailPresenterFactory(CustomItemDetailModule module, Provider<EventInteractor> eventInteractorProvider, Provider<ItemInteractor> itemInteractorProvider) {
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
        this.itemInteractorProvider = itemInteractorProvider;
    }

    public static CustomItemDetailModule_ProvideCustomDetailPresenterFactory create(CustomItemDetailModule module, Provider<EventInteractor> eventInteractorProvider, Provider<ItemInteractor> itemInteractorProvider) {
        return new CustomItemDetailModule_ProvideCustomDetailPresenterFactory(module, eventInteractorProvider, itemInteractorProvider);
    }

    public static CustomDetailPresenter provideCustomDetailPresenter(CustomItemDetailModule module, EventInteractor eventInteractor, ItemInteractor itemInteractor) {
        // A null from the module fails here instead of reaching the code that asked for the
        // presenter.
        return Preconditions.checkNotNullFromProvides(module.provideCustomDetailPresenter(eventInteractor, itemInteractor));
    }

    @Override
    public CustomDetailPresenter get() {
        // The event interactor is resolved before the item interactor. No presenter is cached, so
        // each call asks both providers and the module again.
        return provideCustomDetailPresenter(this.module, this.eventInteractorProvider.get(), this.itemInteractorProvider.get());
    }
}
