/*
 * Builds an AttendeeInteractor on each get() by reading the network-manager Single from its
 * provider and passing it to the module's provideAttendeeInteractor. No result is cached, and a
 * null from the module becomes a NullPointerException in the static provideAttendeeInteractor.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;

import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Single;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HomeControllerModule_ProvideAttendeeInteractorFactory implements Provider<AttendeeInteractor> {
  private final HomeControllerModule module;

  private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

  public HomeControllerModule_ProvideAttendeeInteractorFactory(HomeControllerModule module,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider) {
    this.module = module;
    this.carbonNetworkManagerSingleProvider = carbonNetworkManagerSingleProvider;
  }

  // One provider read and one module call per invocation, so two calls to get() invoke the module
  // method twice.
  @Override
  public AttendeeInteractor get() {
    return provideAttendeeInteractor(module, carbonNetworkManagerSingleProvider.get());
  }

  public static HomeControllerModule_ProvideAttendeeInteractorFactory create(
      HomeControllerModule module,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider) {
    return new HomeControllerModule_ProvideAttendeeInteractorFactory(module, carbonNetworkManagerSingleProvider);
  }

  // Preconditions.checkNotNullFromProvides throws if the module returns null and otherwise returns
  // the same reference it was given.
  public static AttendeeInteractor provideAttendeeInteractor(HomeControllerModule instance,
      Single<CarbonNetworkManager> carbonNetworkManagerSingle) {
    return Preconditions.checkNotNullFromProvides(instance.provideAttendeeInteractor(carbonNetworkManagerSingle));
  }
}
