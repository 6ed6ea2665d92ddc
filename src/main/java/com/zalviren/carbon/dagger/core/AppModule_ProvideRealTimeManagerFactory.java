/*
 * Supplies a RealTimeManager from AppModule.provideRealTimeManager, which takes no inputs. Each
 * get() calls the module method again, and a null result throws NullPointerException.
 */
package com.zalviren.carbon.dagger.core;

import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideRealTimeManagerFactory implements Provider {
  private final AppModule module;

  public AppModule_ProvideRealTimeManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public RealTimeManager get() {
    // Because get() delegates to the static method, this path and direct static calls go through
    // the same null check.
    return provideRealTimeManager(module);
  }

  public static AppModule_ProvideRealTimeManagerFactory create(AppModule module) {
    return new AppModule_ProvideRealTimeManagerFactory(module);
  }

  public static RealTimeManager provideRealTimeManager(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRealTimeManager());
  }
}
