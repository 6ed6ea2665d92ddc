/*
 * Supplies the module's CarbonTelemetryListener through Provider.get(), passing the value through
 * a null check that throws a NullPointerException if the module returns null.
 */
package com.zalviren.carbon.dagger.core;

import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideCarbonTelemetryListenerFactory implements Provider<CarbonTelemetryListener> {
  private final AppModule module;

  public AppModule_ProvideCarbonTelemetryListenerFactory(AppModule module) {
    this.module = module;
  }

  public static AppModule_ProvideCarbonTelemetryListenerFactory create(AppModule module) {
    return new AppModule_ProvideCarbonTelemetryListenerFactory(module);
  }

  public static CarbonTelemetryListener provideCarbonTelemetryListener(AppModule module) {
    // The null check sits in this static method, so callers that bypass get() and call it directly
    // get the same guarantee.
    return Preconditions.checkNotNullFromProvides(module.provideCarbonTelemetryListener());
  }

  @Override
  public CarbonTelemetryListener get() {
    return provideCarbonTelemetryListener(module);
  }
}
