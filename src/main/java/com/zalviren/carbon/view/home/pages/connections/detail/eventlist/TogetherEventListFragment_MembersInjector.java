/*
 * Sets the fragment's presenter and telemetry fields from two Providers. Each injectMembers call
 * gets one instance from each provider and assigns the presenter first, then the telemetry
 * listener, through the static inject methods. Those methods write the protected fields directly,
 * which works because this class shares the fragment's package. They can also be called alone to
 * set a single field.
 */
package com.zalviren.carbon.view.home.pages.connections.detail.eventlist;

import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TogetherEventListFragment_MembersInjector implements MembersInjector<TogetherEventListFragment> {
  private final Provider<TogetherEventListPresenter> presenterProvider;

  private final Provider<CarbonTelemetryListener> telemetryProvider;

  public TogetherEventListFragment_MembersInjector(
      Provider<TogetherEventListPresenter> presenterProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    this.presenterProvider = presenterProvider;
    this.telemetryProvider = telemetryProvider;
  }

  public static MembersInjector<TogetherEventListFragment> create(
      Provider<TogetherEventListPresenter> presenterProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    return new TogetherEventListFragment_MembersInjector(presenterProvider, telemetryProvider);
  }

  @Override
  public void injectMembers(TogetherEventListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectTelemetry(instance, telemetryProvider.get());
  }

  public static void injectPresenter(TogetherEventListFragment instance,
      TogetherEventListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectTelemetry(TogetherEventListFragment instance,
      CarbonTelemetryListener telemetry) {
    instance.telemetry = telemetry;
  }
}
