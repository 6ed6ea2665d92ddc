package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.dagger.controller.home.amazonplayer.AmazonPlayerModule;
import com.zalviren.carbon.dagger.controller.home.amazonplayer.AmazonPlayerSubComponent;
import com.zalviren.carbon.dagger.controller.home.chat.ChatModule;
import com.zalviren.carbon.dagger.controller.home.chat.ChatSubComponent;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingModule;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsSubComponent;
import com.zalviren.carbon.dagger.controller.home.me.MeModule;
import com.zalviren.carbon.dagger.controller.home.me.MeSubComponent;
import com.zalviren.carbon.dagger.controller.home.rating.RatingDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.rating.RatingModule;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeModule;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeSubComponent;
import com.zalviren.carbon.dagger.controller.home.user.UserDialogModule;
import com.zalviren.carbon.dagger.controller.home.user.UserDialogModule_ProvideUserDialogPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.user.UserDialogSubComponent;
import com.zalviren.carbon.dagger.controller.home.videochat.VideoChatModule;
import com.zalviren.carbon.dagger.controller.home.videochat.VideoChatModule_ProvideOneOnOneVideoChatGridPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.videochat.VideoChatModule_ProvideOneOnOneVideoChatPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.videochat.VideoChatModule_ProvideVideoRoomParticipantListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.videochat.VideoChatModule_ProvideVideoRoomVideoChatGridPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.videochat.VideoChatSubComponent;
import com.zalviren.carbon.dagger.core.AppComponent;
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
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.HomeActivityPresenter;
import com.zalviren.carbon.view.home.HomeActivity_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.UserDialogFragment;
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.UserDialogFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.UserDialogPresenter;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListFragment_MembersInjector;
import com.zalviren.carbon.view.videochat.oneonone.OneOnOneVideoChatFragment;
import com.zalviren.carbon.view.videochat.oneonone.OneOnOneVideoChatFragment_MembersInjector;
import com.zalviren.carbon.view.videochat.oneonone.OneOnOneVideoChatPresenter;
import com.zalviren.carbon.view.videochat.oneonone.grid.OneOnOneVideoChatGridFragment;
import com.zalviren.carbon.view.videochat.oneonone.grid.OneOnOneVideoChatGridFragment_MembersInjector;
import com.zalviren.carbon.view.videochat.oneonone.grid.OneOnOneVideoChatGridPresenter;
import com.zalviren.carbon.view.videochat.videoroom.VideoRoomVideoChatFragment;
import com.zalviren.carbon.view.videochat.videoroom.VideoRoomVideoChatFragment_MembersInjector;
import com.zalviren.carbon.view.videochat.videoroom.grid.VideoRoomVideoChatGridFragment;
import com.zalviren.carbon.view.videochat.videoroom.grid.VideoRoomVideoChatGridFragment_MembersInjector;
import com.zalviren.carbon.view.videochat.videoroom.grid.VideoRoomVideoChatGridPresenter;
import com.zalviren.carbon.view.videochat.videoroom.participants.VideoRoomParticipantListFragment;
import com.zalviren.carbon.view.videochat.videoroom.participants.VideoRoomParticipantListFragment_MembersInjector;
import com.zalviren.carbon.view.videochat.videoroom.participants.VideoRoomParticipantListPresenter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Single;

import javax.inject.Provider;

/**
 * Dependency graph of the home controller: wires the providers, exposes the interactors,
 * creates the sub-components and injects the home activity.
 */
@SuppressWarnings("unchecked")
public final class DaggerHomeControllerComponent implements HomeControllerComponent {
  /**
   * Module passed in by the builder; homeActivityPresenter() and shakeInteractor() read it on
   * every call, not only during initialize().
   */
  private final HomeControllerModule homeControllerModule;

  /**
   * Parent graph; app-wide objects such as the session manager, telemetry and gson are read
   * through it, and sub-components reach it through their homeControllerComponent field.
   */
  private final AppComponent appComponent;

  /**
   * Handed to every sub-component so they all share this graph's providers.
   */
  private final DaggerHomeControllerComponent homeControllerComponent = this;

  /**
   * Provider fields are filled only by initialize(), run from the constructor; reading one before
   * that finds null.
   */
  private Provider<SessionManager> sessionManagerProvider;

  private Provider<RealmInteractor> realmInteractorProvider;

