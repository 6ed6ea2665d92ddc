/*
 * Supplies a SingleSignOnInteractor from AppModule.provideSingleSignOnInteractor, which takes no
 * dependencies. Each get() calls the module method again, with no caching in this class.
 */
package com.zalviren.carbon.dagger.core;

import com.zalviren.carbon.provider.manager.sso.SingleSignOnInteractor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSingleSignOnInteractorFactory implements Provider {
  private final AppModule module;

  public AppModule_ProvideSingleSignOnInteractorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SingleSignOnInteractor get() {
    return provideSingleSignOnInteractor(module);
  }

  public static AppModule_ProvideSingleSignOnInteractorFactory create(AppModule module) {
    return new AppModule_ProvideSingleSignOnInteractorFactory(module);
  }

  public static SingleSignOnInteractor provideSingleSignOnInteractor(AppModule instance) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException at request
    // time.
    return Preconditions.checkNotNullFromProvides(instance.provideSingleSignOnInteractor());
  }
}
