/*
 * Supplies a LikerListPresenter built by WallPostDetailModule from four collaborators: wall,
 * event, attendee and connection interactors. Each collaborator has its own provider, stored at
 * construction. get() resolves all four in a fixed order and passes them to the static
 * provideLikerListPresenter, which calls the module and null-checks its result. The argument order
 * in the constructor, create, get and the static method must match the module's parameter order,
 * because the four types are passed by position.
 */
package com.zalviren.carbon.dagger.controller.home.wall.detail;

import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.view.home.pages.events.wall.likerlist.LikerListPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * This factory's dependencies are a superset of the comment-list factory's, adding event and
 * attendee interactors.
 */
public final class WallPostDetailModule_ProvideLikerListPresenterFactory implements Provider<LikerListPresenter> {
  private final WallPostDetailModule module;

  private final Provider<WallInteractor> wallInteractorProvider;

  private final Provider<EventInteractor> eventInteractorProvider;

  private final Provider<AttendeeInteractor> attendeeInteractorProvider;

  private final Provider<ConnectionInteractor> connectionInteractorProvider;

  public WallPostDetailModule_ProvideLikerListPresenterFactory(
      WallPostDetailModule module,
      Provider<WallInteractor> wallInteractorProvider,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<AttendeeInteractor> attendeeInteractorProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider) {
    this.module = module;
    this.wallInteractorProvider = wallInteractorProvider;
    this.eventInteractorProvider = eventInteractorProvider;
    this.attendeeInteractorProvider = attendeeInteractorProvider;
    this.connectionInteractorProvider = connectionInteractorProvider;
  }

  @Override
  public LikerListPresenter get() {
    // The four providers are resolved in the order wall, event, attendee, connection. If one of
    // them throws, the ones after it are never called and no presenter is built.
    return provideLikerListPresenter(
        module,
        wallInteractorProvider.get(),
        eventInteractorProvider.get(),
        attendeeInteractorProvider.get(),
        connectionInteractorProvider.get());
  }

  /**
   * Takes arguments in the same order as the constructor and simply forwards them to it.
   */
  public static WallPostDetailModule_ProvideLikerListPresenterFactory create(
      WallPostDetailModule module,
      Provider<WallInteractor> wallInteractorProvider,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<AttendeeInteractor> attendeeInteractorProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider) {
    return new WallPostDetailModule_ProvideLikerListPresenterFactory(
        module,
        wallInteractorProvider,
        eventInteractorProvider,
        attendeeInteractorProvider,
        connectionInteractorProvider);
  }

  /**
   * Static entry point for callers that already hold the four interactors. It adds only the null
   * check on the module's result.
   */
  public static LikerListPresenter provideLikerListPresenter(
      WallPostDetailModule instance,
      WallInteractor wallInteractor,
      EventInteractor eventInteractor,
      AttendeeInteractor attendeeInteractor,
      ConnectionInteractor connectionInteractor) {
    // If the module returns null, a NullPointerException with this message is thrown here.
    return Preconditions.checkNotNull(
        instance.provideLikerListPresenter(
            wallInteractor, eventInteractor, attendeeInteractor, connectionInteractor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
