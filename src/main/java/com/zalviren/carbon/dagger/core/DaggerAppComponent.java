/*
 * Builds and holds the application's object graph. The constructor creates one DoubleCheck-wrapped
 * provider per binding, the accessor methods read from those providers, and the inject methods
 * push dependencies into the application, splash and welcome screens. A DoubleCheck provider runs
 * its factory on the first get() and returns that same instance afterwards, with locking for
 * concurrent first calls. So every accessor and injection shares one instance per binding for the
 * life of a component. Presenters are the exception: they are requested from the module afresh on
 * each injection. Providers are created in dependency order because each factory captures the
 * provider fields it needs when it is created.
 */
package com.zalviren.carbon.dagger.core;

import android.content.Context;

import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.core.CarbonApp_MembersInjector;
import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractor;
import com.zalviren.carbon.provider.manager.firebase.storage.FirebaseStorageInteractor;
import com.zalviren.carbon.provider.manager.firestore.crypto.CryptoInteractor;
import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.manager.sso.SingleSignOnInteractor;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.attendeeholder.AttendeeHolderInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.view.splash.SplashActivityPresenter;
import com.zalviren.carbon.view.splash.SplashScreenActivity;
import com.zalviren.carbon.view.splash.SplashScreenActivity_MembersInjector;
import com.zalviren.carbon.view.welcome.WelcomeActivity;
import com.zalviren.carbon.view.welcome.WelcomeActivity_MembersInjector;
import com.zalviren.carbon.view.welcome.WelcomePresenter;
import com.google.gson.Gson;
import com.drarerex.frame.provider.manager.DialogManager;
import com.drarerex.frame.provider.manager.FrameActivityManager;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Single;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * These provider fields are null until initialize runs from the constructor and are not
   * reassigned afterwards.
   */
  private Provider<Context> provideContextProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<RealmInteractor> provideRealmInteractorProvider;

  private Provider<FrameActivityManager> provideActivityManagerProvider;

  private Provider<CarbonReviewManager> provideCarbonReviewManagerProvider;

  private Provider<DialogManager> provideDialogManagerProvider;

  private Provider<OpenUriProvider> provideInAppBrowserProvider;

  private Provider<FirebaseAuthInteractor> provideFirebaseAuthInteractorProvider;

  private Provider<CarbonTelemetryListener> provideCarbonTelemetryListenerProvider;

  private Provider<SessionManager> provideSessionManagerProvider;

  /**
   * This provider caches the Single object; the network manager is only obtained by whoever
   * subscribes to it.
   */
  private Provider<Single<CarbonNetworkManager>> provideNetworkManagerProvider;

  private Provider<UserInteractor> provideUserInteractorProvider;

  private Provider<RealTimeManager> provideRealTimeManagerProvider;

  private Provider<AttendeeHolderInteractor> provideAttendeeHolderInteractorProvider;

  private Provider<EventInteractor> provideEventInteractorProvider;

  private Provider<MeetingInteractor> provideMeetingInteractorProvider;

  private Provider<ConnectionInteractor> provideConnectionInteractorProvider;

  private Provider<CryptoInteractor> provideCryptoInteractorProvider;

  private Provider<LinkedInAuthInteractor> provideLinkedInAuthInteractorProvider;

  private Provider<SingleSignOnInteractor> provideSingleSignOnInteractorProvider;

  private Provider<com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor> provideFirestoreInteractorProvider;

  private Provider<FirebaseStorageInteractor> provideFirebaseStorageInteractorProvider;

  private Provider<CarbonApp> provideCarbonAppProvider;

  private final DaggerAppComponent appComponent = this;

  /**
   * Kept for the presenter methods, which call the static module factories directly rather than
   * going through memoized providers.
   */
  private final AppModule appModule;

  /**
   * Private, so instances come only from Builder.build, which ensures both modules are non-null
   * before this runs.
   */
  private DaggerAppComponent(AppModule appModuleParam, ContextModule contextModuleParam) {
    this.appModule = appModuleParam;
    initialize(appModuleParam, contextModuleParam);

  }

  /**
   * Not memoized: each call runs AppModule's splash presenter method again with eight shared
   * singletons, passed in the order that method's parameters expect.
   */
  private SplashActivityPresenter splashActivityPresenter() {
    return AppModule_ProvideSplashScreenPresenterFactory.provideSplashScreenPresenter(appModule, this.provideSessionManagerProvider.get(), this.provideUserInteractorProvider.get(), this.provideEventInteractorProvider.get(), this.provideConnectionInteractorProvider.get(), this.provideCryptoInteractorProvider.get(), this.provideCarbonReviewManagerProvider.get(), this.provideCarbonTelemetryListenerProvider.get(), this.provideFirebaseAuthInteractorProvider.get());
  }

  /**
   * Like the splash presenter, this runs the module method on each call, while the five
   * dependencies come from memoized providers and are the same objects every time.
   */
  private WelcomePresenter welcomePresenter() {
    return AppModule_ProvideWelcomePresenterFactory.provideWelcomePresenter(appModule, this.provideSessionManagerProvider.get(), this.provideUserInteractorProvider.get(), this.provideLinkedInAuthInteractorProvider.get(), this.provideSingleSignOnInteractorProvider.get(), this.provideCarbonTelemetryListenerProvider.get());
  }

  /**
   * Order matters because create captures each provider field's value at that moment. A field read
   * before its own assignment would be captured as null and fail only later, at get(). For
   * example, the CarbonApp provider is set just before the network manager provider that takes it.
   * The user interactor provider is created after the session, realm, network and telemetry
   * providers it receives.
   */
  private void initialize(final AppModule appModuleParam,
      final ContextModule contextModuleParam) {
    // Context is memoized too, so ContextModule.provideContext runs at most once for this
    // component.
    this.provideContextProvider = DoubleCheck.provider(ContextModule_ProvideContextFactory.create(contextModuleParam));
    this.provideGsonProvider = DoubleCheck.provider(AppModule_ProvideGsonFactory.create(appModuleParam));
    this.provideRealmInteractorProvider = DoubleCheck.provider(AppModule_ProvideRealmInteractorFactory.create(appModuleParam, provideContextProvider));
    this.provideActivityManagerProvider = DoubleCheck.provider(AppModule_ProvideActivityManagerFactory.create(appModuleParam));
    this.provideCarbonReviewManagerProvider = DoubleCheck.provider(AppModule_ProvideCarbonReviewManagerFactory.create(appModuleParam));
    // The dialog manager takes the activity and review manager providers, both assigned just
    // above.
    this.provideDialogManagerProvider = DoubleCheck.provider(AppModule_ProvideDialogManagerFactory.create(appModuleParam, provideActivityManagerProvider, provideCarbonReviewManagerProvider));
    this.provideInAppBrowserProvider = DoubleCheck.provider(AppModule_ProvideInAppBrowserFactory.create(appModuleParam, provideContextProvider));
    this.provideFirebaseAuthInteractorProvider = DoubleCheck.provider(AppModule_ProvideFirebaseAuthInteractorFactory.create(appModuleParam, provideContextProvider));
    this.provideCarbonTelemetryListenerProvider = DoubleCheck.provider(AppModule_ProvideCarbonTelemetryListenerFactory.create(appModuleParam));
    // The session manager needs the realm interactor provider set earlier. Its first get()
    // therefore builds the context, then the realm interactor, then the session manager.
    this.provideSessionManagerProvider = DoubleCheck.provider(AppModule_ProvideSessionManagerFactory.create(appModuleParam, provideRealmInteractorProvider));
    // This line only has to come before the network manager provider on the next line, which
    // consumes it.
    this.provideCarbonAppProvider = DoubleCheck.provider(ContextModule_ProvideCarbonAppFactory.create(contextModuleParam));
    this.provideNetworkManagerProvider = DoubleCheck.provider(AppModule_ProvideNetworkManagerFactory.create(appModuleParam, provideCarbonAppProvider));
    this.provideUserInteractorProvider = DoubleCheck.provider(AppModule_ProvideUserInteractorFactory.create(appModuleParam, provideSessionManagerProvider, provideRealmInteractorProvider, provideNetworkManagerProvider, provideCarbonTelemetryListenerProvider));
    this.provideRealTimeManagerProvider = DoubleCheck.provider(AppModule_ProvideRealTimeManagerFactory.create(appModuleParam));
    this.provideAttendeeHolderInteractorProvider = DoubleCheck.provider(AppModule_ProvideAttendeeHolderInteractorFactory.create(appModuleParam));
    // The event interactor takes seven providers. All are assigned above, including the real-time
    // and attendee-holder providers created just before it.
    this.provideEventInteractorProvider = DoubleCheck.provider(AppModule_ProvideEventInteractorFactory.create(appModuleParam, provideSessionManagerProvider, provideRealmInteractorProvider, provideNetworkManagerProvider, provideRealTimeManagerProvider, provideCarbonReviewManagerProvider, provideCarbonTelemetryListenerProvider, provideAttendeeHolderInteractorProvider));
    this.provideMeetingInteractorProvider = DoubleCheck.provider(AppModule_ProvideMeetingInteractorFactory.create(appModuleParam, provideNetworkManagerProvider, provideRealTimeManagerProvider));
    // The connection interactor depends on the meeting interactor, so the meeting provider must be
    // created first.
    this.provideConnectionInteractorProvider = DoubleCheck.provider(AppModule_ProvideConnectionInteractorFactory.create(appModuleParam, provideNetworkManagerProvider, provideMeetingInteractorProvider, provideRealTimeManagerProvider));
    this.provideCryptoInteractorProvider = DoubleCheck.provider(AppModule_ProvideCryptoInteractorFactory.create(appModuleParam));
    this.provideLinkedInAuthInteractorProvider = DoubleCheck.provider(AppModule_ProvideLinkedInAuthInteractorFactory.create(appModuleParam));
    this.provideSingleSignOnInteractorProvider = DoubleCheck.provider(AppModule_ProvideSingleSignOnInteractorFactory.create(appModuleParam));
    // The Firestore interactor needs the user and crypto interactor providers, which is why it
    // comes after both.
    this.provideFirestoreInteractorProvider = DoubleCheck.provider(AppModule_ProvideFirestoreInteractorFactory.create(appModuleParam, provideNetworkManagerProvider, provideUserInteractorProvider, provideCryptoInteractorProvider));
    this.provideFirebaseStorageInteractorProvider = DoubleCheck.provider(AppModule_ProvideFirebaseStorageInteractorFactory.create(appModuleParam));
  }

  /**
   * Each accessor returns the memoized instance. The first call to one may build its whole chain;
   * for example, sessionManager() on a fresh component creates the context, the realm interactor
   * and then the session manager.
   */
  @Override
  public AttendeeHolderInteractor attendeeHolderInteractor() {
    return provideAttendeeHolderInteractorProvider.get();
  }

  @Override
  public CarbonApp carbonApp() {
    return provideCarbonAppProvider.get();
  }

  /**
   * Returns the same Single object on every call, not a newly built network manager.
   */
  @Override
  public Single<CarbonNetworkManager> carbonNetworkManagerSingle() {
    return provideNetworkManagerProvider.get();
  }

  @Override
  public CarbonReviewManager carbonReviewManager() {
    return provideCarbonReviewManagerProvider.get();
  }

  @Override
  public CarbonTelemetryListener carbonTelemetryListener() {
    return provideCarbonTelemetryListenerProvider.get();
  }

  @Override
  public Context context() {
    return provideContextProvider.get();
  }

  @Override
  public CryptoInteractor cryptoInteractor() {
    return provideCryptoInteractorProvider.get();
  }

  @Override
  public DialogManager dialogManager() {
    return provideDialogManagerProvider.get();
  }

  @Override
  public FirebaseAuthInteractor firebaseAuthInteractor() {
    return provideFirebaseAuthInteractorProvider.get();
  }

  @Override
  public com.zalviren.carbon.provider.manager.firebase.storage.FirebaseStorageInteractor firebaseStorageInteractor(
      ) {
    return provideFirebaseStorageInteractorProvider.get();
  }

  @Override
  public com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor firestoreInteractor(
      ) {
    return provideFirestoreInteractorProvider.get();
  }

  @Override
  public FrameActivityManager frameActivityManager() {
    return provideActivityManagerProvider.get();
  }

  @Override
  public Gson gson() {
    return provideGsonProvider.get();
  }

  @Override
  public OpenUriProvider inAppBrowserProvider() {
    return provideInAppBrowserProvider.get();
  }

  @Override
  public LinkedInAuthInteractor linkedInAuthInteractor() {
    return provideLinkedInAuthInteractorProvider.get();
  }

  @Override
  public RealmInteractor realmInteractor() {
    return provideRealmInteractorProvider.get();
  }

  @Override
  public SessionManager sessionManager() {
    return provideSessionManagerProvider.get();
  }

  @Override
  public SingleSignOnInteractor singleSignOnInteractor() {
    return provideSingleSignOnInteractorProvider.get();
  }

  /**
   * Each inject method delegates to a private helper and drops its return value, since the object
   * is filled in place.
   */
  @Override
  public void inject(SplashScreenActivity splashScreenActivity) {
    injectSplashScreenActivity(splashScreenActivity);
  }

  @Override
  public void inject(WelcomeActivity welcomeActivity) {
    injectWelcomeActivity(welcomeActivity);
  }

  @Override
  public void inject(CarbonApp carbonApp) {
    injectCarbonApp(carbonApp);
  }

  /**
   * Each injection gets the result of a separate module call, so two splash activities receive
   * whatever two provideSplashScreenPresenter calls return.
   */
  private SplashScreenActivity injectSplashScreenActivity(
      SplashScreenActivity instance) {
    SplashScreenActivity_MembersInjector.injectPresenter(instance, splashActivityPresenter());
    return instance;
  }

  private WelcomeActivity injectWelcomeActivity(WelcomeActivity instance) {
    WelcomeActivity_MembersInjector.injectPresenterWelcome(instance, welcomePresenter());
    return instance;
  }

  /**
   * All nine values come from memoized providers, so injecting the app twice hands it the same
   * instances again. The order only decides which singletons are built first.
   */
  private CarbonApp injectCarbonApp(CarbonApp instance) {
    CarbonApp_MembersInjector.injectContext(instance, provideContextProvider.get());
    CarbonApp_MembersInjector.injectGson(instance, provideGsonProvider.get());
    CarbonApp_MembersInjector.injectRealmInteractor(instance, provideRealmInteractorProvider.get());
    CarbonApp_MembersInjector.injectFrameActivityManager(instance, provideActivityManagerProvider.get());
    CarbonApp_MembersInjector.injectDialogManager(instance, provideDialogManagerProvider.get());
    CarbonApp_MembersInjector.injectOpenUriProvider(instance, provideInAppBrowserProvider.get());
    CarbonApp_MembersInjector.injectCarbonReviewManager(instance, provideCarbonReviewManagerProvider.get());
    CarbonApp_MembersInjector.injectFirebaseAuthInteractor(instance, provideFirebaseAuthInteractorProvider.get());
    CarbonApp_MembersInjector.injectTelemetry(instance, provideCarbonTelemetryListenerProvider.get());
    return instance;
  }

  /**
   * The only way to create a component, since the constructor is private.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Optional: if left null, build substitutes a default AppModule.
     */
    private AppModule appModule;

    /**
     * Required: build throws if this was never set.
     */
    private ContextModule contextModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      // An explicit null throws NullPointerException right here, so it is never confused with
      // simply not calling this setter.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder contextModule(ContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    /**
     * Example: builder().contextModule(cm).build() wires new AppModule() with cm, while
     * builder().build() throws IllegalStateException from the context-module check. Each build()
     * creates a separate component with its own set of singletons.
     */
    public AppComponent build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      Preconditions.checkBuilderRequirement(contextModule, ContextModule.class);
      return new DaggerAppComponent(appModule, contextModule);
    }
  }
}
