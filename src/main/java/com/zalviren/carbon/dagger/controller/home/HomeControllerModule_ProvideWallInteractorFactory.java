/*
 * Supplies a WallInteractor by passing the network-manager Single to
 * HomeControllerModule.provideWallInteractor. Each get() calls the module afresh and refuses a
 * null result.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;

import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Single;

import javax.inject.Provider;

public final class HomeControllerModule_ProvideWallInteractorFactory implements Provider<WallInteractor> {
  private final HomeControllerModule module;

  private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

  public HomeControllerModule_ProvideWallInteractorFactory(HomeControllerModule module,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider) {
    this.module = module;
    this.carbonNetworkManagerSingleProvider = carbonNetworkManagerSingleProvider;
  }

  @Override
  public WallInteractor get() {
    // Only the Single is resolved here. Obtaining the network manager itself is left to whoever
    // subscribes to it later.
    return provideWallInteractor(module, carbonNetworkManagerSingleProvider.get());
  }

  public static HomeControllerModule_ProvideWallInteractorFactory create(HomeControllerModule module,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider) {
    return new HomeControllerModule_ProvideWallInteractorFactory(module, carbonNetworkManagerSingleProvider);
  }

  public static WallInteractor provideWallInteractor(HomeControllerModule instance,
      Single<CarbonNetworkManager> carbonNetworkManagerSingle) {
    // A null from the module raises NullPointerException with this message rather than being
    // returned.
    return Preconditions.checkNotNull(instance.provideWallInteractor(carbonNetworkManagerSingle), "Cannot return null from a non-@Nullable @Provides method");
  }
}
