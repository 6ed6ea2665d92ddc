/*
 * Supplies a LinkedInAuthInteractor from AppModule.provideLinkedInAuthInteractor, which needs no
 * dependencies. get() defers to the static method, which throws NullPointerException when the
 * module returns null.
 */
package com.zalviren.carbon.dagger.core;

import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideLinkedInAuthInteractorFactory implements Provider {
  private final AppModule module;

  public AppModule_ProvideLinkedInAuthInteractorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LinkedInAuthInteractor get() {
    return provideLinkedInAuthInteractor(module);
  }

  /**
   * Returns a new factory bound to the given module. Nothing is cached, so each call yields a
   * distinct factory.
   */
  public static AppModule_ProvideLinkedInAuthInteractorFactory create(AppModule module) {
    return new AppModule_ProvideLinkedInAuthInteractorFactory(module);
  }

  public static LinkedInAuthInteractor provideLinkedInAuthInteractor(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLinkedInAuthInteractor());
  }
}
