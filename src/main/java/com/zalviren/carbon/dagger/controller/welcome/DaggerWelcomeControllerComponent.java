/*
 * Fills the presenter fields of the three welcome-flow fragments (forgot password, password and
 * user info) with presenters built by WelcomeControllerModule, taking shared services from an
 * AppComponent. Construction goes through Builder: it supplies a default module if none was set,
 * requires an AppComponent, and then the constructor stores both and calls initialize to build the
 * provider chain. The UserInteractor provider is wrapped in DoubleCheck, so every presenter this
 * component builds that needs a UserInteractor gets the same one. The presenters themselves are
 * built fresh on each inject call. Each public inject method delegates to a private helper that
 * calls the fragment's members injector.
 */
package com.zalviren.carbon.dagger.controller.welcome;

import com.zalviren.carbon.dagger.core.AppComponent;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.view.welcome.forgot.ForgotPasswordFragment;
import com.zalviren.carbon.view.welcome.forgot.ForgotPasswordFragmentPresenter;
import com.zalviren.carbon.view.welcome.forgot.ForgotPasswordFragment_MembersInjector;
import com.zalviren.carbon.view.welcome.info.UserInfoFragment;
import com.zalviren.carbon.view.welcome.info.UserInfoFragmentPresenter;
import com.zalviren.carbon.view.welcome.info.UserInfoFragment_MembersInjector;
import com.zalviren.carbon.view.welcome.password.PasswordFragment;
import com.zalviren.carbon.view.welcome.password.PasswordFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Single;

import javax.inject.Provider;

public final class DaggerWelcomeControllerComponent implements WelcomeControllerComponent {
  private final WelcomeControllerModule welcomeControllerModule;

  private final DaggerWelcomeControllerComponent welcomeControllerComponent = this;

  /**
   * The four adapter providers are set in initialize rather than at declaration, which is why they
   * are not final. They stay null until the constructor finishes.
   */
  private Provider<SessionManager> sessionManagerProvider;

  private Provider<RealmInteractor> realmInteractorProvider;

  private Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

  private Provider<CarbonTelemetryListener> carbonTelemetryListenerProvider;

  /**
   * This memoized provider is shared by the forgot-password and user-info presenters, so both use
   * one UserInteractor for the life of this component.
   */
  private Provider<UserInteractor> provideUserInteractorProvider;

  private final AppComponent appComponent;

