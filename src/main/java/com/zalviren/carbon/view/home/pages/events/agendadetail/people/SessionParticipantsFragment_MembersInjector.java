/*
 * Dagger members injector that fills the injected fields of a SessionParticipantsFragment from two
 * providers. injectMembers sets the telemetry listener first, through the base attendee list
 * fragment's injector, and then this fragment's presenter, through the static helper below. Each
 * provider's get() is called once per injection, so whether fragments share one presenter depends
 * on how that provider is scoped.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail.people;

import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SessionParticipantsFragment_MembersInjector implements MembersInjector<SessionParticipantsFragment> {
  private final Provider<CarbonTelemetryListener> telemetryProvider;

  private final Provider<SessionParticipantsPresenter> paginatedAttendeesPresenterProvider;

  public SessionParticipantsFragment_MembersInjector(
      Provider<CarbonTelemetryListener> telemetryProvider,
      Provider<SessionParticipantsPresenter> paginatedAttendeesPresenterProvider) {
    this.telemetryProvider = telemetryProvider;
    this.paginatedAttendeesPresenterProvider = paginatedAttendeesPresenterProvider;
  }

  public static MembersInjector<SessionParticipantsFragment> create(
      Provider<CarbonTelemetryListener> telemetryProvider,
      Provider<SessionParticipantsPresenter> paginatedAttendeesPresenterProvider) {
    return new SessionParticipantsFragment_MembersInjector(telemetryProvider, paginatedAttendeesPresenterProvider);
  }

  @Override
  public void injectMembers(SessionParticipantsFragment instance) {
    // The telemetry field is declared on the base fragment, so the base injector's static method
    // sets it.
    BaseAttendeeListFragment_MembersInjector.injectTelemetry(instance, telemetryProvider.get());
    injectPaginatedAttendeesPresenter(instance, paginatedAttendeesPresenterProvider.get());
  }

  /**
   * Static, so the field can be set without a provider; the direct assignment needs the field to
   * be at least package-visible.
   */
  public static void injectPaginatedAttendeesPresenter(SessionParticipantsFragment instance, SessionParticipantsPresenter paginatedAttendeesPresenter) {
    instance.paginatedAttendeesPresenter = paginatedAttendeesPresenter;
  }
}
