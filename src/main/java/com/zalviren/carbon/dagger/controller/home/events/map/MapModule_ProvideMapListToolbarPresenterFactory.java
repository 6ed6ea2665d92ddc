/*
 * Supplies a MapListToolbarPresenter on demand. Each get() pulls an EventInteractor from the
 * stored provider and hands it to MapModule's provideMapListToolbarPresenter, which builds the
 * presenter.
 */
package com.zalviren.carbon.dagger.controller.home.events.map;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.map.map_list.MapListToolbarPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapModule_ProvideMapListToolbarPresenterFactory implements Provider<MapListToolbarPresenter> {
  private final MapModule module;

  /**
   * Resolved lazily, once per get() call, not at construction.
   */
  private final Provider<EventInteractor> eventInteractorProvider;

  public MapModule_ProvideMapListToolbarPresenterFactory(MapModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  public static MapModule_ProvideMapListToolbarPresenterFactory create(MapModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    return new MapModule_ProvideMapListToolbarPresenterFactory(module, eventInteractorProvider);
  }

  /**
   * Static, so callers holding a module and an interactor can build the presenter without a
   * factory. A null from the module raises NullPointerException.
   */
  public static MapListToolbarPresenter provideMapListToolbarPresenter(MapModule instance,
      EventInteractor eventInteractor) {
    return Preconditions.checkNotNullFromProvides(instance.provideMapListToolbarPresenter(eventInteractor));
  }

  @Override
  public MapListToolbarPresenter get() {
    // Nothing is cached here, so every call reaches the module again.
    return provideMapListToolbarPresenter(module, eventInteractorProvider.get());
  }
}
