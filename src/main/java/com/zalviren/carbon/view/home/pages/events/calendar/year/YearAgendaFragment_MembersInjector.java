/*
 * Gives a YearAgendaFragment its presenter and telemetry listener. injectMembers reads one value
 * from each provider per call and stores them through the two static setters, in the order
 * presenter then listener. Those setters assign the fragment's fields directly and can be called
 * separately when the values are already at hand.
 */
package com.zalviren.carbon.view.home.pages.events.calendar.year;

import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YearAgendaFragment_MembersInjector implements MembersInjector<YearAgendaFragment> {
  private final Provider<YearAgendaFragmentPresenter> presenterYearAgendaProvider;

  private final Provider<CarbonTelemetryListener> telemetryListenerProvider;

  public YearAgendaFragment_MembersInjector(
      Provider<YearAgendaFragmentPresenter> presenterYearAgendaProvider,
      Provider<CarbonTelemetryListener> telemetryListenerProvider) {
    this.presenterYearAgendaProvider = presenterYearAgendaProvider;
    this.telemetryListenerProvider = telemetryListenerProvider;
  }

  public static MembersInjector<YearAgendaFragment> create(
      Provider<YearAgendaFragmentPresenter> presenterYearAgendaProvider,
      Provider<CarbonTelemetryListener> telemetryListenerProvider) {
    return new YearAgendaFragment_MembersInjector(presenterYearAgendaProvider, telemetryListenerProvider);
  }

  @Override
  public void injectMembers(YearAgendaFragment instance) {
    // Each provider is asked at injection time, so the provider's scope controls whether fragments
    // share the returned object.
    injectPresenterYearAgenda(instance, presenterYearAgendaProvider.get());
    injectTelemetryListener(instance, telemetryListenerProvider.get());
  }

  public static void injectPresenterYearAgenda(YearAgendaFragment instance,
      YearAgendaFragmentPresenter presenterYearAgenda) {
    instance.presenterYearAgenda = presenterYearAgenda;
  }

  public static void injectTelemetryListener(YearAgendaFragment instance,
      CarbonTelemetryListener telemetryListener) {
    instance.telemetryListener = telemetryListener;
  }
}
