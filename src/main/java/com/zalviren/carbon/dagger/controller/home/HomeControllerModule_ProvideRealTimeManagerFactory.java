/*
 * Supplies a RealTimeManager from HomeControllerModule.provideRealTimeManager, which takes no
 * dependencies. Each get() calls the module again.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeControllerModule_ProvideRealTimeManagerFactory implements Provider<RealTimeManager> {
  private final HomeControllerModule module;

  public HomeControllerModule_ProvideRealTimeManagerFactory(HomeControllerModule module) {
    this.module = module;
  }

  @Override
  public RealTimeManager get() {
    return provideRealTimeManager(module);
  }

  public static HomeControllerModule_ProvideRealTimeManagerFactory create(HomeControllerModule module) {
    return new HomeControllerModule_ProvideRealTimeManagerFactory(module);
  }

  public static RealTimeManager provideRealTimeManager(HomeControllerModule instance) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideRealTimeManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