  private Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

  private Provider<RealTimeManager> provideRealTimeManagerProvider;

  private Provider<CarbonReviewManager> carbonReviewManagerProvider;

  private Provider<CarbonTelemetryListener> carbonTelemetryListenerProvider;

  private Provider<AttendeeHolderInteractor> attendeeHolderInteractorProvider;

  private Provider<EventInteractor> provideEventInteractorProvider;

  private Provider<UserInteractor> provideUserInteractorProvider;

  private Provider<MeetingInteractor> provideMeetingInteractorProvider;

  private Provider<ConnectionInteractor> provideConnectionInteractorProvider;

  private Provider<AccountInteractor> provideAccountInteractorProvider;

  private Provider<WallInteractor> provideWallInteractorProvider;

  private Provider<ItemInteractor> provideItemInteractorProvider;

  private Provider<SessionInteractor> provideSessionInteractorProvider;

  private Provider<AttendeeInteractor> provideAttendeeInteractorProvider;

  private Provider<VideoChatInteractor> provideVideoChatInteractorProvider;

  /**
   * The modules are stored before initialize() runs, so every provider sees the same module
   * instances as the accessor methods.
   */
  private DaggerHomeControllerComponent(HomeControllerModule homeControllerModuleParam,
      AppComponent appComponentParam) {
    this.homeControllerModule = homeControllerModuleParam;
    this.appComponent = appComponentParam;
    initialize(homeControllerModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private HomeActivityPresenter homeActivityPresenter() {
    // Builds a presenter on each call instead of keeping it in a field, so every injected
    // HomeActivity gets its own. The event and user interactors come from this graph's stored
    // providers; the other four arguments are read straight from the app component.
    return HomeControllerModule_ProvideHomeActivityPresenterFactory.provideHomeActivityPresenter(homeControllerModule, provideEventInteractorProvider.get(), provideUserInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.firestoreInteractor()), Preconditions.checkNotNullFromComponent(appComponent.carbonReviewManager()), Preconditions.checkNotNullFromComponent(appComponent.sessionManager()), Preconditions.checkNotNullFromComponent(appComponent.carbonTelemetryListener()));
  }

  /**
   * Assignment order matters: a provider has to be assigned before any later line passes it as an
   * argument, or the factory gets a null field. The real-time manager comes before the event,
   * meeting and connection interactors, and the meeting interactor comes before the connection
   * interactor, which takes it.
   */
  private void initialize(final HomeControllerModule homeControllerModuleParam,
      final AppComponent appComponentParam) {
    // These adapters only forward to the matching app-component method. Wrapping them lets
    // factories take a Provider and fetch the value when they need it.
    this.sessionManagerProvider = new com_zalviren_carbon_dagger_core_AppComponent_sessionManager(appComponentParam);
    this.realmInteractorProvider = new com_zalviren_carbon_dagger_core_AppComponent_realmInteractor(appComponentParam);
    this.carbonNetworkManagerSingleProvider = new com_zalviren_carbon_dagger_core_AppComponent_carbonNetworkManagerSingle(appComponentParam);
    // The real-time manager comes from this graph's module, not from the app component. The event,
    // meeting, connection and shake interactors all take it.
    this.provideRealTimeManagerProvider = DoubleCheck.provider(HomeControllerModule_ProvideRealTimeManagerFactory.create(homeControllerModuleParam));
    this.carbonReviewManagerProvider = new com_zalviren_carbon_dagger_core_AppComponent_carbonReviewManager(appComponentParam);
    this.carbonTelemetryListenerProvider = new com_zalviren_carbon_dagger_core_AppComponent_carbonTelemetryListener(appComponentParam);
    this.attendeeHolderInteractorProvider = new com_zalviren_carbon_dagger_core_AppComponent_attendeeHolderInteractor(appComponentParam);
    // The event interactor takes the most dependencies: seven providers, so all of them must
    // already be set above.
    this.provideEventInteractorProvider = DoubleCheck.provider(HomeControllerModule_ProvideEventInteractorFactory.create(homeControllerModuleParam, sessionManagerProvider, realmInteractorProvider, carbonNetworkManagerSingleProvider, provideRealTimeManagerProvider, carbonReviewManagerProvider, carbonTelemetryListenerProvider, attendeeHolderInteractorProvider));
    this.provideUserInteractorProvider = DoubleCheck.provider(HomeControllerModule_ProvideUserInteractorFactory.create(homeControllerModuleParam, sessionManagerProvider, realmInteractorProvider, carbonNetworkManagerSingleProvider, carbonTelemetryListenerProvider));
    this.provideMeetingInteractorProvider = DoubleCheck.provider(HomeControllerModule_ProvideMeetingInteractorFactory.create(homeControllerModuleParam, carbonNetworkManagerSingleProvider, provideRealTimeManagerProvider));
    // Takes the meeting interactor's provider rather than a built instance, so a meeting
    // interactor is only made when the connection interactor asks for one.
    this.provideConnectionInteractorProvider = DoubleCheck.provider(HomeControllerModule_ProvideConnectionInteractorFactory.create(homeControllerModuleParam, carbonNetworkManagerSingleProvider, provideMeetingInteractorProvider, provideRealTimeManagerProvider));
    this.provideAccountInteractorProvider = DoubleCheck.provider(HomeControllerModule_ProvideAccountInteractorFactory.create(homeControllerModuleParam, sessionManagerProvider, realmInteractorProvider, carbonNetworkManagerSingleProvider));
    this.provideWallInteractorProvider = DoubleCheck.provider(HomeControllerModule_ProvideWallInteractorFactory.create(homeControllerModuleParam, carbonNetworkManagerSingleProvider));
    this.provideItemInteractorProvider = DoubleCheck.provider(HomeControllerModule_ProvideItemInteractorFactory.create(homeControllerModuleParam, carbonNetworkManagerSingleProvider));
    this.provideSessionInteractorProvider = DoubleCheck.provider(HomeControllerModule_ProvideSessionInteractorFactory.create(homeControllerModuleParam, carbonNetworkManagerSingleProvider, attendeeHolderInteractorProvider));
    this.provideAttendeeInteractorProvider = DoubleCheck.provider(HomeControllerModule_ProvideAttendeeInteractorFactory.create(homeControllerModuleParam, carbonNetworkManagerSingleProvider));
    this.provideVideoChatInteractorProvider = DoubleCheck.provider(HomeControllerModule_ProvideVideoChatInteractorFactory.create(homeControllerModuleParam, carbonNetworkManagerSingleProvider));
  }

  /**
   * Sets the presenter first, then the URI opener, review manager and telemetry. This returns the
   * same instance it was given, so the caller's reference stays valid.
   */
  private HomeActivity injectHomeActivity(HomeActivity instance) {
    HomeActivity_MembersInjector.injectPresenter(instance, homeActivityPresenter());
    HomeActivity_MembersInjector.injectOpenUriProvider(instance, Preconditions.checkNotNullFromComponent(appComponent.inAppBrowserProvider()));
    HomeActivity_MembersInjector.injectReviewManager(instance, Preconditions.checkNotNullFromComponent(appComponent.carbonReviewManager()));
    HomeActivity_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(appComponent.carbonTelemetryListener()));
    return instance;
  }

