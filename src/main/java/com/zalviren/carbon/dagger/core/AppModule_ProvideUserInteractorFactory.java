/*
 * Builds a UserInteractor for Dagger by calling AppModule.provideUserInteractor with a session
 * manager, realm interactor, network-manager Single and telemetry listener pulled from four
 * providers. create takes the component's providers. Every get() asks those providers for values
 * and runs the module method again, because the factory caches nothing. Any sharing of the result
 * comes from the wrapper the component puts around this factory.
 */
package com.zalviren.carbon.dagger.core;

import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;

import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Single;

import javax.inject.Provider;

public final class AppModule_ProvideUserInteractorFactory implements Provider<UserInteractor> {
  private final AppModule module;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<RealmInteractor> realmInteractorProvider;

  /**
   * This provider yields the Single object itself, and this factory never subscribes to it, so
   * building the interactor here does not wait on the network manager.
   */
  private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

  private final Provider<CarbonTelemetryListener> telemetryProvider;

  public AppModule_ProvideUserInteractorFactory(AppModule module,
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

  public static AppModule_ProvideUserInteractorFactory create(AppModule module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<RealmInteractor> realmInteractorProvider,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    return new AppModule_ProvideUserInteractorFactory(module, sessionManagerProvider, realmInteractorProvider, carbonNetworkManagerSingleProvider, telemetryProvider);
  }

  /**
   * Static so callers that already hold all four dependencies can skip creating a factory object.
   */
  public static UserInteractor provideUserInteractor(AppModule module,
      SessionManager sessionManager, RealmInteractor interactor,
      Single<CarbonNetworkManager> networkManagerSingle, CarbonTelemetryListener telemetry) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null never reaches a caller as a UserInteractor.
    return Preconditions.checkNotNullFromProvides(module.provideUserInteractor(sessionManager, interactor, networkManagerSingle, telemetry));
  }

  @Override
  public UserInteractor get() {
    // Java evaluates the arguments left to right, so the session manager provider is queried
    // before the realm, network and telemetry providers.
    return provideUserInteractor(module, sessionManagerProvider.get(), realmInteractorProvider.get(), carbonNetworkManagerSingleProvider.get(), telemetryProvider.get());
  }
}
