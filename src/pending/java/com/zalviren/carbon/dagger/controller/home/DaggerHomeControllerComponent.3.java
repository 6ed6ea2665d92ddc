package com.zalviren.carbon.dagger.controller.home;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule_ProvideConnectionAccountListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule_ProvideConnectionDetailPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule_ProvideMeetingDetailPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule_ProvideMeetingListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule_ProvideTogetherEventListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule_ProvideRequestListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.announcement.AnnouncementListModule;
import com.zalviren.carbon.dagger.controller.home.events.announcement.AnnouncementListSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.attendeelist.AttendeeListModule;
import com.zalviren.carbon.dagger.controller.home.events.attendeelist.AttendeeListSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListModule;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.followus.FollowUsListModule;
import com.zalviren.carbon.dagger.controller.home.events.followus.FollowUsListSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.globalsearch.GlobalSearchModule;
import com.zalviren.carbon.dagger.controller.home.events.globalsearch.GlobalSearchSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.groupchat.GroupChatModule;
import com.zalviren.carbon.dagger.controller.home.events.groupchat.GroupChatSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingModule;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingModule_ProvideBannerPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingModule_ProvideComponentsPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingModule_ProvideEventHomePresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingModule_ProvideLiveStreamDetailToolbarPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingModule_ProvideWhatsUpPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.map.MapModule;
import com.zalviren.carbon.dagger.controller.home.events.map.MapSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.overview.EventOverviewModule;
import com.zalviren.carbon.dagger.controller.home.events.overview.EventOverviewSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.polling.PollingModule;
import com.zalviren.carbon.dagger.controller.home.events.polling.PollingSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.qa.QAModule;
import com.zalviren.carbon.dagger.controller.home.events.qa.QASubComponent;
import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailPresenter;
import com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.connections.detail.accountlist.UserAccountListFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.accountlist.UserAccountListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.connections.detail.accountlist.UserAccountListPresenter;
import com.zalviren.carbon.view.home.pages.connections.detail.eventlist.TogetherEventListFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.eventlist.TogetherEventListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.connections.detail.eventlist.TogetherEventListPresenter;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail.MeetingDetailFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail.MeetingDetailFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail.MeetingDetailPresenter;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.list.MeetingListFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.list.MeetingListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.connections.main.ConnectionsFragment;
import com.zalviren.carbon.view.home.pages.connections.requests.RequestListFragment;
import com.zalviren.carbon.view.home.pages.connections.requests.RequestListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.connections.requests.RequestListPresenter;
import com.zalviren.carbon.view.home.pages.events.banner.BannersFragment;
import com.zalviren.carbon.view.home.pages.events.banner.BannersFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.components.ComponentsFragment;
import com.zalviren.carbon.view.home.pages.events.components.ComponentsFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.components.ComponentsPresenter;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingPresenter;
import com.zalviren.carbon.view.home.pages.events.livestream.LiveStreamDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.livestream.LiveStreamDetailToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.livestream.LiveStreamDetailToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.qr.fragment.QrToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.qr.fragment.QrToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.whatsup.WhatsUpFragment;
import com.zalviren.carbon.view.home.pages.events.whatsup.WhatsUpFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.whatsup.WhatsUpPresenter;
import dagger.internal.Preconditions;

/**
 * Root of the home component graph. Each nested subcomponent keeps a reference back to this
 * instance and reads its interactor providers and appComponent from it, so every screen below
 * shares the same upstream bindings.
 */
public final class DaggerHomeControllerComponent implements HomeControllerComponent {
  /**
   * Self-reference used when building nested subcomponents, so they capture this exact root rather
   * than a copy.
   */
  private final DaggerHomeControllerComponent homeControllerComponent = this;

  /**
   * Subcomponent for the connections screens. It owns one ConnectionsModule for its whole life,
   * and every presenter it builds draws on that same module instance.
   */
  private static final class ConnectionsSubComponentImpl implements ConnectionsSubComponent {
    private final ConnectionsSubComponentImpl connectionsSubComponentImpl = this;

