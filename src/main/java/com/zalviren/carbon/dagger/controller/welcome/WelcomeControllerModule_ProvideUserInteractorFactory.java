/*
 * Factory that produces a UserInteractor through WelcomeControllerModule.provideUserInteractor. It
 * passes a session manager, a realm interactor, an RxJava Single that yields the network manager,
 * and a telemetry listener. create() or the constructor captures the module and the four
 * providers, and get() pulls a value from each before delegating to the static helper. Nothing is
 * cached here, so repeated get() calls run the module method again.
 */
package com.zalviren.carbon.dagger.controller.welcome;

import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;

import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Single;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WelcomeControllerModule_ProvideUserInteractorFactory implements Provider<UserInteractor> {
  private final WelcomeControllerModule module;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<RealmInteractor> realmInteractorProvider;

  // Supplies the network manager wrapped in a Single rather than the manager itself; the Single is
  // passed on unsubscribed, so this factory never waits for the network manager.
  private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

  private final Provider<CarbonTelemetryListener> telemetryProvider;

  public WelcomeControllerModule_ProvideUserInteractorFactory(WelcomeControllerModule module,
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
    // Providers are resolved in argument order: session, realm, network Single, telemetry.
    return provideUserInteractor(module, sessionManagerProvider.get(), realmInteractorProvider.get(), carbonNetworkManagerSingleProvider.get(), telemetryProvider.get());
  }

  public static WelcomeControllerModule_ProvideUserInteractorFactory create(
      WelcomeControllerModule module, Provider<SessionManager> sessionManagerProvider,
      Provider<RealmInteractor> realmInteractorProvider,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    return new WelcomeControllerModule_ProvideUserInteractorFactory(module, sessionManagerProvider, realmInteractorProvider, carbonNetworkManagerSingleProvider, telemetryProvider);
  }

  public static UserInteractor provideUserInteractor(WelcomeControllerModule instance,
      SessionManager sessionManager, RealmInteractor realmInteractor,
      Single<CarbonNetworkManager> carbonNetworkManagerSingle,
      CarbonTelemetryListener telemetry) {
    // A null return from the module method becomes a NullPointerException here instead of reaching
    // the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideUserInteractor(sessionManager, realmInteractor, carbonNetworkManagerSingle, telemetry));
  }
}
