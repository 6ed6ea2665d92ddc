/*
 * Supplies an EventInteractor to the Dagger graph by delegating to
 * HomeControllerModule.provideEventInteractor. The constructor, or create, stores the module and
 * seven dependency providers. Each get() call resolves all seven and passes them to the static
 * provideEventInteractor, which calls the module and rejects a null result. Nothing is cached in
 * this class, so every get() reaches the module method again. The network manager is handed over
 * as a Single, not as an already-resolved instance.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.attendeeholder.AttendeeHolderInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;

import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Single;

import javax.inject.Provider;

public final class HomeControllerModule_ProvideEventInteractorFactory implements Provider<EventInteractor> {
  /**
   * Module whose provideEventInteractor builds the result; it is kept so the static helper can be
   * called on it at every get().
   */
  private final HomeControllerModule module;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<RealmInteractor> realmInteractorProvider;

  /**
   * Yields a Single of the network manager; the Single itself reaches the module, and nothing here
   * subscribes to it, so no network manager is obtained during get().
   */
  private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

  private final Provider<RealTimeManager> realTimeManagerProvider;

  private final Provider<CarbonReviewManager> carbonReviewManagerProvider;

  private final Provider<CarbonTelemetryListener> telemetryProvider;

  private final Provider<AttendeeHolderInteractor> attendeeHolderInteractorProvider;

  public HomeControllerModule_ProvideEventInteractorFactory(HomeControllerModule module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<RealmInteractor> realmInteractorProvider,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
      Provider<RealTimeManager> realTimeManagerProvider,
      Provider<CarbonReviewManager> carbonReviewManagerProvider,
      Provider<CarbonTelemetryListener> telemetryProvider,
      Provider<AttendeeHolderInteractor> attendeeHolderInteractorProvider) {
    this.module = module;
    this.sessionManagerProvider = sessionManagerProvider;
    this.realmInteractorProvider = realmInteractorProvider;
    this.carbonNetworkManagerSingleProvider = carbonNetworkManagerSingleProvider;
    this.realTimeManagerProvider = realTimeManagerProvider;
    this.carbonReviewManagerProvider = carbonReviewManagerProvider;
    this.telemetryProvider = telemetryProvider;
    this.attendeeHolderInteractorProvider = attendeeHolderInteractorProvider;
  }

  @Override
  public EventInteractor get() {
    // Java evaluates these arguments left to right, so the providers are queried in field order;
    // if one throws, the later ones are not queried and the module is never called.
    return provideEventInteractor(module, sessionManagerProvider.get(), realmInteractorProvider.get(), carbonNetworkManagerSingleProvider.get(), realTimeManagerProvider.get(), carbonReviewManagerProvider.get(), telemetryProvider.get(), attendeeHolderInteractorProvider.get());
  }

  /**
   * Same effect as the constructor. No argument is null-checked, so a null provider fails only
   * when get() runs.
   */
  public static HomeControllerModule_ProvideEventInteractorFactory create(HomeControllerModule module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<RealmInteractor> realmInteractorProvider,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
      Provider<RealTimeManager> realTimeManagerProvider,
      Provider<CarbonReviewManager> carbonReviewManagerProvider,
      Provider<CarbonTelemetryListener> telemetryProvider,
      Provider<AttendeeHolderInteractor> attendeeHolderInteractorProvider) {
    return new HomeControllerModule_ProvideEventInteractorFactory(module, sessionManagerProvider, realmInteractorProvider, carbonNetworkManagerSingleProvider, realTimeManagerProvider, carbonReviewManagerProvider, telemetryProvider, attendeeHolderInteractorProvider);
  }

  public static EventInteractor provideEventInteractor(HomeControllerModule instance,
      SessionManager sessionManager, RealmInteractor realmInteractor,
      Single<CarbonNetworkManager> carbonNetworkManagerSingle, RealTimeManager realTimeManager,
      CarbonReviewManager carbonReviewManager, CarbonTelemetryListener telemetry,
      AttendeeHolderInteractor attendeeHolderInteractor) {
    // checkNotNull throws NullPointerException with this message if the module returns null, so
    // get() never hands out null.
    return Preconditions.checkNotNull(instance.provideEventInteractor(sessionManager, realmInteractor, carbonNetworkManagerSingle, realTimeManager, carbonReviewManager, telemetry, attendeeHolderInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
