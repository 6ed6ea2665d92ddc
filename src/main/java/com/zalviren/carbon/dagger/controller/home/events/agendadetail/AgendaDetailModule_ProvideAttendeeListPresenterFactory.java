/*
 * Produces the attendee list presenter, typed as BaseAttendeeListPresenter over Attendee and a
 * BaseAttendeeListView of Attendee, from an AgendaDetailModule plus event, attendee and connection
 * interactors. get() resolves the three interactor providers and forwards them through the static
 * provide method, which calls the module and checks that the result is not null. The element type
 * is fixed to Attendee here, so a module method returning a presenter for another element type
 * would not compile against this class.
 */
package com.zalviren.carbon.dagger.controller.home.events.agendadetail;

import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListPresenter;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListView;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Silences unchecked and raw-type warnings across the whole class, which handles a nested generic
 * presenter type.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AgendaDetailModule_ProvideAttendeeListPresenterFactory implements Provider<BaseAttendeeListPresenter<Attendee, BaseAttendeeListView<Attendee>>> {
  private final AgendaDetailModule module;

  private final Provider<EventInteractor> eventInteractorProvider;

  private final Provider<AttendeeInteractor> attendeeInteractorProvider;

  private final Provider<ConnectionInteractor> connectionInteractorProvider;

  public AgendaDetailModule_ProvideAttendeeListPresenterFactory(AgendaDetailModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<AttendeeInteractor> attendeeInteractorProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
    this.attendeeInteractorProvider = attendeeInteractorProvider;
    this.connectionInteractorProvider = connectionInteractorProvider;
  }

  @Override
  public BaseAttendeeListPresenter<Attendee, BaseAttendeeListView<Attendee>> get() {
    // Providers are queried in the order event, attendee, connection, and the module receives the
    // values in exactly that order.
    return provideAttendeeListPresenter(module, eventInteractorProvider.get(), attendeeInteractorProvider.get(), connectionInteractorProvider.get());
  }

  public static AgendaDetailModule_ProvideAttendeeListPresenterFactory create(
      AgendaDetailModule module, Provider<EventInteractor> eventInteractorProvider,
      Provider<AttendeeInteractor> attendeeInteractorProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider) {
    return new AgendaDetailModule_ProvideAttendeeListPresenterFactory(module, eventInteractorProvider, attendeeInteractorProvider, connectionInteractorProvider);
  }

  // Usable directly by code that already has the three interactors, bypassing the Provider fields.
  public static BaseAttendeeListPresenter<Attendee, BaseAttendeeListView<Attendee>> provideAttendeeListPresenter(
      AgendaDetailModule instance, EventInteractor eventInteractor,
      AttendeeInteractor attendeeInteractor, ConnectionInteractor connectionInteractor) {
    // A null presenter from the module ends in NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.provideAttendeeListPresenter(eventInteractor, attendeeInteractor, connectionInteractor));
  }
}
