/*
 * Builds RequestListPresenter objects from ConnectionsModule together with a connection interactor
 * and an event interactor. The interactor providers are kept unresolved until get(). get() fetches
 * both, hands them to the module via the static helper, and returns the presenter only when it is
 * non-null.
 */
package com.zalviren.carbon.dagger.controller.home.connections;

import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.connections.requests.RequestListPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectionsModule_ProvideRequestListPresenterFactory
    implements Provider<RequestListPresenter> {
  private final Provider<ConnectionInteractor> connectionInteractorProvider;

  private final Provider<EventInteractor> eventInteractorProvider;

  private final ConnectionsModule module;

  public ConnectionsModule_ProvideRequestListPresenterFactory(
      ConnectionsModule module,
      Provider<ConnectionInteractor> connectionInteractorProvider,
      Provider<EventInteractor> eventInteractorProvider) {

    this.module = module;
    this.connectionInteractorProvider = connectionInteractorProvider;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  /**
   * create() is equivalent to the constructor and adds no checks or caching.
   */
  public static ConnectionsModule_ProvideRequestListPresenterFactory create(
      ConnectionsModule module,
      Provider<ConnectionInteractor> connectionInteractorProvider,
      Provider<EventInteractor> eventInteractorProvider) {
    return new ConnectionsModule_ProvideRequestListPresenterFactory(
        module, connectionInteractorProvider, eventInteractorProvider);
  }

  public static RequestListPresenter provideRequestListPresenter(
      ConnectionsModule instance,
      ConnectionInteractor connectionInteractor,
      EventInteractor eventInteractor) {
    // checkNotNullFromProvides raises a NullPointerException if the module yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideRequestListPresenter(connectionInteractor, eventInteractor));
  }

  @Override
  public RequestListPresenter get() {
    // The connection interactor is resolved first, then the event interactor, and the module
    // receives both freshly fetched values on each call.
    return provideRequestListPresenter(
        module, connectionInteractorProvider.get(), eventInteractorProvider.get());
  }
}
