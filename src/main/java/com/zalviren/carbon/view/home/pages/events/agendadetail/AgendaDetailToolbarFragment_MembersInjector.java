/*
 * Fills the presenter and telemetry fields of AgendaDetailToolbarFragment from two providers.
 * injectMembers pulls one value from each provider and passes it to the static setters. Those
 * setters write the fields directly, so both fields must stay visible from this package.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail;

import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AgendaDetailToolbarFragment_MembersInjector implements MembersInjector<AgendaDetailToolbarFragment> {
  private final Provider<AgendaDetailToolbarPresenter> presenterProvider;

  private final Provider<CarbonTelemetryListener> telemetryProvider;

  public AgendaDetailToolbarFragment_MembersInjector(
      Provider<AgendaDetailToolbarPresenter> presenterProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    this.presenterProvider = presenterProvider;
    this.telemetryProvider = telemetryProvider;
  }

  public static MembersInjector<AgendaDetailToolbarFragment> create(
      Provider<AgendaDetailToolbarPresenter> presenterProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    return new AgendaDetailToolbarFragment_MembersInjector(presenterProvider, telemetryProvider);
  }

  /**
   * Each call asks both providers again, so two fragments receive whatever each provider returns
   * per get().
   */
  @Override
  public void injectMembers(AgendaDetailToolbarFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectTelemetry(instance, telemetryProvider.get());
  }

  /**
   * Static, so it can set the presenter without a provider or an injector instance.
   */
  public static void injectPresenter(AgendaDetailToolbarFragment instance,
      AgendaDetailToolbarPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectTelemetry(AgendaDetailToolbarFragment instance,
      CarbonTelemetryListener telemetry) {
    instance.telemetry = telemetry;
  }
}
