/*
 * Calls each provider method of a HomeControllerModule instance and feeds it dependencies pulled
 * from providers that this injector holds. The constructor or create stores 33 providers, one per
 * field. injectMembers reads them in a fixed sequence, and each get() result becomes one argument
 * to one of thirteen static helpers that forward to the matching module method. Types needed by
 * several module methods, such as SessionManager or Single<CarbonNetworkManager>, arrive as
 * separate providers, one per use, so an argument's position in the constructor decides which
 * module call it reaches. The objects the module methods return are dropped, and this class keeps
 * no state beyond its providers.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.attendeeholder.AttendeeHolderInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.provider.network.interactor.shake.ShakeInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.provider.network.interactor.videochat.VideoChatInteractor;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.view.home.HomeActivityPresenter;

import dagger.MembersInjector;

import io.reactivex.rxjava3.core.Single;

import javax.inject.Provider;

/**
 * Fields ending in 2, 3, 4 and so on are further providers of a type already held. Each one is
 * wired to a different module call, not to the same value.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HomeControllerModule_MembersInjector implements MembersInjector<HomeControllerModule> {
  // The first six providers supply, in order, the six arguments of provideHomeActivityPresenter
  // and are read only by the first step of injectMembers.
  private final Provider<EventInteractor> eventInteractorProvider;

  private final Provider<UserInteractor> userInteractorProvider;

  private final Provider<FirestoreInteractor> firestoreInteractorProvider;

  private final Provider<CarbonReviewManager> carbonReviewManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<CarbonTelemetryListener> telemetryProvider;

  // Paired with realTimeManagerProvider for provideShakeInteractor. It is a second EventInteractor
  // source, independent of eventInteractorProvider, which feeds only the presenter.
  private final Provider<EventInteractor> eventInteractorProvider2;

  private final Provider<RealTimeManager> realTimeManagerProvider;

  // sessionManagerProvider2, realmInteractorProvider, carbonNetworkManagerSingleProvider and
  // telemetryProvider2 together make up the four arguments of provideUserInteractor.
  private final Provider<SessionManager> sessionManagerProvider2;

  private final Provider<RealmInteractor> realmInteractorProvider;

  // This is the first of ten Single<CarbonNetworkManager> providers. Each of the ten is read by
  // exactly one module call: this one by provideUserInteractor, the tenth by
  // provideVideoChatInteractor.
  private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

  private final Provider<CarbonTelemetryListener> telemetryProvider2;

  // sessionManagerProvider3 through attendeeHolderInteractorProvider are the seven arguments of
  // provideEventInteractor, in that method's parameter order.
  private final Provider<SessionManager> sessionManagerProvider3;

  private final Provider<RealmInteractor> realmInteractorProvider2;

  private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider2;

  private final Provider<RealTimeManager> realTimeManagerProvider2;

  private final Provider<CarbonReviewManager> carbonReviewManagerProvider2;

  private final Provider<CarbonTelemetryListener> telemetryProvider3;

  private final Provider<AttendeeHolderInteractor> attendeeHolderInteractorProvider;

  // Together with realTimeManagerProvider3, feeds provideMeetingInteractor.
  private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider3;

  private final Provider<RealTimeManager> realTimeManagerProvider3;

  // Together with meetingInteractorProvider and realTimeManagerProvider4, feeds
  // provideConnectionInteractor.
  private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider4;

  private final Provider<MeetingInteractor> meetingInteractorProvider;

  private final Provider<RealTimeManager> realTimeManagerProvider4;

  // Together with realmInteractorProvider3 and carbonNetworkManagerSingleProvider5, feeds
  // provideAccountInteractor.
  private final Provider<SessionManager> sessionManagerProvider4;

  private final Provider<RealmInteractor> realmInteractorProvider3;

  private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider5;

  // Providers 6 and 7 feed the wall and item interactors. Provider 8, with
  // attendeeHolderInteractorProvider2, feeds the session interactor. Providers 9 and 10 feed the
  // attendee and video-chat interactors.
  private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider6;

  private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider7;

  private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider8;

  private final Provider<AttendeeHolderInteractor> attendeeHolderInteractorProvider2;

  private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider9;

  private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider10;

  // Several parameters share a type, so swapping two SessionManager or Single providers still
  // compiles but routes each to the other's module call. Nothing here checks for null; a null
  // provider fails with a NullPointerException only when injectMembers calls get() on it.
  public HomeControllerModule_MembersInjector(
      Provider<EventInteractor> eventInteractorProvider,
      Provider<UserInteractor> userInteractorProvider,
      Provider<FirestoreInteractor> firestoreInteractorProvider,
      Provider<CarbonReviewManager> carbonReviewManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CarbonTelemetryListener> telemetryProvider,
      Provider<EventInteractor> eventInteractorProvider2,
      Provider<RealTimeManager> realTimeManagerProvider,
      Provider<SessionManager> sessionManagerProvider2,
      Provider<RealmInteractor> realmInteractorProvider,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
      Provider<CarbonTelemetryListener> telemetryProvider2,
      Provider<SessionManager> sessionManagerProvider3,
      Provider<RealmInteractor> realmInteractorProvider2,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider2,
      Provider<RealTimeManager> realTimeManagerProvider2,
      Provider<CarbonReviewManager> carbonReviewManagerProvider2,
      Provider<CarbonTelemetryListener> telemetryProvider3,
      Provider<AttendeeHolderInteractor> attendeeHolderInteractorProvider,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider3,
      Provider<RealTimeManager> realTimeManagerProvider3,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider4,
      Provider<MeetingInteractor> meetingInteractorProvider,
      Provider<RealTimeManager> realTimeManagerProvider4,
      Provider<SessionManager> sessionManagerProvider4,
      Provider<RealmInteractor> realmInteractorProvider3,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider5,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider6,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider7,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider8,
      Provider<AttendeeHolderInteractor> attendeeHolderInteractorProvider2,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider9,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider10) {
    // Assignments follow parameter order one to one. For example, the 25th parameter,
    // sessionManagerProvider4, lands in the field read only by the account-interactor step.
    this.eventInteractorProvider = eventInteractorProvider;
    this.userInteractorProvider = userInteractorProvider;
    this.firestoreInteractorProvider = firestoreInteractorProvider;
    this.carbonReviewManagerProvider = carbonReviewManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.telemetryProvider = telemetryProvider;
    this.eventInteractorProvider2 = eventInteractorProvider2;
    this.realTimeManagerProvider = realTimeManagerProvider;
    this.sessionManagerProvider2 = sessionManagerProvider2;
    this.realmInteractorProvider = realmInteractorProvider;
    this.carbonNetworkManagerSingleProvider = carbonNetworkManagerSingleProvider;
    this.telemetryProvider2 = telemetryProvider2;
    this.sessionManagerProvider3 = sessionManagerProvider3;
    this.realmInteractorProvider2 = realmInteractorProvider2;
    this.carbonNetworkManagerSingleProvider2 = carbonNetworkManagerSingleProvider2;
    this.realTimeManagerProvider2 = realTimeManagerProvider2;
    this.carbonReviewManagerProvider2 = carbonReviewManagerProvider2;
    this.telemetryProvider3 = telemetryProvider3;
    this.attendeeHolderInteractorProvider = attendeeHolderInteractorProvider;
    this.carbonNetworkManagerSingleProvider3 = carbonNetworkManagerSingleProvider3;
    this.realTimeManagerProvider3 = realTimeManagerProvider3;
    this.carbonNetworkManagerSingleProvider4 = carbonNetworkManagerSingleProvider4;
    this.meetingInteractorProvider = meetingInteractorProvider;
    this.realTimeManagerProvider4 = realTimeManagerProvider4;
    this.sessionManagerProvider4 = sessionManagerProvider4;
    this.realmInteractorProvider3 = realmInteractorProvider3;
    this.carbonNetworkManagerSingleProvider5 = carbonNetworkManagerSingleProvider5;
    this.carbonNetworkManagerSingleProvider6 = carbonNetworkManagerSingleProvider6;
    this.carbonNetworkManagerSingleProvider7 = carbonNetworkManagerSingleProvider7;
    this.carbonNetworkManagerSingleProvider8 = carbonNetworkManagerSingleProvider8;
    this.attendeeHolderInteractorProvider2 = attendeeHolderInteractorProvider2;
    this.carbonNetworkManagerSingleProvider9 = carbonNetworkManagerSingleProvider9;
    this.carbonNetworkManagerSingleProvider10 = carbonNetworkManagerSingleProvider10;
  }

  // Forwards its 33 arguments, unchanged and in the same order, to the constructor and returns the
  // new injector typed as MembersInjector<HomeControllerModule>.
  public static MembersInjector<HomeControllerModule> create(
      Provider<EventInteractor> eventInteractorProvider,
      Provider<UserInteractor> userInteractorProvider,
      Provider<FirestoreInteractor> firestoreInteractorProvider,
      Provider<CarbonReviewManager> carbonReviewManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CarbonTelemetryListener> telemetryProvider,
      Provider<EventInteractor> eventInteractorProvider2,
      Provider<RealTimeManager> realTimeManagerProvider,
      Provider<SessionManager> sessionManagerProvider2,
      Provider<RealmInteractor> realmInteractorProvider,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
      Provider<CarbonTelemetryListener> telemetryProvider2,
      Provider<SessionManager> sessionManagerProvider3,
      Provider<RealmInteractor> realmInteractorProvider2,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider2,
      Provider<RealTimeManager> realTimeManagerProvider2,
      Provider<CarbonReviewManager> carbonReviewManagerProvider2,
      Provider<CarbonTelemetryListener> telemetryProvider3,
      Provider<AttendeeHolderInteractor> attendeeHolderInteractorProvider,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider3,
      Provider<RealTimeManager> realTimeManagerProvider3,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider4,
      Provider<MeetingInteractor> meetingInteractorProvider,
      Provider<RealTimeManager> realTimeManagerProvider4,
      Provider<SessionManager> sessionManagerProvider4,
      Provider<RealmInteractor> realmInteractorProvider3,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider5,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider6,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider7,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider8,
      Provider<AttendeeHolderInteractor> attendeeHolderInteractorProvider2,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider9,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider10) {
    return new HomeControllerModule_MembersInjector(eventInteractorProvider, userInteractorProvider, firestoreInteractorProvider, carbonReviewManagerProvider, sessionManagerProvider, telemetryProvider, eventInteractorProvider2, realTimeManagerProvider, sessionManagerProvider2, realmInteractorProvider, carbonNetworkManagerSingleProvider, telemetryProvider2, sessionManagerProvider3, realmInteractorProvider2, carbonNetworkManagerSingleProvider2, realTimeManagerProvider2, carbonReviewManagerProvider2, telemetryProvider3, attendeeHolderInteractorProvider, carbonNetworkManagerSingleProvider3, realTimeManagerProvider3, carbonNetworkManagerSingleProvider4, meetingInteractorProvider, realTimeManagerProvider4, sessionManagerProvider4, realmInteractorProvider3, carbonNetworkManagerSingleProvider5, carbonNetworkManagerSingleProvider6, carbonNetworkManagerSingleProvider7, carbonNetworkManagerSingleProvider8, attendeeHolderInteractorProvider2, carbonNetworkManagerSingleProvider9, carbonNetworkManagerSingleProvider10);
  }

  // Runs thirteen module calls in a fixed order, presenter first and video chat last, calling
  // get() on each provider once per call of injectMembers. Within a step, Java evaluates arguments
  // left to right, so providers are read in parameter order. If any get() or module method throws,
  // the later steps do not run.
  @Override
  public void injectMembers(HomeControllerModule instance) {
    // The presenter's six arguments are six get() calls, one on each of the first six providers.
    injectProvideHomeActivityPresenter(instance, eventInteractorProvider.get(), userInteractorProvider.get(), firestoreInteractorProvider.get(), carbonReviewManagerProvider.get(), sessionManagerProvider.get(), telemetryProvider.get());
    // The only step that reads no provider, since provideRealTimeManager takes no arguments. Its
    // result is discarded like every other step's.
    injectProvideRealTimeManager(instance);
    injectProvideShakeInteractor(instance, eventInteractorProvider2.get(), realTimeManagerProvider.get());
    // If sessionManagerProvider2 and sessionManagerProvider3 yield different SessionManager
    // objects, the user and event interactors are built with different instances, and nothing here
    // reconciles them.
    injectProvideUserInteractor(instance, sessionManagerProvider2.get(), realmInteractorProvider.get(), carbonNetworkManagerSingleProvider.get(), telemetryProvider2.get());
    injectProvideEventInteractor(instance, sessionManagerProvider3.get(), realmInteractorProvider2.get(), carbonNetworkManagerSingleProvider2.get(), realTimeManagerProvider2.get(), carbonReviewManagerProvider2.get(), telemetryProvider3.get(), attendeeHolderInteractorProvider.get());
    injectProvideMeetingInteractor(instance, carbonNetworkManagerSingleProvider3.get(), realTimeManagerProvider3.get());
    // The MeetingInteractor passed here comes from meetingInteractorProvider, not from the object
    // the previous step built, which has already been discarded.
    injectProvideConnectionInteractor(instance, carbonNetworkManagerSingleProvider4.get(), meetingInteractorProvider.get(), realTimeManagerProvider4.get());
    injectProvideAccountInteractor(instance, sessionManagerProvider4.get(), realmInteractorProvider3.get(), carbonNetworkManagerSingleProvider5.get());
    // This step and the item, attendee and video-chat steps each take only a
    // Single<CarbonNetworkManager>, read from providers 6, 7, 9 and 10 respectively.
    injectProvideWallInteractor(instance, carbonNetworkManagerSingleProvider6.get());
    injectProvideItemInteractor(instance, carbonNetworkManagerSingleProvider7.get());
    // Uses the second AttendeeHolderInteractor provider; the first one went to the
    // event-interactor step.
    injectProvideSessionInteractor(instance, carbonNetworkManagerSingleProvider8.get(), attendeeHolderInteractorProvider2.get());
    injectProvideAttendeeInteractor(instance, carbonNetworkManagerSingleProvider9.get());
    injectProvideVideoChatInteractor(instance, carbonNetworkManagerSingleProvider10.get());
  }

  // Returns the module's result as is, without the null check that the module's factory classes
  // apply through Preconditions.checkNotNullFromProvides.
  public static HomeActivityPresenter injectProvideHomeActivityPresenter(HomeControllerModule instance,
      EventInteractor eventInteractor, UserInteractor userInteractor,
      FirestoreInteractor firestoreInteractor, CarbonReviewManager carbonReviewManager,
      SessionManager sessionManager, CarbonTelemetryListener telemetry) {
    return instance.provideHomeActivityPresenter(eventInteractor, userInteractor, firestoreInteractor, carbonReviewManager, sessionManager, telemetry);
  }

  // Needs only the module instance, so it can be called whenever a module object exists,
  // independent of any provider.
  public static RealTimeManager injectProvideRealTimeManager(HomeControllerModule instance) {
    return instance.provideRealTimeManager();
  }

  // Arguments pass straight through in the module method's parameter order: the event interactor,
  // then the real-time manager.
  public static ShakeInteractor injectProvideShakeInteractor(HomeControllerModule instance,
      EventInteractor eventInteractor, RealTimeManager realTimeManager) {
    return instance.provideShakeInteractor(eventInteractor, realTimeManager);
  }

  public static UserInteractor injectProvideUserInteractor(HomeControllerModule instance,
      SessionManager sessionManager, RealmInteractor realmInteractor,
      Single<CarbonNetworkManager> carbonNetworkManagerSingle,
      CarbonTelemetryListener telemetry) {
    return instance.provideUserInteractor(sessionManager, realmInteractor, carbonNetworkManagerSingle, telemetry);
  }

  // Takes seven dependencies, more than any other helper here, and hands them over in the same
  // order it receives them.
  public static EventInteractor injectProvideEventInteractor(HomeControllerModule instance,
      SessionManager sessionManager, RealmInteractor realmInteractor,
      Single<CarbonNetworkManager> carbonNetworkManagerSingle,
      RealTimeManager realTimeManager, CarbonReviewManager carbonReviewManager,
      CarbonTelemetryListener telemetry, AttendeeHolderInteractor attendeeHolderInteractor) {
    return instance.provideEventInteractor(sessionManager, realmInteractor, carbonNetworkManagerSingle, realTimeManager, carbonReviewManager, telemetry, attendeeHolderInteractor);
  }

  public static MeetingInteractor injectProvideMeetingInteractor(HomeControllerModule instance,
      Single<CarbonNetworkManager> carbonNetworkManagerSingle,
      RealTimeManager realTimeManager) {
    return instance.provideMeetingInteractor(carbonNetworkManagerSingle, realTimeManager);
  }

  // The MeetingInteractor parameter lets a caller pass the result of
  // injectProvideMeetingInteractor, although injectMembers supplies one from a provider instead.
  public static ConnectionInteractor injectProvideConnectionInteractor(HomeControllerModule instance,
      Single<CarbonNetworkManager> carbonNetworkManagerSingle,
      MeetingInteractor meetingInteractor, RealTimeManager realTimeManager) {
    return instance.provideConnectionInteractor(carbonNetworkManagerSingle, meetingInteractor, realTimeManager);
  }

  // A null from provideAccountInteractor is returned unchanged to the caller.
  public static AccountInteractor injectProvideAccountInteractor(HomeControllerModule instance,
      SessionManager sessionManager, RealmInteractor realmInteractor,
      Single<CarbonNetworkManager> carbonNetworkManagerSingle) {
    return instance.provideAccountInteractor(sessionManager, realmInteractor, carbonNetworkManagerSingle);
  }

  public static WallInteractor injectProvideWallInteractor(HomeControllerModule instance,
      Single<CarbonNetworkManager> carbonNetworkManagerSingle) {
    return instance.provideWallInteractor(carbonNetworkManagerSingle);
  }

  public static ItemInteractor injectProvideItemInteractor(HomeControllerModule instance,
      Single<CarbonNetworkManager> carbonNetworkManagerSingle) {
    return instance.provideItemInteractor(carbonNetworkManagerSingle);
  }

  public static SessionInteractor injectProvideSessionInteractor(HomeControllerModule instance,
      Single<CarbonNetworkManager> carbonNetworkManagerSingle,
      AttendeeHolderInteractor attendeeHolderInteractor) {
    return instance.provideSessionInteractor(carbonNetworkManagerSingle, attendeeHolderInteractor);
  }

  public static AttendeeInteractor injectProvideAttendeeInteractor(HomeControllerModule instance,
      Single<CarbonNetworkManager> carbonNetworkManagerSingle) {
    return instance.provideAttendeeInteractor(carbonNetworkManagerSingle);
  }

  // Like the other single-argument helpers, this one needs only the network-manager Single and
  // returns whatever the module builds.
  public static VideoChatInteractor injectProvideVideoChatInteractor(HomeControllerModule instance,
      Single<CarbonNetworkManager> carbonNetworkManagerSingle) {
    return instance.provideVideoChatInteractor(carbonNetworkManagerSingle);
  }
}
