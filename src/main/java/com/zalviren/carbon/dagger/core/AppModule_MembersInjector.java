/*
 * Runs every provider method of an AppModule instance in a fixed sequence, feeding each one the
 * dependencies it takes from a set of injected providers. The constructor (or create) stores
 * twenty-three providers, one per argument slot across all calls, so a type needed by several
 * methods, such as RealmInteractor or the Single of CarbonNetworkManager, has a separate provider
 * for each use. injectMembers then calls the nineteen static inject methods once each, reading
 * each argument with a get() call just before the method that needs it. The static methods only
 * forward to the module and return its result, which injectMembers discards.
 */
package com.zalviren.carbon.dagger.core;

import android.content.Context;

import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractor;
import com.zalviren.carbon.provider.manager.firebase.storage.FirebaseStorageInteractor;
import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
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
import com.google.gson.Gson;
import com.drarerex.frame.provider.manager.FrameActivityManager;

import dagger.MembersInjector;

import io.reactivex.rxjava3.core.Single;

import javax.inject.Provider;

public final class AppModule_MembersInjector implements MembersInjector<AppModule> {
  /**
   * Supplies the Context handed to provideRealmInteractor; it is separate from contextProvider,
   * which feeds provideFirebaseAuthInteractor, so the two calls can receive different contexts.
   */
  private final Provider<Context> appContextProvider;

  /**
   * The numbered copies of a provider type each feed one call: this one goes to
   * provideSessionManager, the suffix 2 copy to provideUserInteractor and the suffix 3 copy to
   * provideEventInteractor.
   */
  private final Provider<RealmInteractor> realmInteractorProvider;

  private final Provider<CarbonApp> carbonAppProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<RealmInteractor> realmInteractorProvider2;

  /**
   * The five Single of CarbonNetworkManager providers are each read once per injectMembers run, in
   * turn by the user, event, meeting, connection and Firestore interactor calls.
   */
  private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

  private final Provider<CarbonTelemetryListener> telemetryProvider;

  private final Provider<SessionManager> sessionManagerProvider2;

  private final Provider<RealmInteractor> realmInteractorProvider3;

  private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider2;

  /**
   * This provider and its suffix 2 and suffix 3 copies go to the event, meeting and connection
   * interactor calls respectively.
   */
  private final Provider<RealTimeManager> realTimeManagerProvider;

  private final Provider<CarbonReviewManager> carbonReviewManagerProvider;

  private final Provider<CarbonTelemetryListener> telemetryProvider2;

  private final Provider<AttendeeHolderInteractor> attendeeHolderInteractorProvider;

  private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider3;

  private final Provider<RealTimeManager> realTimeManagerProvider2;

  private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider4;

  private final Provider<MeetingInteractor> meetingInteractorProvider;

  private final Provider<RealTimeManager> realTimeManagerProvider3;

  private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider5;

  private final Provider<UserInteractor> userInteractorProvider;

  private final Provider<CryptoInteractor> cryptoInteractorProvider;

  private final Provider<Context> contextProvider;

