/*
 * Supplies a UserInteractor by resolving four dependencies (session manager, Realm interactor,
 * network-manager Single and telemetry listener) and passing them to
 * HomeControllerModule.provideUserInteractor. The constructor, or create, stores the providers
 * once. Each get() resolves them in that order, calls the static helper, and returns the module's
 * result after a null check. No result is cached here.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;

import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Single;

import javax.inject.Provider;

public final class HomeControllerModule_ProvideUserInteractorFactory implements Provider<UserInteractor> {
  private final HomeControllerModule module;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<RealmInteractor> realmInteractorProvider;

  private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

  private final Provider<CarbonTelemetryListener> telemetryProvider;

  public HomeControllerModule_ProvideUserInteractorFactory(HomeControllerModule module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<RealmInteractor> realmInteractorProvider,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    this.module = module;
    this.sessionManagerProvider = sessionManagerProvider;
    this.realmInteractorProvider = realmInteractorProvider;
    this.carbonNetworkManagerSingleProvider = carbonNetworkManagerSingleProvider;
    this.telemetryProvider = telemetryProvider;
  }

  @Override
  public UserInteractor get() {
    // Left-to-right evaluation fixes the resolution order: session manager, Realm interactor,
    // network Single, then telemetry. An exception at any step skips the remaining providers and
    // the module call.
    return provideUserInteractor(module, sessionManagerProvider.get(), realmInteractorProvider.get(), carbonNetworkManagerSingleProvider.get(), telemetryProvider.get());
  }

  /**
   * Same as the constructor; no provider is checked for null until get() uses it.
   */
  public static HomeControllerModule_ProvideUserInteractorFactory create(HomeControllerModule module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<RealmInteractor> realmInteractorProvider,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    return new HomeControllerModule_ProvideUserInteractorFactory(module, sessionManagerProvider, realmInteractorProvider, carbonNetworkManagerSingleProvider, telemetryProvider);
  }

  public static UserInteractor provideUserInteractor(HomeControllerModule instance,
      SessionManager sessionManager, RealmInteractor realmInteractor,
      Single<CarbonNetworkManager> carbonNetworkManagerSingle,
      CarbonTelemetryListener telemetry) {
    // A null from the module becomes a NullPointerException with this message, so get() returns
    // either a non-null interactor or throws.
    return Preconditions.checkNotNull(instance.provideUserInteractor(sessionManager, realmInteractor, carbonNetworkManagerSingle, telemetry), "Cannot return null from a non-@Nullable @Provides method");
  }
}
