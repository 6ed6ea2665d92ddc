/*
 * Supplies a WallListPresenter built by WallListModule from an event interactor, a wall interactor
 * and a connection interactor. An instance keeps the module and three providers, and each get()
 * resolves all three providers again before handing the results to the static
 * provideWallListPresenter. Callers that already hold the interactors can call that static method
 * directly and skip the factory object. Both paths end in a null check, so a module method that
 * returns null raises a NullPointerException instead of passing null to the view.
 */
package com.zalviren.carbon.dagger.controller.home.wall;

import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.view.home.pages.events.wall.list.WallListPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WallListModule_ProvideWallListPresenterFactory implements Provider<WallListPresenter> {
  /**
   * The module does the real construction, and the same module instance serves every get() call.
   */
  private final WallListModule module;

  private final Provider<EventInteractor> eventInteractorProvider;

  private final Provider<WallInteractor> wallInteractorProvider;

  private final Provider<ConnectionInteractor> connectionInteractorProvider;

  public WallListModule_ProvideWallListPresenterFactory(
      WallListModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<WallInteractor> wallInteractorProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
    this.wallInteractorProvider = wallInteractorProvider;
    this.connectionInteractorProvider = connectionInteractorProvider;
  }

  @Override
  public WallListPresenter get() {
    // Nothing is cached here, so each get() calls all three providers in the order event, wall,
    // connection. Whether those interactors are shared objects depends only on how the providers
    // passed in were built.
    return provideWallListPresenter(
        module,
        eventInteractorProvider.get(),
        wallInteractorProvider.get(),
        connectionInteractorProvider.get());
  }

  /**
   * Does the same as the public constructor and keeps no other state.
   */
  public static WallListModule_ProvideWallListPresenterFactory create(
      WallListModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<WallInteractor> wallInteractorProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider) {
    return new WallListModule_ProvideWallListPresenterFactory(
        module, eventInteractorProvider, wallInteractorProvider, connectionInteractorProvider);
  }

  public static WallListPresenter provideWallListPresenter(
      WallListModule instance,
      EventInteractor eventInteractor,
      WallInteractor wallInteractor,
      ConnectionInteractor connectionInteractor) {
    // Dagger's Preconditions.checkNotNull throws a NullPointerException with this message when the
    // module returns null.
    return Preconditions.checkNotNull(
        instance.provideWallListPresenter(eventInteractor, wallInteractor, connectionInteractor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
