/*
 * Assembles a GlobalSearchToolbarPresenter for the injector from four interactors: event, session,
 * connection and attendee. The factory stores the module and one Provider per interactor. Each
 * get() resolves all four providers and passes them, in the order the module method declares, to
 * the static helper. The helper calls the module and rejects a null result.
 */
package com.zalviren.carbon.dagger.controller.home.events.globalsearch;

import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.view.home.pages.events.landing.search.GlobalSearchToolbarPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlobalSearchModule_ProvideGlobalSearchToolbarPresenterFactory implements Provider<GlobalSearchToolbarPresenter> {
  /**
   * Receives the provideGlobalSearchToolbarPresenter call; the factory passes it to the helper as
   * the instance argument.
   */
  private final GlobalSearchModule module;

  private final Provider<EventInteractor> eventInteractorProvider;

  private final Provider<SessionInteractor> sessionInteractorProvider;

  private final Provider<ConnectionInteractor> connectionInteractorProvider;

  private final Provider<AttendeeInteractor> attendeeInteractorProvider;

  public GlobalSearchModule_ProvideGlobalSearchToolbarPresenterFactory(GlobalSearchModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<SessionInteractor> sessionInteractorProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider,
      Provider<AttendeeInteractor> attendeeInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
    this.sessionInteractorProvider = sessionInteractorProvider;
    this.connectionInteractorProvider = connectionInteractorProvider;
    this.attendeeInteractorProvider = attendeeInteractorProvider;
  }

  @Override
  public GlobalSearchToolbarPresenter get() {
    // All four providers are resolved on every call, before the module runs. A provider that
    // throws stops the build before any presenter exists.
    return provideGlobalSearchToolbarPresenter(module, eventInteractorProvider.get(), sessionInteractorProvider.get(), connectionInteractorProvider.get(), attendeeInteractorProvider.get());
  }

  public static GlobalSearchModule_ProvideGlobalSearchToolbarPresenterFactory create(
      GlobalSearchModule module, Provider<EventInteractor> eventInteractorProvider,
      Provider<SessionInteractor> sessionInteractorProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider,
      Provider<AttendeeInteractor> attendeeInteractorProvider) {
    // The static create mirrors the constructor with the same argument order. Callers can obtain a
    // factory without naming the constructor.
    return new GlobalSearchModule_ProvideGlobalSearchToolbarPresenterFactory(module, eventInteractorProvider, sessionInteractorProvider, connectionInteractorProvider, attendeeInteractorProvider);
  }

  public static GlobalSearchToolbarPresenter provideGlobalSearchToolbarPresenter(
      GlobalSearchModule instance, EventInteractor eventInteractor,
      SessionInteractor sessionInteractor, ConnectionInteractor connectionInteractor,
      AttendeeInteractor attendeeInteractor) {
    // The static helper lets code that already holds the four interactors build the presenter
    // without creating a factory. It still enforces the non-null contract.
    return Preconditions.checkNotNullFromProvides(instance.provideGlobalSearchToolbarPresenter(eventInteractor, sessionInteractor, connectionInteractor, attendeeInteractor));
  }
}
