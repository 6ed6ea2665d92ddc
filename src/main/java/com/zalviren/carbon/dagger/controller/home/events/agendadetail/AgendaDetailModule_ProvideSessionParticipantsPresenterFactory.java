/*
 * Builds SessionParticipantsPresenter objects, the widest presenter of the agenda detail module by
 * dependencies, from an EventInteractor, AttendeeInteractor, ConnectionInteractor and
 * SessionInteractor. The constructor stores the four providers without touching them; get()
 * resolves each in turn and passes them through the static provide method, which calls the module
 * and rejects null. Because nothing is resolved until get(), the four providers may be wired up
 * before the dependencies they stand for can be created.
 */
package com.zalviren.carbon.dagger.controller.home.events.agendadetail;

import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.view.home.pages.events.agendadetail.people.SessionParticipantsPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AgendaDetailModule_ProvideSessionParticipantsPresenterFactory implements Provider<SessionParticipantsPresenter> {
  private final AgendaDetailModule module;

  private final Provider<EventInteractor> eventInteractorProvider;

  private final Provider<AttendeeInteractor> attendeeInteractorProvider;

  private final Provider<ConnectionInteractor> connectionInteractorProvider;

  private final Provider<SessionInteractor> sessionInteractorProvider;

  public AgendaDetailModule_ProvideSessionParticipantsPresenterFactory(AgendaDetailModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<AttendeeInteractor> attendeeInteractorProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider,
      Provider<SessionInteractor> sessionInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
    this.attendeeInteractorProvider = attendeeInteractorProvider;
    this.connectionInteractorProvider = connectionInteractorProvider;
    this.sessionInteractorProvider = sessionInteractorProvider;
  }

  @Override
  public SessionParticipantsPresenter get() {
    // Providers are asked in the order event, attendee, connection, session; an exception from any
    // of them prevents the later ones and the module call from running.
    return provideSessionParticipantsPresenter(module, eventInteractorProvider.get(), attendeeInteractorProvider.get(), connectionInteractorProvider.get(), sessionInteractorProvider.get());
  }

  // Equivalent to calling the constructor; it adds no checks or caching of its own.
  public static AgendaDetailModule_ProvideSessionParticipantsPresenterFactory create(
      AgendaDetailModule module, Provider<EventInteractor> eventInteractorProvider,
      Provider<AttendeeInteractor> attendeeInteractorProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider,
      Provider<SessionInteractor> sessionInteractorProvider) {
    return new AgendaDetailModule_ProvideSessionParticipantsPresenterFactory(module, eventInteractorProvider, attendeeInteractorProvider, connectionInteractorProvider, sessionInteractorProvider);
  }

  // Static so a caller that already has all four interactors can build a checked presenter without
  // Provider wrappers.
  public static SessionParticipantsPresenter provideSessionParticipantsPresenter(
      AgendaDetailModule instance, EventInteractor eventInteractor,
      AttendeeInteractor attendeeInteractor, ConnectionInteractor connectionInteractor,
      SessionInteractor sessionInteractor) {
    // If the module returns null, NullPointerException is thrown, so a participants presenter
    // obtained from this factory is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideSessionParticipantsPresenter(eventInteractor, attendeeInteractor, connectionInteractor, sessionInteractor));
  }
}
