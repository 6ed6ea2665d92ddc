/*
 * Sets the presenter and telemetry listener on an AgendaStateFragment from two providers.
 * injectMembers pulls one instance from each provider per call and assigns them through the static
 * setters, presenter first. The setters write the fragment's fields directly and can also be used
 * without providers.
 */
package com.zalviren.carbon.view.home.pages.events.calendar.state;

import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AgendaStateFragment_MembersInjector implements MembersInjector<AgendaStateFragment> {
  private final Provider<AgendaStateFragmentPresenter> presenterAgendaStateProvider;

  private final Provider<CarbonTelemetryListener> telemetryListenerProvider;

  public AgendaStateFragment_MembersInjector(
      Provider<AgendaStateFragmentPresenter> presenterAgendaStateProvider,
      Provider<CarbonTelemetryListener> telemetryListenerProvider) {
    this.presenterAgendaStateProvider = presenterAgendaStateProvider;
    this.telemetryListenerProvider = telemetryListenerProvider;
  }

  public static MembersInjector<AgendaStateFragment> create(
      Provider<AgendaStateFragmentPresenter> presenterAgendaStateProvider,
      Provider<CarbonTelemetryListener> telemetryListenerProvider) {
    return new AgendaStateFragment_MembersInjector(presenterAgendaStateProvider, telemetryListenerProvider);
  }

  @Override
  public void injectMembers(AgendaStateFragment instance) {
    // A fresh get() is made on each provider for every injected fragment; whether that returns a
    // shared instance depends on how the provider is scoped.
    injectPresenterAgendaState(instance, presenterAgendaStateProvider.get());
    injectTelemetryListener(instance, telemetryListenerProvider.get());
  }

  public static void injectPresenterAgendaState(AgendaStateFragment instance,
      AgendaStateFragmentPresenter presenterAgendaState) {
    instance.presenterAgendaState = presenterAgendaState;
  }

  public static void injectTelemetryListener(AgendaStateFragment instance,
      CarbonTelemetryListener telemetryListener) {
    instance.telemetryListener = telemetryListener;
  }
}
