/*
 * Fills the two injected fields of a MonthAgendaFragment, its presenter and its telemetry
 * listener. injectMembers takes one instance from each provider on every call and writes them
 * through the static setters, presenter first. Each setter assigns the fragment's field directly
 * and can also be called on its own with a ready-made value.
 */
package com.zalviren.carbon.view.home.pages.events.calendar.month;

import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MonthAgendaFragment_MembersInjector implements MembersInjector<MonthAgendaFragment> {
  private final Provider<MonthAgendaFragmentPresenter> presenterMonthAgendaProvider;

  private final Provider<CarbonTelemetryListener> telemetryListenerProvider;

  public MonthAgendaFragment_MembersInjector(
      Provider<MonthAgendaFragmentPresenter> presenterMonthAgendaProvider,
      Provider<CarbonTelemetryListener> telemetryListenerProvider) {
    this.presenterMonthAgendaProvider = presenterMonthAgendaProvider;
    this.telemetryListenerProvider = telemetryListenerProvider;
  }

  public static MembersInjector<MonthAgendaFragment> create(
      Provider<MonthAgendaFragmentPresenter> presenterMonthAgendaProvider,
      Provider<CarbonTelemetryListener> telemetryListenerProvider) {
    return new MonthAgendaFragment_MembersInjector(presenterMonthAgendaProvider, telemetryListenerProvider);
  }

  @Override
  public void injectMembers(MonthAgendaFragment instance) {
    // Both values are fetched at injection time, so the providers' scoping decides whether
    // separate fragments share the same instance.
    injectPresenterMonthAgenda(instance, presenterMonthAgendaProvider.get());
    injectTelemetryListener(instance, telemetryListenerProvider.get());
  }

  public static void injectPresenterMonthAgenda(MonthAgendaFragment instance,
      MonthAgendaFragmentPresenter presenterMonthAgenda) {
    instance.presenterMonthAgenda = presenterMonthAgenda;
  }

  public static void injectTelemetryListener(MonthAgendaFragment instance,
      CarbonTelemetryListener telemetryListener) {
    instance.telemetryListener = telemetryListener;
  }
}
