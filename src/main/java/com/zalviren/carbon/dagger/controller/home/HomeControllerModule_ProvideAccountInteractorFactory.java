/*
 * Builds an AccountInteractor on demand by calling the module's provideAccountInteractor with a
 * SessionManager, a RealmInteractor and a Single<CarbonNetworkManager>. Each get() reads all three
 * providers again and calls the module again, so this factory caches nothing. The static
 * provideAccountInteractor turns a null result from the module into a NullPointerException through
 * Preconditions.checkNotNullFromProvides instead of passing it on.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;

import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Single;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HomeControllerModule_ProvideAccountInteractorFactory implements Provider<AccountInteractor> {
  // Every get() calls into this same module object.
  private final HomeControllerModule module;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<RealmInteractor> realmInteractorProvider;

  private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

  public HomeControllerModule_ProvideAccountInteractorFactory(HomeControllerModule module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<RealmInteractor> realmInteractorProvider,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider) {
    this.module = module;
    this.sessionManagerProvider = sessionManagerProvider;
    this.realmInteractorProvider = realmInteractorProvider;
    this.carbonNetworkManagerSingleProvider = carbonNetworkManagerSingleProvider;
  }

  // Providers are read in the order session manager, realm interactor, network-manager Single. An
  // exception from any of them stops the remaining reads and the module call.
  @Override
  public AccountInteractor get() {
    return provideAccountInteractor(module, sessionManagerProvider.get(), realmInteractorProvider.get(), carbonNetworkManagerSingleProvider.get());
  }

  // Does the same as the constructor. No argument is checked for null, so a null provider fails
  // only on the first get().
  public static HomeControllerModule_ProvideAccountInteractorFactory create(
      HomeControllerModule module, Provider<SessionManager> sessionManagerProvider,
      Provider<RealmInteractor> realmInteractorProvider,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider) {
    return new HomeControllerModule_ProvideAccountInteractorFactory(module, sessionManagerProvider, realmInteractorProvider, carbonNetworkManagerSingleProvider);
  }

  // Works without a factory instance when the three dependencies are already resolved. This is
  // also the path get() takes, so both routes get the same null check.
  public static AccountInteractor provideAccountInteractor(HomeControllerModule instance,
      SessionManager sessionManager, RealmInteractor realmInteractor,
      Single<CarbonNetworkManager> carbonNetworkManagerSingle) {
    return Preconditions.checkNotNullFromProvides(instance.provideAccountInteractor(sessionManager, realmInteractor, carbonNetworkManagerSingle));
  }
}
