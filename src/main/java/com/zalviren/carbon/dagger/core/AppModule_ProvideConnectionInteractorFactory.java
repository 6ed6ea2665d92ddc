/*
 * Builds a ConnectionInteractor from the module, using three dependencies held as providers. get()
 * reads the network manager Single, the MeetingInteractor and the RealTimeManager from their
 * providers on every call. It then passes them, in that order, to the static
 * provideConnectionInteractor, which calls the module and throws a NullPointerException if the
 * module returns null.
 */
package com.zalviren.carbon.dagger.core;

import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;

import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Single;

import javax.inject.Provider;

public final class AppModule_ProvideConnectionInteractorFactory implements Provider<ConnectionInteractor> {
  private final AppModule module;

  private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

  private final Provider<MeetingInteractor> meetingInteractorProvider;

  private final Provider<RealTimeManager> realTimeManagerProvider;

  /**
   * Keeps the providers unresolved; nothing is read from them until get() runs, so a dependency
   * that fails only surfaces at that point.
   */
  public AppModule_ProvideConnectionInteractorFactory(AppModule module,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
      Provider<MeetingInteractor> meetingInteractorProvider,
      Provider<RealTimeManager> realTimeManagerProvider) {
    this.module = module;
    this.carbonNetworkManagerSingleProvider = carbonNetworkManagerSingleProvider;
    this.meetingInteractorProvider = meetingInteractorProvider;
    this.realTimeManagerProvider = realTimeManagerProvider;
  }

  public static AppModule_ProvideConnectionInteractorFactory create(AppModule module,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
      Provider<MeetingInteractor> meetingInteractorProvider,
      Provider<RealTimeManager> realTimeManagerProvider) {
    return new AppModule_ProvideConnectionInteractorFactory(module, carbonNetworkManagerSingleProvider, meetingInteractorProvider, realTimeManagerProvider);
  }

  public static ConnectionInteractor provideConnectionInteractor(AppModule module,
      Single<CarbonNetworkManager> carbonNetworkManagerSingle,
      MeetingInteractor meetingInteractor, RealTimeManager realTimeManager) {
    return Preconditions.checkNotNullFromProvides(module.provideConnectionInteractor(carbonNetworkManagerSingle, meetingInteractor, realTimeManager));
  }

  @Override
  public ConnectionInteractor get() {
    // The arguments are evaluated left to right: if the network Single provider throws, the
    // meeting and realtime providers are not read and the module is not called.
    return provideConnectionInteractor(module, carbonNetworkManagerSingleProvider.get(), meetingInteractorProvider.get(), realTimeManagerProvider.get());
  }
}
