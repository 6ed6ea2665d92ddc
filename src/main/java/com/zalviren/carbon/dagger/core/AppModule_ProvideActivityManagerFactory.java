/*
 * Exposes the module's FrameActivityManager through the Provider interface. get() delegates to the
 * static provideActivityManager, which calls the module method and rejects a null result.
 */
package com.zalviren.carbon.dagger.core;

import com.drarerex.frame.provider.manager.FrameActivityManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideActivityManagerFactory implements Provider<FrameActivityManager> {
  private final AppModule module;

  public AppModule_ProvideActivityManagerFactory(AppModule module) {
    this.module = module;
  }

  public static AppModule_ProvideActivityManagerFactory create(AppModule module) {
    return new AppModule_ProvideActivityManagerFactory(module);
  }

  public static FrameActivityManager provideActivityManager(AppModule module) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // callers never receive null.
    return Preconditions.checkNotNullFromProvides(module.provideActivityManager());
  }

  @Override
  public FrameActivityManager get() {
    return provideActivityManager(module);
  }
}
