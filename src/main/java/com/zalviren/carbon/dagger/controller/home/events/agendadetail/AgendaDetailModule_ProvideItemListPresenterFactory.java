/*
 * Creates ItemListPresenter objects by feeding an AgendaDetailModule an EventInteractor and an
 * ItemInteractor taken from their providers. The static provide method holds the module call and
 * null check, so get() and direct callers share the same path.
 */
package com.zalviren.carbon.dagger.controller.home.events.agendadetail;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AgendaDetailModule_ProvideItemListPresenterFactory implements Provider<ItemListPresenter> {
  // The same module object backs every presenter this factory produces.
  private final AgendaDetailModule module;

  private final Provider<EventInteractor> eventInteractorProvider;

  private final Provider<ItemInteractor> itemInteractorProvider;

  public AgendaDetailModule_ProvideItemListPresenterFactory(AgendaDetailModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<ItemInteractor> itemInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
    this.itemInteractorProvider = itemInteractorProvider;
  }

  @Override
  public ItemListPresenter get() {
    // Both interactors are obtained on each call; whether they are shared depends on their own
    // providers.
    return provideItemListPresenter(module, eventInteractorProvider.get(), itemInteractorProvider.get());
  }

  public static AgendaDetailModule_ProvideItemListPresenterFactory create(
      AgendaDetailModule module, Provider<EventInteractor> eventInteractorProvider,
      Provider<ItemInteractor> itemInteractorProvider) {
    return new AgendaDetailModule_ProvideItemListPresenterFactory(module, eventInteractorProvider, itemInteractorProvider);
  }

  public static ItemListPresenter provideItemListPresenter(AgendaDetailModule instance,
      EventInteractor eventInteractor, ItemInteractor itemInteractor) {
    // Null from the module raises NullPointerException instead of being returned as the presenter.
    return Preconditions.checkNotNullFromProvides(instance.provideItemListPresenter(eventInteractor, itemInteractor));
  }
}
