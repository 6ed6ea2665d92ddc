/*
 * Sets the telemetry field of a QrToolbarFragment through Dagger's MembersInjector contract. The
 * provider passed at construction is asked once per injectMembers call, and injectTelemetry writes
 * the value.
 */
package com.zalviren.carbon.view.home.pages.events.qr.fragment;

import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QrToolbarFragment_MembersInjector implements MembersInjector<QrToolbarFragment> {
  private final Provider<CarbonTelemetryListener> telemetryProvider;

  public QrToolbarFragment_MembersInjector(Provider<CarbonTelemetryListener> telemetryProvider) {
    this.telemetryProvider = telemetryProvider;
  }

  public static MembersInjector<QrToolbarFragment> create(
      Provider<CarbonTelemetryListener> telemetryProvider) {
    return new QrToolbarFragment_MembersInjector(telemetryProvider);
  }

  @Override
  public void injectMembers(QrToolbarFragment instance) {
    injectTelemetry(instance, telemetryProvider.get());
  }

  /**
   * Static, so a caller that already holds a listener can set the field directly without going
   * through the provider.
   */
  public static void injectTelemetry(QrToolbarFragment instance,
      CarbonTelemetryListener telemetry) {
    instance.telemetry = telemetry;
  }
}
