/*
 * Supplies a WallPostDetailPresenter built by WallPostDetailModule from event, wall and connection
 * interactors. The factory stores the module and one provider per interactor. Each get() resolves
 * them in the order event, wall, connection and forwards to the static
 * provideWallPostDetailPresenter. That method calls the module and turns a null result into a
 * NullPointerException. Unlike the comment-list factory in this package, this one takes the event
 * interactor first, so positional wiring differs between the two.
 */
package com.zalviren.carbon.dagger.controller.home.wall.detail;

import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.view.home.pages.events.wall.detail.WallPostDetailPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WallPostDetailModule_ProvideWallPostDetailPresenterFactory implements Provider<WallPostDetailPresenter> {
  /**
   * The module is shared with the sibling factories in this package and is not copied per
   * presenter.
   */
  private final WallPostDetailModule module;

  private final Provider<EventInteractor> eventInteractorProvider;

  private final Provider<WallInteractor> wallInteractorProvider;

  private final Provider<ConnectionInteractor> connectionInteractorProvider;

  public WallPostDetailModule_ProvideWallPostDetailPresenterFactory(
      WallPostDetailModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<WallInteractor> wallInteractorProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
    this.wallInteractorProvider = wallInteractorProvider;
    this.connectionInteractorProvider = connectionInteractorProvider;
  }

  @Override
  public WallPostDetailPresenter get() {
    // The providers are asked again each time, so the presenter gets whatever instances they
    // return at the moment of the call.
    return provideWallPostDetailPresenter(
        module,
        eventInteractorProvider.get(),
        wallInteractorProvider.get(),
        connectionInteractorProvider.get());
  }

  /**
   * Forwards unchanged to the constructor.
   */
  public static WallPostDetailModule_ProvideWallPostDetailPresenterFactory create(
      WallPostDetailModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<WallInteractor> wallInteractorProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider) {
    return new WallPostDetailModule_ProvideWallPostDetailPresenterFactory(
        module, eventInteractorProvider, wallInteractorProvider, connectionInteractorProvider);
  }

  public static WallPostDetailPresenter provideWallPostDetailPresenter(
      WallPostDetailModule instance,
      EventInteractor eventInteractor,
      WallInteractor wallInteractor,
      ConnectionInteractor connectionInteractor) {
    // Guards against a null from the module with a NullPointerException using the message below.
    return Preconditions.checkNotNull(
        instance.provideWallPostDetailPresenter(
            eventInteractor, wallInteractor, connectionInteractor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
