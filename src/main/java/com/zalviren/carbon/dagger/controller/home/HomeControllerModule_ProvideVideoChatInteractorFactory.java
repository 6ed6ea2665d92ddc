/*
 * Supplies a VideoChatInteractor by passing the network-manager Single to
 * HomeControllerModule.provideVideoChatInteractor. Every get() calls the module again and rejects
 * a null result.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.videochat.VideoChatInteractor;

import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Single;

import javax.inject.Provider;

public final class HomeControllerModule_ProvideVideoChatInteractorFactory implements Provider<VideoChatInteractor> {
  private final HomeControllerModule module;

  private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

  public HomeControllerModule_ProvideVideoChatInteractorFactory(HomeControllerModule module,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider) {
    this.module = module;
    this.carbonNetworkManagerSingleProvider = carbonNetworkManagerSingleProvider;
  }

  @Override
  public VideoChatInteractor get() {
    // The Single is handed over without being subscribed, so get() triggers no network work here.
    return provideVideoChatInteractor(module, carbonNetworkManagerSingleProvider.get());
  }

  public static HomeControllerModule_ProvideVideoChatInteractorFactory create(HomeControllerModule module,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider) {
    return new HomeControllerModule_ProvideVideoChatInteractorFactory(module, carbonNetworkManagerSingleProvider);
  }

  public static VideoChatInteractor provideVideoChatInteractor(HomeControllerModule instance,
      Single<CarbonNetworkManager> carbonNetworkManagerSingle) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideVideoChatInteractor(carbonNetworkManagerSingle), "Cannot return null from a non-@Nullable @Provides method");
  }
}
