/*
 * Supplies an AmazonPlayerActivityPresenter on demand by calling
 * AmazonPlayerModule.provideAmazonPlayerActivityPresenter with fresh values from three held
 * providers. get() asks each provider once per call and rejects a null result through
 * Preconditions.checkNotNullFromProvides, which throws NullPointerException. The static method
 * makes the same call with dependencies the caller already holds, skipping the providers.
 */
package com.zalviren.carbon.dagger.controller.home.amazonplayer;

import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.amazon.AmazonPlayerActivityPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AmazonPlayerModule_ProvideAmazonPlayerActivityPresenterFactory implements Provider<AmazonPlayerActivityPresenter> {
  /**
   * Each get() calls this module's method again; this class caches nothing between calls.
   */
  private final AmazonPlayerModule module;

  private final Provider<FirestoreInteractor> firestoreInteractorProvider;

  private final Provider<EventInteractor> eventInteractorProvider;

    private final Provider<CarbonTelemetryListener> telemetryProvider;

  public AmazonPlayerModule_ProvideAmazonPlayerActivityPresenterFactory(AmazonPlayerModule module, Provider<FirestoreInteractor> firestoreInteractorProvider, Provider<EventInteractor> eventInteractorProvider, Provider<CarbonTelemetryListener> telemetryProvider) {
    this.module = module;
    this.firestoreInteractorProvider = firestoreInteractorProvider;
    this.eventInteractorProvider = eventInteractorProvider;
    this.telemetryProvider = telemetryProvider;
  }

  public static AmazonPlayerModule_ProvideAmazonPlayerActivityPresenterFactory create(AmazonPlayerModule module, Provider<FirestoreInteractor> firestoreInteractorProvider, Provider<EventInteractor> eventInteractorProvider, Provider<CarbonTelemetryListener> telemetryProvider) {
    return new AmazonPlayerModule_ProvideAmazonPlayerActivityPresenterFactory(module, firestoreInteractorProvider, eventInteractorProvider, telemetryProvider);
  }

    @Override
  public AmazonPlayerActivityPresenter get() {
    // Dependencies come from the providers in firestore, event, telemetry order. A null from the
    // module fails here instead of reaching the injection site.
    return Preconditions.checkNotNullFromProvides(
        module.provideAmazonPlayerActivityPresenter(firestoreInteractorProvider.get(), eventInteractorProvider.get(), telemetryProvider.get()));
  }

  /**
   * Applies the same null rule as get(), for callers that hold the three dependencies directly.
   */
  public static AmazonPlayerActivityPresenter provideAmazonPlayerActivityPresenter(AmazonPlayerModule instance, FirestoreInteractor firestoreInteractor, EventInteractor eventInteractor, CarbonTelemetryListener theTelemetry) {
    return Preconditions.checkNotNullFromProvides(instance.provideAmazonPlayerActivityPresenter(firestoreInteractor, eventInteractor, theTelemetry));
  }
}
