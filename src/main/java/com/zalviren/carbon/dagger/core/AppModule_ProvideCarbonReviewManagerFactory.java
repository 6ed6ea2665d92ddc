/*
 * Wraps the module's provideCarbonReviewManager behind the Provider interface, and throws instead
 * of returning null.
 */
package com.zalviren.carbon.dagger.core;

import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideCarbonReviewManagerFactory implements Provider<CarbonReviewManager> {
  private final AppModule module;

  public AppModule_ProvideCarbonReviewManagerFactory(AppModule module) {
    this.module = module;
  }

  /**
   * Static alternative to the constructor; like the constructor, it only keeps the module
   * reference and does not call it.
   */
  public static AppModule_ProvideCarbonReviewManagerFactory create(AppModule module) {
    return new AppModule_ProvideCarbonReviewManagerFactory(module);
  }

  public static CarbonReviewManager provideCarbonReviewManager(AppModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideCarbonReviewManager());
  }

  @Override
  public CarbonReviewManager get() {
    return provideCarbonReviewManager(module);
  }
}