  private DaggerWelcomeControllerComponent(
      WelcomeControllerModule welcomeControllerModuleParam, AppComponent appComponentParam) {

    this.welcomeControllerModule = welcomeControllerModuleParam;
    this.appComponent = appComponentParam;
    // initialize must run before any inject call, because every injection path that needs a
    // UserInteractor reads provideUserInteractorProvider.
    initialize(welcomeControllerModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new presenter on each call and passes it the single cached UserInteractor.
   */
  private ForgotPasswordFragmentPresenter forgotPasswordFragmentPresenter() {
    return WelcomeControllerModule_ProvideForgotPasswordFragmentPresenterFactory.provideForgotPasswordFragmentPresenter(
        welcomeControllerModule, provideUserInteractorProvider.get());
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final WelcomeControllerModule welcomeControllerModuleParam,
      final AppComponent appComponentParam) {
    // Each adapter calls its AppComponent method only when its get() runs, not here.
    this.sessionManagerProvider =
        new com_zalviren_carbon_dagger_core_AppComponent_sessionManager(appComponentParam);
    this.realmInteractorProvider =
        new com_zalviren_carbon_dagger_core_AppComponent_realmInteractor(appComponentParam);
    this.carbonNetworkManagerSingleProvider =
        new com_zalviren_carbon_dagger_core_AppComponent_carbonNetworkManagerSingle(
            appComponentParam);
    this.carbonTelemetryListenerProvider =
        new com_zalviren_carbon_dagger_core_AppComponent_carbonTelemetryListener(appComponentParam);
    // DoubleCheck runs the wrapped factory at most once. The first get() resolves the session
    // manager, realm interactor, network-manager Single and telemetry listener, passes them to the
    // module's provideUserInteractor, and later calls return that same result.
    this.provideUserInteractorProvider =
        DoubleCheck.provider(
            WelcomeControllerModule_ProvideUserInteractorFactory.create(
                welcomeControllerModuleParam,
                sessionManagerProvider,
                realmInteractorProvider,
                carbonNetworkManagerSingleProvider,
                carbonTelemetryListenerProvider));
  }

  @Override
  public void inject(ForgotPasswordFragment forgotPasswordFragment) {
    injectForgotPasswordFragment(forgotPasswordFragment);
  }

  @Override
  public void inject(PasswordFragment passwordFragment) {
    injectPasswordFragment(passwordFragment);
  }

  @Override
  public void inject(UserInfoFragment userInfoFragment) {
    injectUserInfoFragment(userInfoFragment);
  }

  private ForgotPasswordFragment injectForgotPasswordFragment(
      ForgotPasswordFragment forgotPasswordFragment) {
    ForgotPasswordFragment_MembersInjector.injectPresenterForgotPassword(
        forgotPasswordFragment, forgotPasswordFragmentPresenter());
    return forgotPasswordFragment;
  }

  private PasswordFragment injectPasswordFragment(PasswordFragment passwordFragment) {
    // The password presenter needs nothing but the module, so it is built directly with no
    // provider or cache.
    PasswordFragment_MembersInjector.injectPresenterPassword(
        passwordFragment,
        WelcomeControllerModule_ProvidePasswordFragmentPresenterFactory.providePasswordFragmentPresenter(
            welcomeControllerModule));
    return passwordFragment;
  }

  private UserInfoFragment injectUserInfoFragment(UserInfoFragment userInfoFragment) {
    UserInfoFragment_MembersInjector.injectPresenterUserInfo(
        userInfoFragment, userInfoFragmentPresenter());
    // The browser provider is fetched from the AppComponent on every UserInfoFragment injection,
    // and a null from it throws a NullPointerException.
    UserInfoFragment_MembersInjector.injectOpenUriProvider(
        userInfoFragment, Preconditions.checkNotNull(
            appComponent.inAppBrowserProvider(),
            "Cannot return null from a non-@Nullable component method"));
    return userInfoFragment;
  }

  /**
   * Mixes two sources. The session manager, LinkedIn auth interactor and telemetry listener are
   * read straight from the AppComponent on each call, while the UserInteractor comes from the
   * memoized provider.
   */
  private UserInfoFragmentPresenter userInfoFragmentPresenter() {
    return WelcomeControllerModule_ProvideUserInfoFragmentPresenterFactory.provideUserInfoFragmentPresenter(
        welcomeControllerModule,
        Preconditions.checkNotNull(
            appComponent.sessionManager(),
            "Cannot return null from a non-@Nullable component method"),
        provideUserInteractorProvider.get(),
        Preconditions.checkNotNull(
            appComponent.linkedInAuthInteractor(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.carbonTelemetryListener(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Collects the module and AppComponent before building. Neither setter is required for the
   * module, but the AppComponent is.
   */
  public static final class Builder {
    private WelcomeControllerModule welcomeControllerModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public WelcomeControllerComponent build() {
      // Falls back to a module built with its no-argument constructor when none was supplied.
      if (welcomeControllerModule == null) {
        this.welcomeControllerModule = new WelcomeControllerModule();
      }
      // There is no default AppComponent, so build() fails with IllegalStateException naming the
      // missing type.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerWelcomeControllerComponent(welcomeControllerModule, appComponent);
    }

    public Builder welcomeControllerModule(WelcomeControllerModule welcomeControllerModule) {
      // Rejects null right away, so a null argument can never reach the default branch in build().
      this.welcomeControllerModule = Preconditions.checkNotNull(welcomeControllerModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts AppComponent.sessionManager() to a Provider, so the UserInteractor factory can take it
   * like any other dependency. The other three nested classes follow the same pattern for the
   * realm interactor, network-manager Single and telemetry listener, and each null-checks its
   * result on every get().
   */
  private static final class com_zalviren_carbon_dagger_core_AppComponent_sessionManager
      implements Provider<SessionManager> {
    private final AppComponent appComponent;

    com_zalviren_carbon_dagger_core_AppComponent_sessionManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SessionManager get() {
      return Preconditions.checkNotNull(appComponent.sessionManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static final class com_zalviren_carbon_dagger_core_AppComponent_realmInteractor
      implements Provider<RealmInteractor> {
    private final AppComponent appComponent;

    com_zalviren_carbon_dagger_core_AppComponent_realmInteractor(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RealmInteractor get() {
      return Preconditions.checkNotNull(appComponent.realmInteractor(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static final class com_zalviren_carbon_dagger_core_AppComponent_carbonNetworkManagerSingle
      implements Provider<Single<CarbonNetworkManager>> {
    private final AppComponent appComponent;

    com_zalviren_carbon_dagger_core_AppComponent_carbonNetworkManagerSingle(
        AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Single<CarbonNetworkManager> get() {
      return Preconditions.checkNotNull(appComponent.carbonNetworkManagerSingle(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static final class com_zalviren_carbon_dagger_core_AppComponent_carbonTelemetryListener
      implements Provider<CarbonTelemetryListener> {
    private final AppComponent appComponent;

    com_zalviren_carbon_dagger_core_AppComponent_carbonTelemetryListener(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CarbonTelemetryListener get() {
      return Preconditions.checkNotNull(appComponent.carbonTelemetryListener(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