  /**
   * The plain interactor accessors below all go through the providers set in initialize(), so
   * sub-components and callers read from one shared source.
   */
  @Override
  public AccountInteractor accountInteractor() {
    return provideAccountInteractorProvider.get();
  }

  @Override
  public AttendeeInteractor attendeeInteractor() {
    return provideAttendeeInteractorProvider.get();
  }

  @Override
  public ConnectionInteractor connectionInteractor() {
    return provideConnectionInteractorProvider.get();
  }

  @Override
  public AmazonPlayerSubComponent createAmazonPlayerSubComponent(AmazonPlayerModule module) {
    // The module is checked before the sub-component is built, so a missing module fails here and
    // not at injection time. Every create method below repeats this pattern.
    Preconditions.checkNotNull(module);
    // The sub-component keeps a reference to this graph and reads its providers and app component
    // directly.
    return new AmazonPlayerSubComponentImpl(homeControllerComponent, module);
  }

  @Override
  public ChatSubComponent createChatSubComponent(ChatModule module) {
    Preconditions.checkNotNull(module);
    return new ChatSubComponentImpl(homeControllerComponent, module);
  }

  @Override
  public ConnectionsSubComponent createConnectionsSubComponent(ConnectionsModule module) {
    Preconditions.checkNotNull(module);
    return new ConnectionsSubComponentImpl(homeControllerComponent, module);
  }

