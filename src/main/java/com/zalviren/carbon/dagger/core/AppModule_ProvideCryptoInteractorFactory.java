/*
 * Hands out the module's CryptoInteractor as a Provider. Each get() calls the module method and
 * null-checks the result, throwing if it is null.
 */
package com.zalviren.carbon.dagger.core;

import com.zalviren.carbon.provider.manager.firestore.crypto.CryptoInteractor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideCryptoInteractorFactory implements Provider<CryptoInteractor> {
  private final AppModule module;

  public AppModule_ProvideCryptoInteractorFactory(AppModule module) {
    this.module = module;
  }

  public static AppModule_ProvideCryptoInteractorFactory create(AppModule module) {
    return new AppModule_ProvideCryptoInteractorFactory(module);
  }

  public static CryptoInteractor provideCryptoInteractor(AppModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideCryptoInteractor());
  }

  @Override
  public CryptoInteractor get() {
    return provideCryptoInteractor(module);
  }
}
