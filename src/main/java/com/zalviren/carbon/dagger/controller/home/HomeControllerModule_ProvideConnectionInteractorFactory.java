/*
 * Builds a ConnectionInteractor on each get() from three inputs: a Single<CarbonNetworkManager>, a
 * MeetingInteractor and a RealTimeManager, each read from its own provider. The module's
 * provideConnectionInteractor does the building. This class only gathers the arguments, calls it
 * and checks the result for null through Preconditions.checkNotNullFromProvides. Nothing is cached
 * between calls, so every get() reads all three providers and calls the module again.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;

import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Single;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HomeControllerModule_ProvideConnectionInteractorFactory implements Provider<ConnectionInteractor> {
  private final HomeControllerModule module;

  private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

  // A separate input from whatever builds meeting interactors elsewhere. Whether repeated get()
  // calls return the same MeetingInteractor depends on the binding behind this provider, not on
  // this class.
  private final Provider<MeetingInteractor> meetingInteractorProvider;

  private final Provider<RealTimeManager> realTimeManagerProvider;

  public HomeControllerModule_ProvideConnectionInteractorFactory(HomeControllerModule module,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
      Provider<MeetingInteractor> meetingInteractorProvider,
      Provider<RealTimeManager> realTimeManagerProvider) {
    this.module = module;
    this.carbonNetworkManagerSingleProvider = carbonNetworkManagerSingleProvider;
    this.meetingInteractorProvider = meetingInteractorProvider;
    this.realTimeManagerProvider = realTimeManagerProvider;
  }

  // Providers are read left to right: network-manager Single, meeting interactor, real-time
  // manager. If the second read throws, the third is never made and the module is not called.
  @Override
  public ConnectionInteractor get() {
    return provideConnectionInteractor(module, carbonNetworkManagerSingleProvider.get(), meetingInteractorProvider.get(), realTimeManagerProvider.get());
  }

  // Forwards its arguments unchanged to the constructor. A null provider is not rejected here and
  // surfaces only when get() reads it.
  public static HomeControllerModule_ProvideConnectionInteractorFactory create(
      HomeControllerModule module,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
      Provider<MeetingInteractor> meetingInteractorProvider,
      Provider<RealTimeManager> realTimeManagerProvider) {
    return new HomeControllerModule_ProvideConnectionInteractorFactory(module, carbonNetworkManagerSingleProvider, meetingInteractorProvider, realTimeManagerProvider);
  }

  // The argument order here matches the module method's parameter order, so the Single comes first
  // and the RealTimeManager last. A null return from the module raises a NullPointerException here
  // rather than reaching the caller.
  public static ConnectionInteractor provideConnectionInteractor(HomeControllerModule instance,
      Single<CarbonNetworkManager> carbonNetworkManagerSingle, MeetingInteractor meetingInteractor,
      RealTimeManager realTimeManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideConnectionInteractor(carbonNetworkManagerSingle, meetingInteractor, realTimeManager));
  }
}
