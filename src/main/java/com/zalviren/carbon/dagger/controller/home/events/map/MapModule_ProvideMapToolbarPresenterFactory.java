/*
 * Builds a MapToolbarPresenter whenever get() is called. It asks the EventInteractor provider for
 * an interactor and passes it to MapModule.provideMapToolbarPresenter.
 */
package com.zalviren.carbon.dagger.controller.home.events.map;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.map.MapToolbarPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapModule_ProvideMapToolbarPresenterFactory implements Provider<MapToolbarPresenter> {
  private final MapModule module;

  /**
   * Held as a Provider rather than an instance, so the interactor is fetched only when a presenter
   * is requested.
   */
  private final Provider<EventInteractor> eventInteractorProvider;

  public MapModule_ProvideMapToolbarPresenterFactory(MapModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  public static MapModule_ProvideMapToolbarPresenterFactory create(MapModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    return new MapModule_ProvideMapToolbarPresenterFactory(module, eventInteractorProvider);
  }

  public static MapToolbarPresenter provideMapToolbarPresenter(MapModule instance,
      EventInteractor eventInteractor) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive a null presenter.
    return Preconditions.checkNotNullFromProvides(instance.provideMapToolbarPresenter(eventInteractor));
  }

  @Override
  public MapToolbarPresenter get() {
    // Each call fetches the interactor first and then invokes the module; no result is kept
    // between calls.
    return provideMapToolbarPresenter(module, eventInteractorProvider.get());
  }
}
