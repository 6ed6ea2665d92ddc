/*
 * Produces a FirestoreInteractor from three inputs: the network manager wrapped in a Single, a
 * UserInteractor and a CryptoInteractor, each read from its provider when get() runs. The
 * constructor and create only store the module and providers, so building the factory resolves
 * nothing. get() passes the values to AppModule.provideFirestoreInteractor and returns its result
 * after a non-null check.
 */
package com.zalviren.carbon.dagger.core;

import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.manager.firestore.crypto.CryptoInteractor;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;

import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Single;

import javax.inject.Provider;

public final class AppModule_ProvideFirestoreInteractorFactory implements Provider {
  private final AppModule module;

  /**
   * The Single is passed on unsubscribed, so this factory never waits on the network manager
   * itself.
   */
  private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

  private final Provider<UserInteractor> userInteractorProvider;

  private final Provider<CryptoInteractor> cryptoInteractorProvider;

  public AppModule_ProvideFirestoreInteractorFactory(AppModule module,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
      Provider<UserInteractor> userInteractorProvider,
      Provider<CryptoInteractor> cryptoInteractorProvider) {
    this.module = module;
    this.carbonNetworkManagerSingleProvider = carbonNetworkManagerSingleProvider;
    this.userInteractorProvider = userInteractorProvider;
    this.cryptoInteractorProvider = cryptoInteractorProvider;
  }

  @Override
  public FirestoreInteractor get() {
    // Providers are called in the order of the module method's parameters. An exception from any
    // of them stops the call before the module method runs.
    return provideFirestoreInteractor(module, carbonNetworkManagerSingleProvider.get(), userInteractorProvider.get(), cryptoInteractorProvider.get());
  }

  public static AppModule_ProvideFirestoreInteractorFactory create(AppModule module,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
      Provider<UserInteractor> userInteractorProvider,
      Provider<CryptoInteractor> cryptoInteractorProvider) {
    return new AppModule_ProvideFirestoreInteractorFactory(module, carbonNetworkManagerSingleProvider, userInteractorProvider, cryptoInteractorProvider);
  }

  public static FirestoreInteractor provideFirestoreInteractor(AppModule instance,
      Single<CarbonNetworkManager> carbonNetworkManagerSingle, UserInteractor userInteractor,
      CryptoInteractor cryptoInteractor) {
    // A null from the module surfaces here as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideFirestoreInteractor(carbonNetworkManagerSingle, userInteractor, cryptoInteractor));
  }
}
