/*
 * Supplies a MeetingInteractor from two dependencies, the network-manager Single and a
 * RealTimeManager, through HomeControllerModule.provideMeetingInteractor. The two providers are
 * stored at construction and resolved again on each get(). The static helper calls the module and
 * throws if it returns null, and no result is cached between calls.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;

import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Single;

import javax.inject.Provider;

public final class HomeControllerModule_ProvideMeetingInteractorFactory implements Provider<MeetingInteractor> {
  private final HomeControllerModule module;

  private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

  private final Provider<RealTimeManager> realTimeManagerProvider;

  public HomeControllerModule_ProvideMeetingInteractorFactory(HomeControllerModule module,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
      Provider<RealTimeManager> realTimeManagerProvider) {
    this.module = module;
    this.carbonNetworkManagerSingleProvider = carbonNetworkManagerSingleProvider;
    this.realTimeManagerProvider = realTimeManagerProvider;
  }

  @Override
  public MeetingInteractor get() {
    // The network Single is resolved before the RealTimeManager because arguments are evaluated
    // left to right. If the first provider throws, the second is never queried.
    return provideMeetingInteractor(module, carbonNetworkManagerSingleProvider.get(), realTimeManagerProvider.get());
  }

  public static HomeControllerModule_ProvideMeetingInteractorFactory create(HomeControllerModule module,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
      Provider<RealTimeManager> realTimeManagerProvider) {
    return new HomeControllerModule_ProvideMeetingInteractorFactory(module, carbonNetworkManagerSingleProvider, realTimeManagerProvider);
  }

  public static MeetingInteractor provideMeetingInteractor(HomeControllerModule instance,
      Single<CarbonNetworkManager> carbonNetworkManagerSingle, RealTimeManager realTimeManager) {
    // The null check turns a null from the module into a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.provideMeetingInteractor(carbonNetworkManagerSingle, realTimeManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
