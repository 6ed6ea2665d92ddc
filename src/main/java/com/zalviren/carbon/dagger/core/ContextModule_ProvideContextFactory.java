/*
 * Exposes ContextModule.provideContext as a Dagger Provider and rejects a null result with
 * NullPointerException. Each get() calls the module again unless the provider is wrapped, as
 * DaggerAppComponent does with DoubleCheck.
 */
package com.zalviren.carbon.dagger.core;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextModule_ProvideContextFactory implements Provider<Context> {
  private final ContextModule module;

  public ContextModule_ProvideContextFactory(ContextModule module) {
    this.module = module;
  }

  public static ContextModule_ProvideContextFactory create(ContextModule module) {
    return new ContextModule_ProvideContextFactory(module);
  }

  public static Context provideContext(ContextModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideContext());
  }

  @Override
  public Context get() {
    return provideContext(module);
  }
}
