/*
 * Assembles the SplashActivityPresenter from eight dependencies: the session manager, the user,
 * event, connection and crypto interactors, the review manager, the telemetry listener and the
 * Firebase auth interactor. The constructor and create only store the module and providers, so
 * nothing is resolved until get() runs. get() reads every provider once, in parameter order, and
 * passes the values to AppModule.provideSplashScreenPresenter, whose non-null result is returned.
 * Because no result is cached, each get() returns whatever the module builds from a fresh set of
 * dependencies.
 */
package com.zalviren.carbon.dagger.core;

import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractor;
import com.zalviren.carbon.provider.manager.firestore.crypto.CryptoInteractor;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.view.splash.SplashActivityPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Uses the raw Provider type, and get() narrows its return to SplashActivityPresenter through a
 * covariant override.
 */
public final class AppModule_ProvideSplashScreenPresenterFactory implements Provider {
  private final AppModule module;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<UserInteractor> userInteractorProvider;

  /**
   * This provider is read only inside get(), so whatever work it takes to build the
   * EventInteractor happens when the presenter is created, not when this factory is built.
   */
  private final Provider<EventInteractor> eventInteractorProvider;

  private final Provider<ConnectionInteractor> connectionInteractorProvider;

  private final Provider<CryptoInteractor> cryptoInteractorProvider;

  private final Provider<CarbonReviewManager> carbonReviewManagerProvider;

  private final Provider<CarbonTelemetryListener> telemetryProvider;

  private final Provider<FirebaseAuthInteractor> firebaseAuthInteractorProvider;

  public AppModule_ProvideSplashScreenPresenterFactory(AppModule module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<UserInteractor> userInteractorProvider,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider,
      Provider<CryptoInteractor> cryptoInteractorProvider,
      Provider<CarbonReviewManager> carbonReviewManagerProvider,
      Provider<CarbonTelemetryListener> telemetryProvider,
      Provider<FirebaseAuthInteractor> firebaseAuthInteractorProvider) {
    this.module = module;
    this.sessionManagerProvider = sessionManagerProvider;
    this.userInteractorProvider = userInteractorProvider;
    this.eventInteractorProvider = eventInteractorProvider;
    this.connectionInteractorProvider = connectionInteractorProvider;
    this.cryptoInteractorProvider = cryptoInteractorProvider;
    this.carbonReviewManagerProvider = carbonReviewManagerProvider;
    this.telemetryProvider = telemetryProvider;
    this.firebaseAuthInteractorProvider = firebaseAuthInteractorProvider;
  }

  @Override
  public SplashActivityPresenter get() {
    // Providers are called left to right. If one throws, the later ones, including
    // firebaseAuthInteractorProvider, are never called and no presenter is built.
    return provideSplashScreenPresenter(module, sessionManagerProvider.get(), userInteractorProvider.get(), eventInteractorProvider.get(), connectionInteractorProvider.get(), cryptoInteractorProvider.get(), carbonReviewManagerProvider.get(), telemetryProvider.get(), firebaseAuthInteractorProvider.get());
  }

  /**
   * The eight providers all have different type arguments, so passing two of them in swapped
   * positions is caught at compile time.
   */
  public static AppModule_ProvideSplashScreenPresenterFactory create(AppModule module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<UserInteractor> userInteractorProvider,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider,
      Provider<CryptoInteractor> cryptoInteractorProvider,
      Provider<CarbonReviewManager> carbonReviewManagerProvider,
      Provider<CarbonTelemetryListener> telemetryProvider,
      Provider<FirebaseAuthInteractor> firebaseAuthInteractorProvider) {
    return new AppModule_ProvideSplashScreenPresenterFactory(module, sessionManagerProvider, userInteractorProvider, eventInteractorProvider, connectionInteractorProvider, cryptoInteractorProvider, carbonReviewManagerProvider, telemetryProvider, firebaseAuthInteractorProvider);
  }

  public static SplashActivityPresenter provideSplashScreenPresenter(AppModule instance,
      SessionManager sessionManager, UserInteractor userInteractor,
      EventInteractor eventInteractor, ConnectionInteractor connectionInteractor,
      CryptoInteractor cryptoInteractor, CarbonReviewManager carbonReviewManager,
      CarbonTelemetryListener telemetry, FirebaseAuthInteractor firebaseAuthInteractor) {
    // A null presenter from the module throws NullPointerException here instead of being returned
    // to the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideSplashScreenPresenter(sessionManager, userInteractor, eventInteractor, connectionInteractor, cryptoInteractor, carbonReviewManager, telemetry, firebaseAuthInteractor));
  }
}
