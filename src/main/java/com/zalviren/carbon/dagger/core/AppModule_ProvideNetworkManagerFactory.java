/*
 * Produces the network manager as an RxJava Single by passing the CarbonApp from its provider to
 * AppModule.provideNetworkManager. The event, Firestore and meeting factories take this same
 * Single type as an input.
 */
package com.zalviren.carbon.dagger.core;

import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;

import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Single;

import javax.inject.Provider;

public final class AppModule_ProvideNetworkManagerFactory implements Provider {
  private final AppModule module;

  private final Provider<CarbonApp> carbonAppProvider;

  public AppModule_ProvideNetworkManagerFactory(AppModule module,
      Provider<CarbonApp> carbonAppProvider) {
    this.module = module;
    this.carbonAppProvider = carbonAppProvider;
  }

  @Override
  public Single<CarbonNetworkManager> get() {
    return provideNetworkManager(module, carbonAppProvider.get());
  }

  public static AppModule_ProvideNetworkManagerFactory create(AppModule module,
      Provider<CarbonApp> carbonAppProvider) {
    return new AppModule_ProvideNetworkManagerFactory(module, carbonAppProvider);
  }

  public static Single<CarbonNetworkManager> provideNetworkManager(AppModule instance,
      CarbonApp carbonApp) {
    // Only the Single itself is null-checked. What it emits, or whether it fails, is not examined
    // here.
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkManager(carbonApp));
  }
}