  /**
   * Stores the providers without calling get() on any of them, so nothing is resolved until
   * injectMembers runs. The argument order must match the order create passes them in. Several
   * neighbours share a type, for example realmInteractorProvider2 and realmInteractorProvider3, so
   * swapping them would still compile but route a dependency to the wrong module call.
   */
  public AppModule_MembersInjector(Provider<Context> appContextProvider,
      Provider<RealmInteractor> realmInteractorProvider, Provider<CarbonApp> carbonAppProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<RealmInteractor> realmInteractorProvider2,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
      Provider<CarbonTelemetryListener> telemetryProvider,
      Provider<SessionManager> sessionManagerProvider2,
      Provider<RealmInteractor> realmInteractorProvider3,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider2,
      Provider<RealTimeManager> realTimeManagerProvider,
      Provider<CarbonReviewManager> carbonReviewManagerProvider,
      Provider<CarbonTelemetryListener> telemetryProvider2,
      Provider<AttendeeHolderInteractor> attendeeHolderInteractorProvider,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider3,
      Provider<RealTimeManager> realTimeManagerProvider2,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider4,
      Provider<MeetingInteractor> meetingInteractorProvider,
      Provider<RealTimeManager> realTimeManagerProvider3,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider5,
      Provider<UserInteractor> userInteractorProvider,
      Provider<CryptoInteractor> cryptoInteractorProvider, Provider<Context> contextProvider) {
    this.appContextProvider = appContextProvider;
    this.realmInteractorProvider = realmInteractorProvider;
    this.carbonAppProvider = carbonAppProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.realmInteractorProvider2 = realmInteractorProvider2;
    this.carbonNetworkManagerSingleProvider = carbonNetworkManagerSingleProvider;
    this.telemetryProvider = telemetryProvider;
    this.sessionManagerProvider2 = sessionManagerProvider2;
    this.realmInteractorProvider3 = realmInteractorProvider3;
    this.carbonNetworkManagerSingleProvider2 = carbonNetworkManagerSingleProvider2;
    this.realTimeManagerProvider = realTimeManagerProvider;
    this.carbonReviewManagerProvider = carbonReviewManagerProvider;
    this.telemetryProvider2 = telemetryProvider2;
    this.attendeeHolderInteractorProvider = attendeeHolderInteractorProvider;
    this.carbonNetworkManagerSingleProvider3 = carbonNetworkManagerSingleProvider3;
    this.realTimeManagerProvider2 = realTimeManagerProvider2;
    this.carbonNetworkManagerSingleProvider4 = carbonNetworkManagerSingleProvider4;
    this.meetingInteractorProvider = meetingInteractorProvider;
    this.realTimeManagerProvider3 = realTimeManagerProvider3;
    this.carbonNetworkManagerSingleProvider5 = carbonNetworkManagerSingleProvider5;
    this.userInteractorProvider = userInteractorProvider;
    this.cryptoInteractorProvider = cryptoInteractorProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Static entry point that builds the injector from the same twenty-three providers, in the same
   * positional order as the constructor.
   */
  public static MembersInjector<AppModule> create(Provider<Context> appContextProvider,
      Provider<RealmInteractor> realmInteractorProvider, Provider<CarbonApp> carbonAppProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<RealmInteractor> realmInteractorProvider2,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
      Provider<CarbonTelemetryListener> telemetryProvider,
      Provider<SessionManager> sessionManagerProvider2,
      Provider<RealmInteractor> realmInteractorProvider3,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider2,
      Provider<RealTimeManager> realTimeManagerProvider,
      Provider<CarbonReviewManager> carbonReviewManagerProvider,
      Provider<CarbonTelemetryListener> telemetryProvider2,
      Provider<AttendeeHolderInteractor> attendeeHolderInteractorProvider,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider3,
      Provider<RealTimeManager> realTimeManagerProvider2,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider4,
      Provider<MeetingInteractor> meetingInteractorProvider,
      Provider<RealTimeManager> realTimeManagerProvider3,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider5,
      Provider<UserInteractor> userInteractorProvider,
      Provider<CryptoInteractor> cryptoInteractorProvider, Provider<Context> contextProvider) {
    return new AppModule_MembersInjector(appContextProvider, realmInteractorProvider,
        carbonAppProvider, sessionManagerProvider, realmInteractorProvider2,
        carbonNetworkManagerSingleProvider, telemetryProvider, sessionManagerProvider2,
        realmInteractorProvider3, carbonNetworkManagerSingleProvider2, realTimeManagerProvider, carbonReviewManagerProvider, telemetryProvider2, attendeeHolderInteractorProvider,
        carbonNetworkManagerSingleProvider3, realTimeManagerProvider2,
        carbonNetworkManagerSingleProvider4, meetingInteractorProvider, realTimeManagerProvider3,
        carbonNetworkManagerSingleProvider5, userInteractorProvider, cryptoInteractorProvider,
        contextProvider);
  }

  /**
   * Calls provideActivityManager on the given module and returns its value unchanged. Unlike the
   * factory classes, it makes no null check.
   */
  public static FrameActivityManager injectProvideActivityManager(AppModule instance) {
    return instance.provideActivityManager();
  }

  public static AttendeeHolderInteractor injectProvideAttendeeHolderInteractor(
      AppModule instance) {
    return instance.provideAttendeeHolderInteractor();
  }

  public static CarbonReviewManager injectProvideCarbonReviewManager(AppModule instance) {
    return instance.provideCarbonReviewManager();
  }

  public static CarbonTelemetryListener injectProvideCarbonTelemetryListener(AppModule instance) {
    return instance.provideCarbonTelemetryListener();
  }

  /**
   * Forwards its three arguments to provideConnectionInteractor in the same order. The caller
   * resolves them; injectMembers takes them from the suffix 4 network Single provider,
   * meetingInteractorProvider and the suffix 3 RealTimeManager provider.
   */
  public static ConnectionInteractor injectProvideConnectionInteractor(AppModule instance,
      Single<CarbonNetworkManager> carbonNetworkManagerSingle,
      MeetingInteractor meetingInteractor, RealTimeManager realTimeManager) {
    return instance.provideConnectionInteractor(carbonNetworkManagerSingle, meetingInteractor, realTimeManager);
  }

  public static CryptoInteractor injectProvideCryptoInteractor(AppModule instance) {
    return instance.provideCryptoInteractor();
  }

  /**
   * Passes seven dependencies of distinct types to provideEventInteractor in a fixed order. The
   * single call in injectMembers supplies them from the suffix 2 or 3 session, realm, network and
   * telemetry providers and from the unsuffixed realtime, review and attendee providers.
   */
  public static EventInteractor injectProvideEventInteractor(AppModule instance,
      SessionManager sessionManager, RealmInteractor realmInteractor,
      Single<CarbonNetworkManager> carbonNetworkManagerSingle,
      RealTimeManager realTimeManager, CarbonReviewManager carbonReviewManager, CarbonTelemetryListener telemetryListener, AttendeeHolderInteractor attendeeHolderInteractor) {
    return instance.provideEventInteractor(sessionManager, realmInteractor, carbonNetworkManagerSingle, realTimeManager, carbonReviewManager, telemetryListener, attendeeHolderInteractor);
  }

  public static FirebaseAuthInteractor injectProvideFirebaseAuthInteractor(AppModule instance,
      Context context) {
    return instance.provideFirebaseAuthInteractor(context);
  }

  public static FirebaseStorageInteractor injectProvideFirebaseStorageInteractor(AppModule instance) {
    return instance.provideFirebaseStorageInteractor();
  }

  public static FirestoreInteractor injectProvideFirestoreInteractor(AppModule instance,
      Single<CarbonNetworkManager> carbonNetworkManagerSingle,
      UserInteractor userInteractor, CryptoInteractor cryptoInteractor) {
    return instance.provideFirestoreInteractor(carbonNetworkManagerSingle,
        userInteractor, cryptoInteractor);
  }

  public static Gson injectProvideGson(AppModule instance) {
    return instance.provideGson();
  }

  public static LinkedInAuthInteractor injectProvideLinkedInAuthInteractor(AppModule instance) {
    return instance.provideLinkedInAuthInteractor();
  }

  public static MeetingInteractor injectProvideMeetingInteractor(AppModule instance,
      Single<CarbonNetworkManager> carbonNetworkManagerSingle,
      RealTimeManager realTimeManager) {
    return instance.provideMeetingInteractor(carbonNetworkManagerSingle, realTimeManager);
  }

  /**
   * The module's network manager comes back wrapped in an RxJava Single built from the CarbonApp
   * instance. This method returns that Single without subscribing to it.
   */
  public static Single<CarbonNetworkManager> injectProvideNetworkManager(AppModule instance,
      CarbonApp carbonApp) {
    return instance.provideNetworkManager(carbonApp);
  }

  public static RealTimeManager injectProvideRealTimeManager(AppModule instance) {
    return instance.provideRealTimeManager();
  }

  /**
   * When called from injectMembers, the Context comes from appContextProvider.
   */
  public static RealmInteractor injectProvideRealmInteractor(AppModule instance, Context appContext) {
    return instance.provideRealmInteractor(appContext);
  }

  public static SessionManager injectProvideSessionManager(AppModule instance,
      RealmInteractor realmInteractor) {
    return instance.provideSessionManager(realmInteractor);
  }

  public static SingleSignOnInteractor injectProvideSingleSignOnInteractor(AppModule instance) {
    return instance.provideSingleSignOnInteractor();
  }

  public static UserInteractor injectProvideUserInteractor(AppModule instance,
      SessionManager sessionManager, RealmInteractor realmInteractor,
      Single<CarbonNetworkManager> carbonNetworkManagerSingle,
      CarbonTelemetryListener telemetryListener) {
    return instance.provideUserInteractor(sessionManager, realmInteractor, carbonNetworkManagerSingle, telemetryListener);
  }

  /**
   * Resolves each dependency and invokes each module provider method once, in a fixed order,
   * ignoring the returned objects. Arguments come from the providers, not from earlier results, so
   * the RealmInteractor returned by the realm call is the one passed to the session manager call
   * only if the realm provider yields that same object. If any get() or provide call throws, the
   * exception propagates and the later calls do not run. Calling injectMembers again repeats every
   * call and every get().
   */
  @Override
  public void injectMembers(AppModule instance) {
    injectProvideGson(instance);
    // The argument is evaluated before the call, so if appContextProvider.get() throws,
    // provideRealmInteractor is never invoked.
    injectProvideRealmInteractor(instance, appContextProvider.get());
    injectProvideRealTimeManager(instance);
    injectProvideActivityManager(instance);
    injectProvideCarbonReviewManager(instance);
    // Uses the unsuffixed realmInteractorProvider rather than the value returned by the realm call
    // above.
    injectProvideSessionManager(instance, realmInteractorProvider.get());
    injectProvideNetworkManager(instance, carbonAppProvider.get());
    injectProvideLinkedInAuthInteractor(instance);
    // Java evaluates arguments left to right, so the session, realm, network and telemetry
    // providers are read in that order. If one of them throws, the providers after it in this call
    // are never read.
    injectProvideUserInteractor(instance, sessionManagerProvider.get(), realmInteractorProvider2.get(), carbonNetworkManagerSingleProvider.get(), telemetryProvider.get());
    // Takes the attendee holder from attendeeHolderInteractorProvider, even though
    // provideAttendeeHolderInteractor itself is invoked only at the end of this method.
    injectProvideEventInteractor(instance, sessionManagerProvider2.get(), realmInteractorProvider3.get(), carbonNetworkManagerSingleProvider2.get(), realTimeManagerProvider.get(), carbonReviewManagerProvider.get(), telemetryProvider2.get(), attendeeHolderInteractorProvider.get());
    injectProvideMeetingInteractor(instance, carbonNetworkManagerSingleProvider3.get(), realTimeManagerProvider2.get());
    // The MeetingInteractor argument comes from meetingInteractorProvider, not from the result of
    // the provideMeetingInteractor call just before.
    injectProvideConnectionInteractor(instance, carbonNetworkManagerSingleProvider4.get(), meetingInteractorProvider.get(), realTimeManagerProvider3.get());
    injectProvideCryptoInteractor(instance);
    // Like the event call, this reads userInteractorProvider and cryptoInteractorProvider instead
    // of reusing the results of the user and crypto calls made earlier in this method.
    injectProvideFirestoreInteractor(instance, carbonNetworkManagerSingleProvider5.get(), userInteractorProvider.get(), cryptoInteractorProvider.get());
    injectProvideFirebaseStorageInteractor(instance);
    injectProvideSingleSignOnInteractor(instance);
    // contextProvider is read only here, separately from the appContextProvider used for the realm
    // call.
    injectProvideFirebaseAuthInteractor(instance, contextProvider.get());
    injectProvideCarbonTelemetryListener(instance);
    injectProvideAttendeeHolderInteractor(instance);
  }
}
