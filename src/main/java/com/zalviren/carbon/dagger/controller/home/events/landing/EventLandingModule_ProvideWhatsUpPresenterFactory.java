/*
 * Provides a WhatsUpPresenter to the injector from EventLandingModule and three interactors:
 * event, connection and attendee. The constructor stores only the module and the providers. get()
 * resolves each interactor and passes them to the static helper. The helper calls
 * provideWhatsUpPresenter, which builds a new WhatsUpPresenterImpl, and rejects a null return.
 */
package com.zalviren.carbon.dagger.controller.home.events.landing;

import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.whatsup.WhatsUpPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventLandingModule_ProvideWhatsUpPresenterFactory implements Provider<WhatsUpPresenter> {
  private final EventLandingModule module;

  private final Provider<EventInteractor> eventInteractorProvider;

  private final Provider<ConnectionInteractor> connectionInteractorProvider;

  private final Provider<AttendeeInteractor> attendeeInteractorProvider;

  public EventLandingModule_ProvideWhatsUpPresenterFactory(EventLandingModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider,
      Provider<AttendeeInteractor> attendeeInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
    this.connectionInteractorProvider = connectionInteractorProvider;
    this.attendeeInteractorProvider = attendeeInteractorProvider;
  }

  @Override
  public WhatsUpPresenter get() {
    // The interactors are resolved in declaration order: event, connection, attendee. The module
    // receives them in that same order.
    return provideWhatsUpPresenter(module, eventInteractorProvider.get(), connectionInteractorProvider.get(), attendeeInteractorProvider.get());
  }

  public static EventLandingModule_ProvideWhatsUpPresenterFactory create(EventLandingModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider,
      Provider<AttendeeInteractor> attendeeInteractorProvider) {
    // create takes the same arguments as the constructor, in the same order, so either can be used
    // to build the factory.
    return new EventLandingModule_ProvideWhatsUpPresenterFactory(module, eventInteractorProvider, connectionInteractorProvider, attendeeInteractorProvider);
  }

  public static WhatsUpPresenter provideWhatsUpPresenter(EventLandingModule instance,
      EventInteractor eventInteractor, ConnectionInteractor connectionInteractor,
      AttendeeInteractor attendeeInteractor) {
    // The non-null check turns a null module result into a NullPointerException here rather than
    // at a later use of the presenter.
    return Preconditions.checkNotNullFromProvides(instance.provideWhatsUpPresenter(eventInteractor, connectionInteractor, attendeeInteractor));
  }
}
