/*
 * Dagger-style factory that builds a UserInfoFragmentPresenter by asking a WelcomeControllerModule
 * instance to create it from a session manager, a user interactor, a LinkedIn auth interactor and
 * a telemetry listener. The constructor or create() stores the module and the four dependency
 * providers. get() resolves each provider at call time and passes the results to the static
 * provideUserInfoFragmentPresenter, which can also be called directly with ready-made instances.
 * The factory holds no presenter of its own, so each get() asks the module again.
 */
package com.zalviren.carbon.dagger.controller.welcome;

import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.view.welcome.info.UserInfoFragmentPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WelcomeControllerModule_ProvideUserInfoFragmentPresenterFactory implements Provider<UserInfoFragmentPresenter> {
  // Module whose provideUserInfoFragmentPresenter builds the presenter; it is kept so that get()
  // can pass an instance to the static helper.
  private final WelcomeControllerModule module;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<UserInteractor> userInteractorProvider;

  private final Provider<LinkedInAuthInteractor> linkedInAuthInteractorProvider;

  private final Provider<CarbonTelemetryListener> telemetryProvider;

  public WelcomeControllerModule_ProvideUserInfoFragmentPresenterFactory(
      WelcomeControllerModule module, Provider<SessionManager> sessionManagerProvider,
      Provider<UserInteractor> userInteractorProvider,
      Provider<LinkedInAuthInteractor> linkedInAuthInteractorProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    this.module = module;
    this.sessionManagerProvider = sessionManagerProvider;
    this.userInteractorProvider = userInteractorProvider;
    this.linkedInAuthInteractorProvider = linkedInAuthInteractorProvider;
    this.telemetryProvider = telemetryProvider;
  }

  @Override
  public UserInfoFragmentPresenter get() {
    // Each provider is resolved on every call, in argument order; whether the same dependency
    // comes back each time depends on how that provider is scoped.
    return provideUserInfoFragmentPresenter(module, sessionManagerProvider.get(), userInteractorProvider.get(), linkedInAuthInteractorProvider.get(), telemetryProvider.get());
  }

  public static WelcomeControllerModule_ProvideUserInfoFragmentPresenterFactory create(
      WelcomeControllerModule module, Provider<SessionManager> sessionManagerProvider,
      Provider<UserInteractor> userInteractorProvider,
      Provider<LinkedInAuthInteractor> linkedInAuthInteractorProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    return new WelcomeControllerModule_ProvideUserInfoFragmentPresenterFactory(module, sessionManagerProvider, userInteractorProvider, linkedInAuthInteractorProvider, telemetryProvider);
  }

  public static UserInfoFragmentPresenter provideUserInfoFragmentPresenter(
      WelcomeControllerModule instance, SessionManager sessionManager,
      UserInteractor userInteractor, LinkedInAuthInteractor linkedInAuthInteractor,
      CarbonTelemetryListener telemetry) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a caller never receives a null presenter.
    return Preconditions.checkNotNullFromProvides(instance.provideUserInfoFragmentPresenter(sessionManager, userInteractor, linkedInAuthInteractor, telemetry));
  }
}
