/*
 * Supplies a SessionInteractor by resolving the network-manager Single and an
 * AttendeeHolderInteractor, then passing both to HomeControllerModule.provideSessionInteractor.
 * The providers are fixed at construction. Every get() re-resolves them and calls the module, and
 * the static helper rejects a null result.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.attendeeholder.AttendeeHolderInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;

import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Single;

import javax.inject.Provider;

public final class HomeControllerModule_ProvideSessionInteractorFactory implements Provider<SessionInteractor> {
  private final HomeControllerModule module;

  private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

  /**
   * Queried once per get(); whether successive calls share an AttendeeHolderInteractor depends on
   * the provider supplied.
   */
  private final Provider<AttendeeHolderInteractor> attendeeHolderInteractorProvider;

  public HomeControllerModule_ProvideSessionInteractorFactory(HomeControllerModule module,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
      Provider<AttendeeHolderInteractor> attendeeHolderInteractorProvider) {
    this.module = module;
    this.carbonNetworkManagerSingleProvider = carbonNetworkManagerSingleProvider;
    this.attendeeHolderInteractorProvider = attendeeHolderInteractorProvider;
  }

  @Override
  public SessionInteractor get() {
    // The network Single is obtained first, then the attendee holder, following argument order. An
    // exception from either provider aborts the call before the module runs.
    return provideSessionInteractor(module, carbonNetworkManagerSingleProvider.get(), attendeeHolderInteractorProvider.get());
  }

  public static HomeControllerModule_ProvideSessionInteractorFactory create(HomeControllerModule module,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
      Provider<AttendeeHolderInteractor> attendeeHolderInteractorProvider) {
    return new HomeControllerModule_ProvideSessionInteractorFactory(module, carbonNetworkManagerSingleProvider, attendeeHolderInteractorProvider);
  }

  public static SessionInteractor provideSessionInteractor(HomeControllerModule instance,
      Single<CarbonNetworkManager> carbonNetworkManagerSingle,
      AttendeeHolderInteractor attendeeHolderInteractor) {
    // Static entry point for callers that already hold both dependencies. A null from the module
    // raises NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSessionInteractor(carbonNetworkManagerSingle, attendeeHolderInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
