/*
 * Builds a WelcomePresenter for Dagger by passing a session manager, user interactor, LinkedIn
 * auth interactor, single-sign-on interactor and telemetry listener to
 * AppModule.provideWelcomePresenter. The instance path holds five providers and resolves them on
 * each get(). The static provideWelcomePresenter takes ready values instead.
 * DaggerAppComponent.welcomePresenter calls that static method directly with values from its own
 * memoized providers and does not cache the result. So each WelcomeActivity injection runs the
 * module method once and receives whatever that call returns.
 */
package com.zalviren.carbon.dagger.core;

import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.manager.sso.SingleSignOnInteractor;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.view.welcome.WelcomePresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideWelcomePresenterFactory implements Provider<WelcomePresenter> {
  private final AppModule module;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<UserInteractor> userInteractorProvider;

  private final Provider<LinkedInAuthInteractor> linkedinInteractorProvider;

  private final Provider<SingleSignOnInteractor> singleSignOnInteractorProvider;

  private final Provider<CarbonTelemetryListener> telemetryProvider;

  public AppModule_ProvideWelcomePresenterFactory(AppModule module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<UserInteractor> userInteractorProvider,
      Provider<LinkedInAuthInteractor> linkedinInteractorProvider,
      Provider<SingleSignOnInteractor> singleSignOnInteractorProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    this.module = module;
    this.sessionManagerProvider = sessionManagerProvider;
    this.userInteractorProvider = userInteractorProvider;
    this.linkedinInteractorProvider = linkedinInteractorProvider;
    this.singleSignOnInteractorProvider = singleSignOnInteractorProvider;
    this.telemetryProvider = telemetryProvider;
  }

  public static AppModule_ProvideWelcomePresenterFactory create(AppModule module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<UserInteractor> userInteractorProvider,
      Provider<LinkedInAuthInteractor> linkedinInteractorProvider,
      Provider<SingleSignOnInteractor> singleSignOnInteractorProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    return new AppModule_ProvideWelcomePresenterFactory(module, sessionManagerProvider, userInteractorProvider, linkedinInteractorProvider, singleSignOnInteractorProvider, telemetryProvider);
  }

  /**
   * The argument order must match AppModule.provideWelcomePresenter's parameter list, because it
   * is passed through unchanged.
   */
  public static WelcomePresenter provideWelcomePresenter(AppModule module,
      SessionManager sessionManager, UserInteractor userInteractor,
      LinkedInAuthInteractor linkedinInteractor, SingleSignOnInteractor singleSignOnInteractor,
      CarbonTelemetryListener telemetry) {
    // Throws NullPointerException when the module method returns null, so injection of a welcome
    // screen fails immediately instead of leaving a null presenter.
    return Preconditions.checkNotNullFromProvides(module.provideWelcomePresenter(sessionManager, userInteractor, linkedinInteractor, singleSignOnInteractor, telemetry));
  }

  @Override
  public WelcomePresenter get() {
    // This factory keeps nothing between calls, so two get() calls run the module method twice.
    // The dependencies fetched each time are shared only if the supplied providers memoize them.
    return provideWelcomePresenter(module, sessionManagerProvider.get(), userInteractorProvider.get(), linkedinInteractorProvider.get(), singleSignOnInteractorProvider.get(), telemetryProvider.get());
  }
}
