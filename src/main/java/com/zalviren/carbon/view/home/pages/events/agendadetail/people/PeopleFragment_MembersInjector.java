/*
 * Injects a PeopleFragment in two steps: its telemetry field through the attendee list base
 * class's own static setter, then its presenter through injectPresenter. Each injectMembers call
 * asks both providers for a value. The static setter writes the field directly, so presenter must
 * stay visible from this package.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail.people;

import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListView;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListPresenter;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PeopleFragment_MembersInjector implements MembersInjector<PeopleFragment> {
  private final Provider<CarbonTelemetryListener> telemetryProvider;

  /**
   * Typed to the exact generic presenter that the fragment's field declares, so only a matching
   * binding can supply it.
   */
  private final Provider<BaseAttendeeListPresenter<Attendee, BaseAttendeeListView<Attendee>>> presenterProvider;

  public PeopleFragment_MembersInjector(
      Provider<CarbonTelemetryListener> telemetryProvider,
      Provider<BaseAttendeeListPresenter<Attendee, BaseAttendeeListView<Attendee>>> presenterProvider) {
    this.telemetryProvider = telemetryProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PeopleFragment> create(
      Provider<CarbonTelemetryListener> telemetryProvider,
      Provider<BaseAttendeeListPresenter<Attendee, BaseAttendeeListView<Attendee>>> presenterProvider) {
    return new PeopleFragment_MembersInjector(telemetryProvider, presenterProvider);
  }

  @Override
  public void injectMembers(PeopleFragment instance) {
    // Telemetry comes first and is set through the base class's injector, since the field lives
    // there.
    BaseAttendeeListFragment_MembersInjector.injectTelemetry(instance, telemetryProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PeopleFragment instance, BaseAttendeeListPresenter<Attendee, BaseAttendeeListView<Attendee>> presenter) {
    instance.presenter = presenter;
  }
}
