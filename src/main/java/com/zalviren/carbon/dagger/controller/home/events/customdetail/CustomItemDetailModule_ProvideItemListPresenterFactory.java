/*
 * Builds ItemListPresenter objects on demand from CustomItemDetailModule, using an EventInteractor
 * and an ItemInteractor taken from their providers. get() resolves both dependencies, then calls
 * the static provideItemListPresenter, which invokes the module and throws NullPointerException if
 * the module returns null.
 */
package com.zalviren.carbon.dagger.controller.home.events.customdetail;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CustomItemDetailModule_ProvideItemListPresenterFactory implements Provider<ItemListPresenter> {
    private final CustomItemDetailModule module;
    private final Provider<EventInteractor> eventInteractorProvider;
    /**
     * Only get() reads this provider, so it is asked for an interactor once per presenter request.
     */
    private final Provider<ItemInteractor> itemInteractorProvider;

    public CustomItemDetailModule_ProvideItemListPresenterFactory(CustomItemDetailModule module, Provider<EventInteractor> eventInteractorProvider, Provider<ItemInteractor> itemInteractorProvider) {
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
        this.itemInteractorProvider = itemInteractorProvider;
    }

    public static CustomItemDetailModule_ProvideItemListPresenterFactory create(CustomItemDetailModule module, Provider<EventInteractor> eventInteractorProvider, Provider<ItemInteractor> itemInteractorProvider) {
        return new CustomItemDetailModule_ProvideItemListPresenterFactory(module, eventInteractorProvider, itemInteractorProvider);
    }

    public static ItemListPresenter provideItemListPresenter(CustomItemDetailModule module, EventInteractor eventInteractor, ItemInteractor itemInteractor) {
        // The null check keeps a missing presenter from reaching injection sites as null.
        return Preconditions.checkNotNullFromProvides(module.provideItemListPresenter(eventInteractor, itemInteractor));
    }

    @Override
    public ItemListPresenter get() {
        // The arguments are resolved left to right: the event interactor first, then the item
        // interactor.
        return provideItemListPresenter(this.module, this.eventInteractorProvider.get(), this.itemInteractorProvider.get());
    }
}
