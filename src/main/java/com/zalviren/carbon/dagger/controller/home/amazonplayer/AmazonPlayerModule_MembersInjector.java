/*
 * Feeds three dependency providers into an AmazonPlayerModule. injectMembers fetches a
 * FirestoreInteractor, an EventInteractor and a CarbonTelemetryListener, passes them to the
 * module's presenter method, and then calls the module's interactor method. The static helpers
 * make each call on their own, so callers that already hold the dependencies can skip the
 * providers. Neither injectMembers nor the helpers store the module's results anywhere in this
 * class.
 */
package com.zalviren.carbon.dagger.controller.home.amazonplayer;

import com.zalviren.carbon.provider.manager.amazonplayer.AmazonPlayerInteractor;
import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.amazon.AmazonPlayerActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AmazonPlayerModule_MembersInjector implements MembersInjector<AmazonPlayerModule> {
    /**
     * Providers are kept rather than instances, so each injectMembers call asks them afresh
     * through get().
     */
    private final Provider<FirestoreInteractor> firestoreInteractorProvider;

  private final Provider<EventInteractor> eventInteractorProvider;

  private final Provider<CarbonTelemetryListener> telemetryProvider;

  public AmazonPlayerModule_MembersInjector(
      Provider<FirestoreInteractor> firestoreInteractorProvider, Provider<EventInteractor> eventInteractorProvider, Provider<CarbonTelemetryListener> telemetryProvider) {
    this.firestoreInteractorProvider = firestoreInteractorProvider;
    this.eventInteractorProvider = eventInteractorProvider;
      this.telemetryProvider = telemetryProvider;
  }

  public static MembersInjector<AmazonPlayerModule> create(
      Provider<FirestoreInteractor> firestoreInteractorProvider, Provider<EventInteractor> eventInteractorProvider, Provider<CarbonTelemetryListener> telemetryProvider) {
    return new AmazonPlayerModule_MembersInjector(firestoreInteractorProvider, eventInteractorProvider, telemetryProvider);
  }

  /**
   * Returns whatever the module's presenter method returns, with no null check.
   */
  public static AmazonPlayerActivityPresenter injectProvideAmazonPlayerActivityPresenter(AmazonPlayerModule instance, FirestoreInteractor firestoreInteractor, EventInteractor eventInteractor, CarbonTelemetryListener theTelemetry) {
    return instance.provideAmazonPlayerActivityPresenter(firestoreInteractor, eventInteractor, theTelemetry);
  }

  public static AmazonPlayerInteractor injectProvideAmazonPlayerInteractor(AmazonPlayerModule instance) {
    return instance.provideAmazonPlayerInteractor();
  }

  @Override
  public void injectMembers(AmazonPlayerModule instance) {
    // Java evaluates arguments left to right, so the providers are queried in firestore, event,
    // telemetry order before the module method runs. The returned presenter is not kept.
    injectProvideAmazonPlayerActivityPresenter(instance, firestoreInteractorProvider.get(), eventInteractorProvider.get(), telemetryProvider.get());
    injectProvideAmazonPlayerInteractor(instance);
  }
}
