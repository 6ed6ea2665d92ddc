/*
 * Supplies a HomeActivityPresenter by passing six resolved dependencies to
 * HomeControllerModule.provideHomeActivityPresenter. The providers are stored once at
 * construction. Each get() resolves them and then calls the static helper, which invokes the
 * module and refuses a null presenter. No instance is cached here, so repeated get() calls each
 * reach the module method.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.view.home.HomeActivityPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeControllerModule_ProvideHomeActivityPresenterFactory implements Provider<HomeActivityPresenter> {
  private final HomeControllerModule module;

  /**
   * Queried on every get(); whether that yields a shared or a fresh EventInteractor depends on the
   * provider passed in, not on this class.
   */
  private final Provider<EventInteractor> eventInteractorProvider;

  private final Provider<UserInteractor> userInteractorProvider;

  private final Provider<FirestoreInteractor> firestoreInteractorProvider;

  private final Provider<CarbonReviewManager> carbonReviewManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<CarbonTelemetryListener> telemetryProvider;

  public HomeControllerModule_ProvideHomeActivityPresenterFactory(HomeControllerModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<UserInteractor> userInteractorProvider,
      Provider<FirestoreInteractor> firestoreInteractorProvider,
      Provider<CarbonReviewManager> carbonReviewManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
    this.userInteractorProvider = userInteractorProvider;
    this.firestoreInteractorProvider = firestoreInteractorProvider;
    this.carbonReviewManagerProvider = carbonReviewManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.telemetryProvider = telemetryProvider;
  }

  @Override
  public HomeActivityPresenter get() {
    // Arguments are evaluated left to right, so the event interactor is resolved first and
    // telemetry last. An exception from any provider stops the chain before the module is called.
    return provideHomeActivityPresenter(module, eventInteractorProvider.get(), userInteractorProvider.get(), firestoreInteractorProvider.get(), carbonReviewManagerProvider.get(), sessionManagerProvider.get(), telemetryProvider.get());
  }

  /**
   * Equivalent to calling the constructor; the seven arguments are stored as given, without null
   * checks.
   */
  public static HomeControllerModule_ProvideHomeActivityPresenterFactory create(HomeControllerModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<UserInteractor> userInteractorProvider,
      Provider<FirestoreInteractor> firestoreInteractorProvider,
      Provider<CarbonReviewManager> carbonReviewManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    return new HomeControllerModule_ProvideHomeActivityPresenterFactory(module, eventInteractorProvider, userInteractorProvider, firestoreInteractorProvider, carbonReviewManagerProvider, sessionManagerProvider, telemetryProvider);
  }

  /**
   * Static, so code that already holds the six dependencies can build a presenter without creating
   * a Provider. The same null rule applies.
   */
  public static HomeActivityPresenter provideHomeActivityPresenter(HomeControllerModule instance,
      EventInteractor eventInteractor, UserInteractor userInteractor,
      FirestoreInteractor firestoreInteractor, CarbonReviewManager carbonReviewManager,
      SessionManager sessionManager, CarbonTelemetryListener telemetry) {
    // A null from the module raises NullPointerException with this message instead of reaching the
    // caller.
    return Preconditions.checkNotNull(instance.provideHomeActivityPresenter(eventInteractor, userInteractor, firestoreInteractor, carbonReviewManager, sessionManager, telemetry), "Cannot return null from a non-@Nullable @Provides method");
  }
}