  @Override
  public EventLandingSubComponent createEventLandingSubComponent(EventLandingModule module) {
    Preconditions.checkNotNull(module);
    return new EventLandingSubComponentImpl(homeControllerComponent, module);
  }

  @Override
  public EventsSubComponent createEventsSubComponent(EventsModule module) {
    Preconditions.checkNotNull(module);
    return new EventsSubComponentImpl(homeControllerComponent, module);
  }

  @Override
  public MeSubComponent createMeSubComponent(MeModule module) {
    Preconditions.checkNotNull(module);
    return new MeSubComponentImpl(homeControllerComponent, module);
  }

  @Override
  public RatingDetailSubComponent createRatingDetailSubComponent(RatingModule module) {
    Preconditions.checkNotNull(module);
    return new RatingDetailSubComponentImpl(homeControllerComponent, module);
  }

  @Override
  public ShakeSubComponent createShakeSubComponent(ShakeModule module) {
    Preconditions.checkNotNull(module);
    return new ShakeSubComponentImpl(homeControllerComponent, module);
  }

  @Override
  public UserDialogSubComponent createUserDialogSubComponent(UserDialogModule module) {
    Preconditions.checkNotNull(module);
    return new UserDialogSubComponentImpl(homeControllerComponent, module);
  }

  @Override
  public VideoChatSubComponent createVideoChatSubComponent(VideoChatModule module) {
    Preconditions.checkNotNull(module);
    return new VideoChatSubComponentImpl(homeControllerComponent, module);
  }

  @Override
  public EventInteractor eventInteractor() {
    return provideEventInteractorProvider.get();
  }

  @Override
  public void inject(HomeActivity activity) {
    // The activity is changed in place; the returned reference is not needed here.
    injectHomeActivity(activity);
  }

  @Override
  public ItemInteractor itemInteractor() {
    return provideItemInteractorProvider.get();
  }

  @Override
  public MeetingInteractor meetingInteractor() {
    return provideMeetingInteractorProvider.get();
  }

  /**
   * Same provider that the event, meeting, connection and shake interactors were built with.
   */
  @Override
  public RealTimeManager realtimeManager() {
    return provideRealTimeManagerProvider.get();
  }

  @Override
  public SessionInteractor sessionInteractor() {
    return provideSessionInteractorProvider.get();
  }

  @Override
  public ShakeInteractor shakeInteractor() {
    // Unlike the other accessors, this has no stored provider. It calls the module on every
    // request, passing the current event interactor and real-time manager.
    return HomeControllerModule_ProvideShakeInteractorFactory.provideShakeInteractor(homeControllerModule, provideEventInteractorProvider.get(), provideRealTimeManagerProvider.get());
  }

  @Override
  public UserInteractor userInteractor() {
    return provideUserInteractorProvider.get();
  }

  @Override
  public VideoChatInteractor videoChatInteractor() {
    return provideVideoChatInteractorProvider.get();
  }

  @Override
  public WallInteractor wallInteractor() {
    return provideWallInteractorProvider.get();
  }

  /**
   * User dialog sub-component. It owns only its module; the event interactor and telemetry come
   * from the parent graph.
   */
  private static final class UserDialogSubComponentImpl implements UserDialogSubComponent {
    private final UserDialogModule userDialogModule;

    private final DaggerHomeControllerComponent homeControllerComponent;

    private final UserDialogSubComponentImpl userDialogSubComponentImpl = this;

    /**
     * Both fields are only assigned here; there are no providers of its own to set up.
     */
    private UserDialogSubComponentImpl(DaggerHomeControllerComponent homeControllerComponentParam,
        UserDialogModule userDialogModuleParam) {
      this.homeControllerComponent = homeControllerComponentParam;
      this.userDialogModule = userDialogModuleParam;

    }

    /**
     * The presenter is set before telemetry. Both come from this graph, with telemetry read
     * through the parent's app component.
     */
    private UserDialogFragment injectUserDialogFragment(UserDialogFragment instance) {
      UserDialogFragment_MembersInjector.injectPresenterUserDialog(instance, userDialogPresenter());
      UserDialogFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    private UserDialogPresenter userDialogPresenter() {
      // A new presenter is requested for each injection, using the parent's event interactor.
      return UserDialogModule_ProvideUserDialogPresenterFactory.provideUserDialogPresenter(userDialogModule, homeControllerComponent.provideEventInteractorProvider.get());
    }

    @Override
    public void inject(UserDialogFragment fragment) {
      injectUserDialogFragment(fragment);
    }
  }

