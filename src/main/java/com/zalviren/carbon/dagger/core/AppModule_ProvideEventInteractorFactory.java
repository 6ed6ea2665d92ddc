/*
 * Builds an EventInteractor by reading one value from each of seven providers and passing them,
 * with the stored AppModule, to that module's provideEventInteractor method. The constructor and
 * create only store the module and providers, so no dependency is resolved until get() is called.
 * Each get() call asks every provider again and calls the module method again, because nothing is
 * cached in this class. The static provideEventInteractor rejects a null result from the module,
 * so a module method returning null fails at get() time instead of later in whoever uses the
 * interactor.
 */
package com.zalviren.carbon.dagger.core;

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

/**
 * Implements the raw Provider type, and get() narrows its return type to EventInteractor, so
 * callers holding this class directly get the typed result without a cast.
 */
public final class AppModule_ProvideEventInteractorFactory implements Provider {
  private final AppModule module;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<RealmInteractor> realmInteractorProvider;

  /**
   * Supplies the network manager wrapped in an RxJava Single. The factory passes the Single itself
   * on and never subscribes to it, so any network setup it stands for is left to the interactor.
   */
  private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

  private final Provider<RealTimeManager> realTimeManagerProvider;

  private final Provider<CarbonReviewManager> carbonReviewManagerProvider;

  private final Provider<CarbonTelemetryListener> telemetryProvider;

  private final Provider<AttendeeHolderInteractor> attendeeHolderInteractorProvider;

  public AppModule_ProvideEventInteractorFactory(AppModule module,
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
    // Providers are read left to right, in the order of the module method's parameters. If any
    // provider throws, the rest are not called and the module method is never reached.
    return provideEventInteractor(module, sessionManagerProvider.get(), realmInteractorProvider.get(), carbonNetworkManagerSingleProvider.get(), realTimeManagerProvider.get(), carbonReviewManagerProvider.get(), telemetryProvider.get(), attendeeHolderInteractorProvider.get());
  }

  public static AppModule_ProvideEventInteractorFactory create(AppModule module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<RealmInteractor> realmInteractorProvider,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
      Provider<RealTimeManager> realTimeManagerProvider,
      Provider<CarbonReviewManager> carbonReviewManagerProvider,
      Provider<CarbonTelemetryListener> telemetryProvider,
      Provider<AttendeeHolderInteractor> attendeeHolderInteractorProvider) {
    return new AppModule_ProvideEventInteractorFactory(module, sessionManagerProvider, realmInteractorProvider, carbonNetworkManagerSingleProvider, realTimeManagerProvider, carbonReviewManagerProvider, telemetryProvider, attendeeHolderInteractorProvider);
  }

  public static EventInteractor provideEventInteractor(AppModule instance,
      SessionManager sessionManager, RealmInteractor realmInteractor,
      Single<CarbonNetworkManager> carbonNetworkManagerSingle, RealTimeManager realTimeManager,
      CarbonReviewManager carbonReviewManager, CarbonTelemetryListener telemetry,
      AttendeeHolderInteractor attendeeHolderInteractor) {
    // checkNotNullFromProvides returns its argument unchanged when it is non-null and throws
    // NullPointerException when the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideEventInteractor(sessionManager, realmInteractor, carbonNetworkManagerSingle, realTimeManager, carbonReviewManager, telemetry, attendeeHolderInteractor));
  }
}
