/*
 * Produces a MeetingInteractor from the network manager Single and a RealTimeManager. Both are
 * read from their providers, in that order, each time get() runs, then passed with the stored
 * module to AppModule.provideMeetingInteractor. The factory keeps only the providers, so it can be
 * built without resolving either dependency.
 */
package com.zalviren.carbon.dagger.core;

import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;

import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Single;

import javax.inject.Provider;

public final class AppModule_ProvideMeetingInteractorFactory implements Provider {
  private final AppModule module;

  /**
   * The Single is passed on without subscribing, so the interactor decides when the network
   * manager is obtained.
   */
  private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

  private final Provider<RealTimeManager> realTimeManagerProvider;

  public AppModule_ProvideMeetingInteractorFactory(AppModule module,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
      Provider<RealTimeManager> realTimeManagerProvider) {
    this.module = module;
    this.carbonNetworkManagerSingleProvider = carbonNetworkManagerSingleProvider;
    this.realTimeManagerProvider = realTimeManagerProvider;
  }

  @Override
  public MeetingInteractor get() {
    // If carbonNetworkManagerSingleProvider throws, realTimeManagerProvider is never called and no
    // interactor is built.
    return provideMeetingInteractor(module, carbonNetworkManagerSingleProvider.get(), realTimeManagerProvider.get());
  }

  public static AppModule_ProvideMeetingInteractorFactory create(AppModule module,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
      Provider<RealTimeManager> realTimeManagerProvider) {
    return new AppModule_ProvideMeetingInteractorFactory(module, carbonNetworkManagerSingleProvider, realTimeManagerProvider);
  }

  public static MeetingInteractor provideMeetingInteractor(AppModule instance,
      Single<CarbonNetworkManager> carbonNetworkManagerSingle,
      RealTimeManager realTimeManager) {
    // Returns the module's result unchanged if it is non-null. A null result throws
    // NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideMeetingInteractor(carbonNetworkManagerSingle, realTimeManager));
  }
}
