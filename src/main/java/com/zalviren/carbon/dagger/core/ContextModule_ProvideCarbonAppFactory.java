/*
 * Exposes ContextModule.provideCarbonApp as a Dagger Provider. A null from the module becomes a
 * NullPointerException. The factory holds no value, so the component's DoubleCheck wrapper is what
 * makes the app object a per-component singleton.
 */
package com.zalviren.carbon.dagger.core;

import com.zalviren.carbon.core.CarbonApp;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextModule_ProvideCarbonAppFactory implements Provider<CarbonApp> {
  private final ContextModule module;

  public ContextModule_ProvideCarbonAppFactory(ContextModule module) {
    this.module = module;
  }

  public static ContextModule_ProvideCarbonAppFactory create(ContextModule module) {
    return new ContextModule_ProvideCarbonAppFactory(module);
  }

  public static CarbonApp provideCarbonApp(ContextModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideCarbonApp());
  }

  @Override
  public CarbonApp get() {
    return provideCarbonApp(module);
  }
}