  /**
   * Video chat sub-component. All presenters are built on demand from its module, combined with
   * interactors taken from the parent graph.
   */
  private static final class VideoChatSubComponentImpl implements VideoChatSubComponent {
    private final VideoChatModule videoChatModule;

    private final DaggerHomeControllerComponent homeControllerComponent;

    private final VideoChatSubComponentImpl videoChatSubComponentImpl = this;

    private OneOnOneVideoChatFragment injectOneOnOneVideoChatFragment(OneOnOneVideoChatFragment instance) {
      OneOnOneVideoChatFragment_MembersInjector.injectPresenterOneOnOneVideoChat(instance, oneOnOneVideoChatPresenter());
      return instance;
    }

    private OneOnOneVideoChatGridFragment injectOneOnOneVideoChatGridFragment(
        OneOnOneVideoChatGridFragment instance) {
      OneOnOneVideoChatGridFragment_MembersInjector.injectPresenterOneOnOneVideoChatGrid(instance, oneOnOneVideoChatGridPresenter());
      return instance;
    }

    /**
     * The telemetry setter belongs to the base attendee list fragment. It is applied before the
     * fragment's own presenter, in the same order as the class hierarchy.
     */
    private VideoRoomParticipantListFragment injectVideoRoomParticipantListFragment(
        VideoRoomParticipantListFragment instance) {
      BaseAttendeeListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      VideoRoomParticipantListFragment_MembersInjector.injectPresenterVideoRoomParticipantList(instance, videoRoomParticipantListPresenter());
      return instance;
    }

    private VideoRoomVideoChatFragment injectVideoRoomVideoChatFragment(
        VideoRoomVideoChatFragment instance) {
      VideoRoomVideoChatFragment_MembersInjector.injectPresenterVideoRoomVideoChat(instance, videoRoomVideoChatPresenter());
      return instance;
    }

    private VideoRoomVideoChatGridFragment injectVideoRoomVideoChatGridFragment(
        VideoRoomVideoChatGridFragment instance) {
      VideoRoomVideoChatGridFragment_MembersInjector.injectPresenterVideoRoomVideoChatGrid(instance, videoRoomVideoChatGridPresenter());
      return instance;
    }

    private OneOnOneVideoChatGridPresenter oneOnOneVideoChatGridPresenter() {
      // The one-on-one grid and video room grid presenters take the same inputs: gson from the app
      // component and the parent's video chat interactor.
      return VideoChatModule_ProvideOneOnOneVideoChatGridPresenterFactory.provideOneOnOneVideoChatGridPresenter(videoChatModule, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.gson()), homeControllerComponent.provideVideoChatInteractorProvider.get());
    }

    private OneOnOneVideoChatPresenter oneOnOneVideoChatPresenter() {
      // Takes the Firestore interactor rather than gson, next to the shared video chat interactor.
      return VideoChatModule_ProvideOneOnOneVideoChatPresenterFactory.provideOneOnOneVideoChatPresenter(videoChatModule, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.firestoreInteractor()), homeControllerComponent.provideVideoChatInteractorProvider.get());
    }

    private VideoRoomParticipantListPresenter videoRoomParticipantListPresenter() {
      // Needs four interactors from the parent graph: event, attendee, connection and video chat.
      // Requesting the connection interactor also pulls in the meeting interactor and the
      // real-time manager.
      return VideoChatModule_ProvideVideoRoomParticipantListPresenterFactory.provideVideoRoomParticipantListPresenter(videoChatModule, homeControllerComponent.provideEventInteractorProvider.get(), homeControllerComponent.provideAttendeeInteractorProvider.get(), homeControllerComponent.provideConnectionInteractorProvider.get(), homeControllerComponent.provideVideoChatInteractorProvider.get());
    }

    private VideoRoomVideoChatGridPresenter videoRoomVideoChatGridPresenter() {
      return VideoChatModule_ProvideVideoRoomVideoChatGridPresenterFactory.provideVideoRoomVideoChatGridPresenter(videoChatModule, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.gson()), homeControllerComponent.provideVideoChatInteractorProvider.get());
    }
  }
}
