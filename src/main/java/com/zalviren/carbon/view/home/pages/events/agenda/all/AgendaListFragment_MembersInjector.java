/*
 * Sets the two dependencies of an AgendaListFragment. injectMembers reads one value from each
 * provider at call time, passes the telemetry listener to the base session-list injector's static
 * helper, and then writes the presenter field directly.
 */
package com.zalviren.carbon.view.home.pages.events.agenda.all;

import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.view.home.pages.events.session.base.BaseSessionListFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AgendaListFragment_MembersInjector implements MembersInjector<AgendaListFragment> {
  /**
   * Kept as providers rather than values, so each injectMembers call asks the provider again for
   * its instance.
   */
  private final Provider<CarbonTelemetryListener> telemetryProvider;

  private final Provider<AgendaListPresenter> presenterProvider;

  public AgendaListFragment_MembersInjector(
      Provider<CarbonTelemetryListener> telemetryProvider,
      Provider<AgendaListPresenter> presenterProvider) {
    this.telemetryProvider = telemetryProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AgendaListFragment> create(
      Provider<CarbonTelemetryListener> telemetryProvider,
      Provider<AgendaListPresenter> presenterProvider) {
    return new AgendaListFragment_MembersInjector(telemetryProvider, presenterProvider);
  }

  @Override
  public void injectMembers(AgendaListFragment instance) {
    // The telemetry listener is set first through the base class injector, then the presenter,
    // matching the class hierarchy from base to subclass.
    BaseSessionListFragment_MembersInjector.injectTelemetry(instance, telemetryProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static so a caller that already holds a presenter can set it without going through a provider.
   */
  public static void injectPresenter(AgendaListFragment instance, AgendaListPresenter presenter) {
    instance.presenter = presenter;
  }
}
