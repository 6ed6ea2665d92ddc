/*
 * Wraps AmazonPlayerModule.provideAmazonPlayerInteractor as a Provider. Each get() calls the
 * module afresh and passes the result through Preconditions.checkNotNullFromProvides, so a null
 * return throws instead of being handed out.
 */
package com.zalviren.carbon.dagger.controller.home.amazonplayer;

import com.zalviren.carbon.provider.manager.amazonplayer.AmazonPlayerInteractor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AmazonPlayerModule_ProvideAmazonPlayerInteractorFactory implements Provider<AmazonPlayerInteractor> {
  private final AmazonPlayerModule module;

  public AmazonPlayerModule_ProvideAmazonPlayerInteractorFactory(AmazonPlayerModule module) {
    this.module = module;
  }

  public static AmazonPlayerModule_ProvideAmazonPlayerInteractorFactory create(AmazonPlayerModule module) {
    return new AmazonPlayerModule_ProvideAmazonPlayerInteractorFactory(module);
  }

  @Override
  public AmazonPlayerInteractor get() {
    return Preconditions.checkNotNullFromProvides(module.provideAmazonPlayerInteractor());
  }

  /**
   * Static form of get() for callers that already hold the module instance; the same null check
   * applies.
   */
  public static AmazonPlayerInteractor provideAmazonPlayerInteractor(AmazonPlayerModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAmazonPlayerInteractor());
  }
}