    private final DaggerHomeControllerComponent homeControllerComponent;

    private final ConnectionsModule connectionsModule;

    /**
     * The root and the module are both fixed at construction. The module is already null-checked
     * by the caller that creates this subcomponent.
     */
    private ConnectionsSubComponentImpl(DaggerHomeControllerComponent homeControllerComponent,
        ConnectionsModule connectionsModuleParam) {
      this.homeControllerComponent = homeControllerComponent;
      this.connectionsModule = connectionsModuleParam;

    }

    @Override
    public ConnectionDetailSubComponent createConnectionDetailSubComponent(
        ConnectionDetailModule connectionDetailModule) {
      // A null module is rejected here, before construction. Otherwise the failure would only
      // appear later, at the first presenter lookup inside the child.
      Preconditions.checkNotNull(connectionDetailModule);
      // The child gets both the root and this connections subcomponent, so its lifetime is nested
      // inside the connections scope.
      return new ConnectionDetailSubComponentImpl(homeControllerComponent, connectionsSubComponentImpl, connectionDetailModule);
    }

    /**
     * A new presenter is built on every call, with nothing cached. Two injections therefore never
     * share a presenter, while the interactors come from the root providers.
     */
    private RequestListPresenter requestListPresenter() {
      return ConnectionsModule_ProvideRequestListPresenterFactory.provideRequestListPresenter(connectionsModule, homeControllerComponent.provideConnectionInteractorProvider.get(), homeControllerComponent.provideEventInteractorProvider.get());
    }

    private RequestListFragment injectRequestListFragment(RequestListFragment instance) {
      RequestListFragment_MembersInjector.injectPresenter(instance, requestListPresenter());
      return instance;
    }

    @Override
    public void inject(ConnectionsFragment connectionsFragment) {
      injectConnectionsFragment(connectionsFragment);
    }

    @Override
    public void inject(RequestListFragment requestListFragment) {
      injectRequestListFragment(requestListFragment);
    }
  }

  /**
   * Subcomponent for one connection's detail screens. It is created only through
   * ConnectionsSubComponentImpl and is bound to the ConnectionDetailModule passed there.
   */
  private static final class ConnectionDetailSubComponentImpl implements ConnectionDetailSubComponent {
    private final ConnectionDetailSubComponentImpl connectionDetailSubComponentImpl = this;

    private final DaggerHomeControllerComponent homeControllerComponent;

    /**
     * Parent scope reference. No binding in this class reads from it, but it ties the detail scope
     * to the connections scope that created it.
     */
    private final ConnectionsSubComponentImpl connectionsSubComponentImpl;

    private final ConnectionDetailModule connectionDetailModule;

    private ConnectionDetailSubComponentImpl(DaggerHomeControllerComponent homeControllerComponent,
        ConnectionsSubComponentImpl connectionsSubComponentImpl,
        ConnectionDetailModule connectionDetailModuleParam) {
      this.homeControllerComponent = homeControllerComponent;
      this.connectionsSubComponentImpl = connectionsSubComponentImpl;
      this.connectionDetailModule = connectionDetailModuleParam;

    }

    /**
     * Built fresh on every call. The toolbar fragment and any other user of the detail screen get
     * separate presenter instances, even though they share connectionDetailModule.
     */
    private ConnectionDetailPresenter connectionDetailPresenter() {
      return ConnectionDetailModule_ProvideConnectionDetailPresenterFactory.provideConnectionDetailPresenter(connectionDetailModule, homeControllerComponent.provideConnectionInteractorProvider.get(), homeControllerComponent.provideEventInteractorProvider.get());
    }

    private UserAccountListPresenter userAccountListPresenter() {
      return ConnectionDetailModule_ProvideConnectionAccountListPresenterFactory.provideConnectionAccountListPresenter(connectionDetailModule, homeControllerComponent.provideAccountInteractorProvider.get());
    }

