/*
 * Builds ConnectionDetailPresenter objects for the injection graph from a ConnectionDetailModule
 * plus connection and event interactors. Both interactors are held as providers rather than
 * instances, so they are resolved only when get() is called. get() fetches them, then delegates to
 * the static provideConnectionDetailPresenter, which calls the module and rejects a null result.
 */
package com.zalviren.carbon.dagger.controller.home.connectiondetail;

import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectionDetailModule_ProvideConnectionDetailPresenterFactory
    implements Provider<ConnectionDetailPresenter> {
  private final Provider<ConnectionInteractor> connectionInteractorProvider;

  private final Provider<EventInteractor> eventInteractorProvider;

  private final ConnectionDetailModule module;

  /**
   * No argument is null-checked here; a null module shows up only as a NullPointerException when
   * get() dereferences it.
   */
  public ConnectionDetailModule_ProvideConnectionDetailPresenterFactory(
      ConnectionDetailModule module,
      Provider<ConnectionInteractor> connectionInteractorProvider,
      Provider<EventInteractor> eventInteractorProvider) {

    this.module = module;
    this.connectionInteractorProvider = connectionInteractorProvider;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  public static ConnectionDetailModule_ProvideConnectionDetailPresenterFactory create(
      ConnectionDetailModule module,
      Provider<ConnectionInteractor> connectionInteractorProvider,
      Provider<EventInteractor> eventInteractorProvider) {
    return new ConnectionDetailModule_ProvideConnectionDetailPresenterFactory(
        module, connectionInteractorProvider, eventInteractorProvider);
  }

  public static ConnectionDetailPresenter provideConnectionDetailPresenter(
      ConnectionDetailModule instance,
      ConnectionInteractor connectionInteractor,
      EventInteractor eventInteractor) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideConnectionDetailPresenter(connectionInteractor, eventInteractor));
  }

  @Override
  public ConnectionDetailPresenter get() {
    // Java evaluates arguments left to right, so the connection interactor is fetched before the
    // event interactor, and if either provider throws, the module method is never reached.
    return provideConnectionDetailPresenter(
        module, connectionInteractorProvider.get(), eventInteractorProvider.get());
  }
}
