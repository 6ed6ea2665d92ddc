/*
 * Supplies an ItemInteractor by handing the network-manager Single to
 * HomeControllerModule.provideItemInteractor. Each get() calls the module again and rejects a null
 * result.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;

import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Single;

import javax.inject.Provider;

public final class HomeControllerModule_ProvideItemInteractorFactory implements Provider<ItemInteractor> {
  private final HomeControllerModule module;

  private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

  public HomeControllerModule_ProvideItemInteractorFactory(HomeControllerModule module,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider) {
    this.module = module;
    this.carbonNetworkManagerSingleProvider = carbonNetworkManagerSingleProvider;
  }

  @Override
  public ItemInteractor get() {
    // The Single is passed through unsubscribed, so get() does no network work of its own here.
    return provideItemInteractor(module, carbonNetworkManagerSingleProvider.get());
  }

  public static HomeControllerModule_ProvideItemInteractorFactory create(HomeControllerModule module,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider) {
    return new HomeControllerModule_ProvideItemInteractorFactory(module, carbonNetworkManagerSingleProvider);
  }

  public static ItemInteractor provideItemInteractor(HomeControllerModule instance,
      Single<CarbonNetworkManager> carbonNetworkManagerSingle) {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideItemInteractor(carbonNetworkManagerSingle), "Cannot return null from a non-@Nullable @Provides method");
  }
}