    private UserAccountListFragment injectUserAccountListFragment(
        UserAccountListFragment instance) {
      UserAccountListFragment_MembersInjector.injectPresenter(instance, userAccountListPresenter());
      return instance;
    }

    private TogetherEventListPresenter togetherEventListPresenter() {
      return ConnectionDetailModule_ProvideTogetherEventListPresenterFactory.provideTogetherEventListPresenter(connectionDetailModule, homeControllerComponent.provideEventInteractorProvider.get());
    }

    private TogetherEventListFragment injectTogetherEventListFragment(
        TogetherEventListFragment instance) {
      TogetherEventListFragment_MembersInjector.injectPresenter(instance, togetherEventListPresenter());
      // Preconditions.d checks the appComponent result for null, so a missing telemetry listener
      // fails right here at injection time, not later inside the fragment.
      TogetherEventListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    private MeetingDetailPresenter meetingDetailPresenter() {
      return ConnectionDetailModule_ProvideMeetingDetailPresenterFactory.provideMeetingDetailPresenter(connectionDetailModule, homeControllerComponent.provideMeetingInteractorProvider.get());
    }

    private MeetingDetailFragment injectMeetingDetailFragment(MeetingDetailFragment instance) {
      MeetingDetailFragment_MembersInjector.injectPresenter(instance, meetingDetailPresenter());
      return instance;
    }

    private MeetingListFragment injectMeetingListFragment(MeetingListFragment instance) {
      // The meeting list presenter depends only on the module, with no interactor. That is why no
      // root provider is read here.
      MeetingListFragment_MembersInjector.injectPresenter(instance, ConnectionDetailModule_ProvideMeetingListPresenterFactory.provideMeetingListPresenter(connectionDetailModule));
      return instance;
    }

    private ConnectionDetailToolbarFragment injectConnectionDetailToolbarFragment(
        ConnectionDetailToolbarFragment instance) {
      // The presenter is injected before telemetry. Each call creates a separate instance through
      // connectionDetailPresenter().
      ConnectionDetailToolbarFragment_MembersInjector.injectPresenter(instance, connectionDetailPresenter());
      ConnectionDetailToolbarFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    @Override
    public void inject(UserAccountListFragment userAccountListFragment) {
      injectUserAccountListFragment(userAccountListFragment);
    }

    @Override
    public void inject(TogetherEventListFragment togetherEventListFragment) {
      injectTogetherEventListFragment(togetherEventListFragment);
    }

    @Override
    public void inject(MeetingDetailFragment meetingDetailFragment) {
      injectMeetingDetailFragment(meetingDetailFragment);
    }

    @Override
    public void inject(MeetingListFragment meetingListFragment) {
      injectMeetingListFragment(meetingListFragment);
    }

    @Override
    public void inject(ConnectionDetailToolbarFragment connectionDetailToolbarFragment) {
      injectConnectionDetailToolbarFragment(connectionDetailToolbarFragment);
    }
  }

  /**
   * Subcomponent for the event landing screens. It is also the parent for every per-feature event
   * subcomponent created below, and each of those receives this instance together with the root.
   */
  private static final class EventLandingSubComponentImpl implements EventLandingSubComponent {
    private final EventLandingSubComponentImpl eventLandingSubComponentImpl = this;

    private final DaggerHomeControllerComponent homeControllerComponent;

    private final EventLandingModule eventLandingModule;

    private EventLandingSubComponentImpl(DaggerHomeControllerComponent homeControllerComponent,
        EventLandingModule eventLandingModuleParam) {
      this.homeControllerComponent = homeControllerComponent;
      this.eventLandingModule = eventLandingModuleParam;

    }

    /**
     * Every create*SubComponent method below follows the same rule. The module is null-checked
     * first, then the child is built with the root and this landing scope. A null module throws at
     * once and no child is constructed.
     */
    @Override
    public AgendaSubComponent createAgendaSubComponent(AgendaModule agendaModule) {
      Preconditions.checkNotNull(agendaModule);
      return new AgendaSubComponentImpl(homeControllerComponent, eventLandingSubComponentImpl, agendaModule);
    }

    @Override
    public FollowUsListSubComponent createFollowUsListSubComponent(    FollowUsListModule followUsListModule) {
      Preconditions.checkNotNull(followUsListModule);
      return new FollowUsListSubComponentImpl(homeControllerComponent, eventLandingSubComponentImpl, followUsListModule);
    }

    @Override
    public AnnouncementListSubComponent createAnnouncementListSubComponent(    AnnouncementListModule announcementListModule) {
      Preconditions.checkNotNull(announcementListModule);
      return new AnnouncementListSubComponentImpl(homeControllerComponent, eventLandingSubComponentImpl, announcementListModule);
    }

    @Override
    public CustomListSubComponent createCustomListSubComponent(CustomListModule customListModule) {
      Preconditions.checkNotNull(customListModule);
      return new CustomListSubComponentImpl(homeControllerComponent, eventLandingSubComponentImpl, customListModule);
    }

    @Override
    public EventOverviewSubComponent createEventOverviewSubComponent(
        EventOverviewModule eventOverviewModule) {
      Preconditions.checkNotNull(eventOverviewModule);
      // The class name is used exactly as it stands. It is built with the same three arguments as
      // its siblings.
      return new cacdcheo2_EventOverviewSubComponentImpl(homeControllerComponent, eventLandingSubComponentImpl, eventOverviewModule);
    }

    @Override
    public PollingSubComponent createPollingSubComponent(PollingModule pollingModule) {
      Preconditions.checkNotNull(pollingModule);
      return new PollingSubComponentImpl(homeControllerComponent, eventLandingSubComponentImpl, pollingModule);
    }

    @Override
    public MapSubComponent createMapSubComponent(MapModule mapModule) {
      Preconditions.checkNotNull(mapModule);
      return new MapSubComponentImpl(homeControllerComponent, eventLandingSubComponentImpl, mapModule);
    }

    @Override
    public QASubComponent createQASubComponent(QAModule qaModule) {
      Preconditions.checkNotNull(qaModule);
      return new QASubComponentImpl(homeControllerComponent, eventLandingSubComponentImpl, qaModule);
    }

    @Override
    public GlobalSearchSubComponent createGlobalSearchSubComponent(
        GlobalSearchModule globalSearchModule) {
      Preconditions.checkNotNull(globalSearchModule);
      return new GlobalSearchSubComponentImpl(homeControllerComponent, eventLandingSubComponentImpl, globalSearchModule);
    }

    @Override
    public GroupChatSubComponent createGroupChatSubComponent(GroupChatModule groupChatModule) {
      Preconditions.checkNotNull(groupChatModule);
      return new GroupChatSubComponentImpl(homeControllerComponent, eventLandingSubComponentImpl, groupChatModule);
    }

    @Override
    public AttendeeListSubComponent createAttendeeListSubComponent(
        AttendeeListModule attendeeListModule) {
      Preconditions.checkNotNull(attendeeListModule);
      return new AttendeeListSubComponentImpl(homeControllerComponent, eventLandingSubComponentImpl, attendeeListModule);
    }

    /**
     * The presenter is created first, then the URI provider, review manager and telemetry are set
     * on the fragment. Each of these app-level lookups is null-checked as it is read.
     */
    private EventLandingFragment injectEventLandingFragment(EventLandingFragment instance) {
      EventLandingFragment_MembersInjector.injectPresenter(instance, eventLandingPresenter());
      EventLandingFragment_MembersInjector.injectOpenUriProvider(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
      EventLandingFragment_MembersInjector.injectReviewManager(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonReviewManager()));
      EventLandingFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    /**
     * The presenter gets its own null-checked copies of the review manager, browser provider and
     * telemetry. It does not read them back from the fragment, so they are fetched from
     * appComponent once for the fragment and again here.
     */
    private EventLandingPresenter eventLandingPresenter() {
      return EventLandingModule_ProvideEventHomePresenterFactory.provideEventHomePresenter(eventLandingModule, homeControllerComponent.provideEventInteractorProvider.get(), Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonReviewManager()), Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()), Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
    }

    private ComponentsFragment injectComponentsFragment(ComponentsFragment instance) {
      ComponentsFragment_MembersInjector.injectPresenter(instance, componentsPresenter());
      return instance;
    }

    private ComponentsPresenter componentsPresenter() {
      return EventLandingModule_ProvideComponentsPresenterFactory.provideComponentsPresenter(eventLandingModule, homeControllerComponent.provideEventInteractorProvider.get());
    }

    private BannersFragment injectBannersFragment(BannersFragment instance) {
      // The banner presenter is built from the module alone, with no interactor. A new one is
      // created for each injected fragment.
      BannersFragment_MembersInjector.injectBannerPresenter(instance, EventLandingModule_ProvideBannerPresenterFactory.provideBannerPresenter(eventLandingModule));
      BannersFragment_MembersInjector.injectOpenUriProvider(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
      BannersFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    private LiveStreamDetailToolbarPresenter liveStreamDetailToolbarPresenter() {
      // This presenter needs no event interactor, only the browser provider and telemetry from
      // appComponent.
      return EventLandingModule_ProvideLiveStreamDetailToolbarPresenterFactory.provideLiveStreamDetailToolbarPresenter(eventLandingModule, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()), Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
    }

    private LiveStreamDetailToolbarFragment injectLiveStreamDetailToolbarFragment(
        LiveStreamDetailToolbarFragment instance) {
      // The method name injectPresenterLiveStreamDetail is used exactly as it stands. The
      // injection order here is presenter, telemetry, then URI provider.
      LiveStreamDetailToolbarFragment_MembersInjector.injectPresenterLiveStreamDetail(instance, liveStreamDetailToolbarPresenter());
      LiveStreamDetailToolbarFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      LiveStreamDetailToolbarFragment_MembersInjector.injectOpenUriProvider(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
      return instance;
    }

    private WhatsUpPresenter whatsUpPresenter() {
      // Combines the event, connection and attendee interactors. All three come from root-level
      // providers, so they are shared with the other presenters in this graph as far as those
      // providers allow.
      return EventLandingModule_ProvideWhatsUpPresenterFactory.provideWhatsUpPresenter(eventLandingModule, homeControllerComponent.provideEventInteractorProvider.get(), homeControllerComponent.provideConnectionInteractorProvider.get(), homeControllerComponent.provideAttendeeInteractorProvider.get());
    }

    private WhatsUpFragment injectWhatsUpFragment(WhatsUpFragment instance) {
      WhatsUpFragment_MembersInjector.injectPresenter(instance, whatsUpPresenter());
      WhatsUpFragment_MembersInjector.injectOpenUriProvider(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
      WhatsUpFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    private QrToolbarFragment injectQrToolbarFragment(QrToolbarFragment instance) {
      // This fragment receives only telemetry. No presenter is bound for it in this scope.
      QrToolbarFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    @Override
    public void inject(EventLandingFragment eventLandingFragment) {
      injectEventLandingFragment(eventLandingFragment);
    }

    @Override
    public void inject(ComponentsFragment componentsFragment) {
      injectComponentsFragment(componentsFragment);
    }

    @Override
    public void inject(BannersFragment bannersFragment) {
      injectBannersFragment(bannersFragment);
    }

    @Override
    public void inject(LiveStreamDetailToolbarFragment liveStreamDetailToolbarFragment) {
      injectLiveStreamDetailToolbarFragment(liveStreamDetailToolbarFragment);
    }

    @Override
    public void inject(WhatsUpFragment whatsUpFragment) {
      injectWhatsUpFragment(whatsUpFragment);
    }

    @Override
    public void inject(QrToolbarFragment qrToolbarFragment) {
      injectQrToolbarFragment(qrToolbarFragment);
    }
  }
}
