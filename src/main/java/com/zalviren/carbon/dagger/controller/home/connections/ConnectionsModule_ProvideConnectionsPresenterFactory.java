/*
 * Supplies ConnectionsPresenter objects by combining connection, event and meeting interactors
 * through ConnectionsModule. The three interactor providers and the module are captured once at
 * construction and never change, since every field is final. Each get() resolves all three
 * interactors and passes them with the module to the static provideConnectionsPresenter. It
 * returns the module's presenter after a non-null check.
 */
package com.zalviren.carbon.dagger.controller.home.connections;

import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.view.home.pages.connections.main.ConnectionsPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectionsModule_ProvideConnectionsPresenterFactory
    implements Provider<ConnectionsPresenter> {
  private final Provider<ConnectionInteractor> connectionInteractorProvider;

  private final Provider<EventInteractor> eventInteractorProvider;

  private final Provider<MeetingInteractor> meetingInteractorProvider;

  private final ConnectionsModule module;

  /**
   * The three providers have distinct types, so passing them in the wrong order fails to compile
   * rather than miswiring the presenter.
   */
  public ConnectionsModule_ProvideConnectionsPresenterFactory(
      ConnectionsModule module,
      Provider<ConnectionInteractor> connectionInteractorProvider,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<MeetingInteractor> meetingInteractorProvider) {

    this.module = module;
    this.connectionInteractorProvider = connectionInteractorProvider;
    this.eventInteractorProvider = eventInteractorProvider;
    this.meetingInteractorProvider = meetingInteractorProvider;
  }

  public static ConnectionsModule_ProvideConnectionsPresenterFactory create(
      ConnectionsModule module,
      Provider<ConnectionInteractor> connectionInteractorProvider,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<MeetingInteractor> meetingInteractorProvider) {
    return new ConnectionsModule_ProvideConnectionsPresenterFactory(
        module, connectionInteractorProvider, eventInteractorProvider, meetingInteractorProvider);
  }

  public static ConnectionsPresenter provideConnectionsPresenter(
      ConnectionsModule instance,
      ConnectionInteractor connectionInteractor,
      EventInteractor eventInteractor,
      MeetingInteractor meetingInteractor) {
    // The module's result is checked here; a null presenter becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideConnectionsPresenter(connectionInteractor, eventInteractor, meetingInteractor));
  }

  @Override
  public ConnectionsPresenter get() {
    // The providers are called in argument order: connection, then event, then meeting. An
    // exception from any of them stops the call before the module method runs.
    return provideConnectionsPresenter(
        module,
        connectionInteractorProvider.get(),
        eventInteractorProvider.get(),
        meetingInteractorProvider.get());
  }
}
