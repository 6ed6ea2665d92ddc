/*
 * Adapts WelcomeControllerModule to Dagger's MembersInjector interface. It keeps four providers:
 * session manager, realm interactor, a Single of the network manager, and telemetry listener.
 * injectMembers resolves all four and passes them to the static injectProvideUserInteractor, which
 * calls the module's provideUserInteractor with them. The static method returns the resulting
 * UserInteractor, but injectMembers ignores that value, so calling injectMembers leaves the caller
 * with nothing beyond whatever the module does inside that call.
 */
package com.zalviren.carbon.dagger.controller.welcome;

import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;

import dagger.MembersInjector;

import io.reactivex.rxjava3.core.Single;

import javax.inject.Provider;

public final class WelcomeControllerModule_MembersInjector implements MembersInjector<WelcomeControllerModule> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<RealmInteractor> realmInteractorProvider;

  private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

  /**
   * Supplies the listener passed as the last argument to provideUserInteractor. It plays the same
   * role as the component's carbonTelemetryListenerProvider.
   */
  private final Provider<CarbonTelemetryListener> telemetryProvider;

  public WelcomeControllerModule_MembersInjector(
      Provider<SessionManager> sessionManagerProvider,
      Provider<RealmInteractor> realmInteractorProvider,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.realmInteractorProvider = realmInteractorProvider;
    this.carbonNetworkManagerSingleProvider = carbonNetworkManagerSingleProvider;
    this.telemetryProvider = telemetryProvider;
  }

  /**
   * Equivalent to the constructor, but typed as the MembersInjector interface.
   */
  public static MembersInjector<WelcomeControllerModule> create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<RealmInteractor> realmInteractorProvider,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    return new WelcomeControllerModule_MembersInjector(
        sessionManagerProvider,
        realmInteractorProvider,
        carbonNetworkManagerSingleProvider,
        telemetryProvider);
  }

  @Override
  public void injectMembers(WelcomeControllerModule instance) {
    // The providers are resolved in declaration order: session manager, realm interactor,
    // network-manager Single, telemetry. If one throws, the call to the module never happens.
    injectProvideUserInteractor(
        instance,
        sessionManagerProvider.get(),
        realmInteractorProvider.get(),
        carbonNetworkManagerSingleProvider.get(),
        telemetryProvider.get());
  }

  /**
   * Callers that need the interactor itself can call this directly and keep the returned value.
   * Unlike the provide factories, it does not null-check the module's result.
   */
  public static UserInteractor injectProvideUserInteractor(
      WelcomeControllerModule welcomeControllerModule,
      SessionManager sessionManager,
      RealmInteractor realmInteractor,
      Single<CarbonNetworkManager> carbonNetworkManagerSingle,
      CarbonTelemetryListener telemetry) {
    return welcomeControllerModule.provideUserInteractor(
        sessionManager, realmInteractor, carbonNetworkManagerSingle, telemetry);
  }
}
