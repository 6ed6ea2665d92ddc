package com.zalviren.carbon.dagger.controller.home;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule_ProvideAgendaListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.attendeelist.AttendeeListModule;
import com.zalviren.carbon.dagger.controller.home.events.attendeelist.AttendeeListModule_ProvideAttendeeListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.attendeelist.AttendeeListSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.globalsearch.GlobalSearchModule;
import com.zalviren.carbon.dagger.controller.home.events.globalsearch.GlobalSearchModule_ProvideGlobalSearchToolbarPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.globalsearch.GlobalSearchSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.groupchat.GroupChatModule;
import com.zalviren.carbon.dagger.controller.home.events.groupchat.GroupChatModule_ProvideGroupChatToolbarPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.groupchat.GroupChatSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingModule;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.map.MapModule;
import com.zalviren.carbon.dagger.controller.home.events.map.MapModule_ProvideMapListToolbarPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.map.MapModule_ProvideMapToolbarPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.map.MapSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.polling.PollingModule;
import com.zalviren.carbon.dagger.controller.home.events.polling.PollingModule_ProvidePollingToolbarPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.polling.PollingSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.qa.QAModule;
import com.zalviren.carbon.dagger.controller.home.events.qa.QAModule_ProvideQAListFragmentPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.qa.QASubComponent;
import com.zalviren.carbon.dagger.controller.home.events.videoroomlist.VideoRoomModule;
import com.zalviren.carbon.dagger.controller.home.events.videoroomlist.VideoRoomModule_ProvideVideoRoomListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.videoroomlist.VideoRoomSubComponent;
import com.zalviren.carbon.dagger.controller.home.wall.WallListModule;
import com.zalviren.carbon.dagger.controller.home.wall.WallListSubComponent;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.provider.network.interactor.videochat.VideoChatInteractor;
import com.zalviren.carbon.view.event.groupchat.GroupChatPresenter;
import com.zalviren.carbon.view.event.groupchat.GroupChatToolbarFragment;
import com.zalviren.carbon.view.event.groupchat.GroupChatToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.event.polling.PollingListFragment;
import com.zalviren.carbon.view.event.polling.PollingListFragmentPresenter;
import com.zalviren.carbon.view.event.polling.PollingListFragment_MembersInjector;
import com.zalviren.carbon.view.event.qanda.QAListFragment;
import com.zalviren.carbon.view.event.qanda.QAListFragmentPresenter;
import com.zalviren.carbon.view.event.qanda.QAListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.agenda.all.AgendaListPresenter;
import com.zalviren.carbon.view.home.pages.events.announcements.AnnouncementsToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.attendeelist.AttendeeListFragment;
import com.zalviren.carbon.view.home.pages.events.attendeelist.AttendeeListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.attendeelist.AttendeeListPresenter;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.banner.BannersFragment;
import com.zalviren.carbon.view.home.pages.events.components.ComponentsFragment;
import com.zalviren.carbon.view.home.pages.events.followus.FollowUsToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.landing.search.GlobalSearchToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.landing.search.GlobalSearchToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.landing.search.GlobalSearchToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.livestream.LiveStreamDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.map.MapToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.map.MapToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.map.MapToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.map.map_list.MapListToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.map.map_list.MapListToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.map.map_list.MapListToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.qr.fragment.QrToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.videoroomlist.VideoRoomListFragment;
import com.zalviren.carbon.view.home.pages.events.videoroomlist.VideoRoomListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.videoroomlist.VideoRoomListPresenter;
import com.zalviren.carbon.view.home.pages.events.whatsup.WhatsUpFragment;
import dagger.internal.Preconditions;

/**
 * Dagger home controller component with the nested sub-component implementations
 * for the event landing screens and their fragments.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerHomeControllerComponent implements HomeControllerComponent {
  // The component keeps a reference to itself so that nested sub-components receive the same
  // instance. This lets them reach the shared interactor providers and the app component.
  private final DaggerHomeControllerComponent homeControllerComponent = this;

  // Covers the event landing screen and its fragments. Most inject calls are handed to methods on
  // the parent component, so those fragments receive the parent's bindings. Child sub-components
  // are only created through this class, and each gets both the parent and this instance.
  private static final class EventLandingSubComponentImpl implements EventLandingSubComponent {
    private final EventLandingSubComponentImpl eventLandingSubComponentImpl = this;

    private final DaggerHomeControllerComponent homeControllerComponent;

    private final EventLandingModule eventLandingModule;

    private EventLandingSubComponentImpl(DaggerHomeControllerComponent homeControllerComponentParam,
        EventLandingModule eventLandingModuleParam) {
      this.homeControllerComponent = homeControllerComponentParam;
      this.eventLandingModule = eventLandingModuleParam;

    }

    @Override
    public void inject(EventLandingFragment fragment) {
      homeControllerComponent.injectEventLandingFragment(fragment);
    }

    @Override
    public void inject(ComponentsFragment fragment) {
      homeControllerComponent.injectComponentsFragment(fragment);
    }

    @Override
    public void inject(BannersFragment fragment) {
      homeControllerComponent.injectBannersFragment(fragment);
    }

    @Override
    public void inject(WhatsUpFragment fragment) {
      homeControllerComponent.injectWhatsUpFragment(fragment);
    }

    /**
     * This method exists to satisfy the sub-component interface. The fragment declares no injected
     * members, so leaving it empty is expected.
     */
    @Override
    public void inject(AnnouncementsToolbarFragment fragment) {
      // no injected members
    }

    /**
     * Same as the announcements toolbar: the fragment has nothing to inject, and the method only
     * fulfils the interface.
     */
    @Override
    public void inject(FollowUsToolbarFragment fragment) {
      // no injected members
    }

    @Override
    public void inject(QrToolbarFragment fragment) {
      homeControllerComponent.injectQrToolbarFragment(fragment);
    }

    @Override
    public void inject(LiveStreamDetailToolbarFragment fragment) {
      homeControllerComponent.injectLiveStreamDetailToolbarFragment(fragment);
    }

    /**
     * Each call builds a new child sub-component with the given module. Nothing here caches it, so
     * two calls give two independent graphs.
     */
    @Override
    public WallListSubComponent createWallListSubComponent(WallListModule module) {
      // The module is checked before construction because the child reads it later, whenever a
      // presenter is built.
      Preconditions.checkNotNull(module);
      return new WallListSubComponentImpl(homeControllerComponent, eventLandingSubComponentImpl, module);
    }

    @Override
    public VideoRoomSubComponent createVideoRoomListSubComponent(VideoRoomModule module) {
      // As with the wall list, the module is checked first because the child stores it and uses it
      // to build presenters later.
      Preconditions.checkNotNull(module);
      return new VideoRoomSubComponentImpl(homeControllerComponent, eventLandingSubComponentImpl, module);
    }
  }

  // Child of the event landing sub-component. Every interactor comes from the outer component's
  // providers, so the video room screens share those providers with the rest of the home graph.
  private static final class VideoRoomSubComponentImpl implements VideoRoomSubComponent {
    private final VideoRoomSubComponentImpl videoRoomSubComponentImpl = this;

    private final DaggerHomeControllerComponent homeControllerComponent;

    private final EventLandingSubComponentImpl eventLandingSubComponentImpl;

    private final VideoRoomModule videoRoomModule;

    private VideoRoomSubComponentImpl(DaggerHomeControllerComponent homeControllerComponentParam,
        EventLandingSubComponentImpl eventLandingSubComponentImplParam, VideoRoomModule videoRoomModuleParam) {
      this.homeControllerComponent = homeControllerComponentParam;
      this.eventLandingSubComponentImpl = eventLandingSubComponentImplParam;
      this.videoRoomModule = videoRoomModuleParam;

    }

    @Override
    public void inject(VideoRoomListFragment fragment) {
      injectVideoRoomListFragment(fragment);
    }

    /**
     * The presenter and the telemetry listener are set in separate steps. Telemetry comes straight
     * from the app component, not from the module.
     */
    private VideoRoomListFragment injectVideoRoomListFragment(VideoRoomListFragment instance) {
      VideoRoomListFragment_MembersInjector.injectPresenterVideoRoomList(instance, videoRoomListPresenter());
      VideoRoomListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(
          homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    /**
     * The module factory is called on every inject. No result is stored here, so each fragment
     * inject requests its own presenter. The casts are needed because the outer providers are held
     * as raw types.
     */
    private VideoRoomListPresenter videoRoomListPresenter() {
      return VideoRoomModule_ProvideVideoRoomListPresenterFactory.provideVideoRoomListPresenter(videoRoomModule, (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get(), (VideoChatInteractor) homeControllerComponent.provideVideoChatInteractorProvider.get());
    }
  }

  // Polling child sub-component. Its only dependency beyond the module is the event interactor.
  private static final class PollingSubComponentImpl implements PollingSubComponent {
    private final PollingSubComponentImpl pollingSubComponentImpl = this;

    private final DaggerHomeControllerComponent homeControllerComponent;

    private final EventLandingSubComponentImpl eventLandingSubComponentImpl;

    private final PollingModule pollingModule;

    private PollingSubComponentImpl(DaggerHomeControllerComponent homeControllerComponentParam,
        EventLandingSubComponentImpl eventLandingSubComponentImplParam, PollingModule pollingModuleParam) {
      this.homeControllerComponent = homeControllerComponentParam;
      this.eventLandingSubComponentImpl = eventLandingSubComponentImplParam;
      this.pollingModule = pollingModuleParam;

    }

    @Override
    public void inject(PollingListFragment fragment) {
      injectPollingListFragment(fragment);
    }

    private PollingListFragment injectPollingListFragment(PollingListFragment instance) {
      PollingListFragment_MembersInjector.injectPresenterPolling(instance, pollingListFragmentPresenter());
      return instance;
    }

    /**
     * The presenter comes from the polling module's toolbar-presenter factory method, and the
     * result is typed as the list fragment presenter. It is built again on every inject.
     */
    private PollingListFragmentPresenter pollingListFragmentPresenter() {
      return PollingModule_ProvidePollingToolbarPresenterFactory.providePollingToolbarPresenter(pollingModule, (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get());
    }
  }

  // Q&A child sub-component. Like polling, it needs only the module and the event interactor.
  private static final class QASubComponentImpl implements QASubComponent {
    private final QASubComponentImpl qASubComponentImpl = this;

    private final DaggerHomeControllerComponent homeControllerComponent;

    private final EventLandingSubComponentImpl eventLandingSubComponentImpl;

    private final QAModule qAModule;

    private QASubComponentImpl(DaggerHomeControllerComponent homeControllerComponentParam,
        EventLandingSubComponentImpl eventLandingSubComponentImplParam, QAModule qAModuleParam) {
      this.homeControllerComponent = homeControllerComponentParam;
      this.eventLandingSubComponentImpl = eventLandingSubComponentImplParam;
      this.qAModule = qAModuleParam;

    }

    @Override
    public void inject(QAListFragment fragment) {
      injectQAListFragment(fragment);
    }

    private QAListFragment injectQAListFragment(QAListFragment instance) {
      QAListFragment_MembersInjector.injectPresenterQA(instance, qAListFragmentPresenter());
      return instance;
    }

    /**
     * The presenter is built fresh per inject from the module and the event interactor, with no
     * caching here.
     */
    private QAListFragmentPresenter qAListFragmentPresenter() {
      return QAModule_ProvideQAListFragmentPresenterFactory.provideQAListFragmentPresenter(qAModule, (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get());
    }
  }

  // Group chat child sub-component. It has the widest dependency set: three interactors from the
  // outer providers plus two services from the app component.
  private static final class GroupChatSubComponentImpl implements GroupChatSubComponent {
    private final GroupChatSubComponentImpl groupChatSubComponentImpl = this;

    private final DaggerHomeControllerComponent homeControllerComponent;

    private final EventLandingSubComponentImpl eventLandingSubComponentImpl;

    private final GroupChatModule groupChatModule;

    private GroupChatSubComponentImpl(DaggerHomeControllerComponent homeControllerComponentParam,
        EventLandingSubComponentImpl eventLandingSubComponentImplParam,
        GroupChatModule groupChatModuleParam) {
      this.homeControllerComponent = homeControllerComponentParam;
      this.eventLandingSubComponentImpl = eventLandingSubComponentImplParam;
      this.groupChatModule = groupChatModuleParam;

    }

    @Override
    public void inject(GroupChatToolbarFragment fragment) {
      injectGroupChatToolbarFragment(fragment);
    }

    private GroupChatToolbarFragment injectGroupChatToolbarFragment(GroupChatToolbarFragment instance) {
      GroupChatToolbarFragment_MembersInjector.injectPresenterGroupChat(instance, groupChatPresenter());
      return instance;
    }

    /**
     * The argument order must match the factory method's parameter order: event, attendee and
     * connection interactors, then the Firestore interactor and the telemetry listener.
     */
    private GroupChatPresenter groupChatPresenter() {
      return GroupChatModule_ProvideGroupChatToolbarPresenterFactory.provideGroupChatToolbarPresenter(groupChatModule, (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get(), (AttendeeInteractor) homeControllerComponent.provideAttendeeInteractorProvider.get(), (ConnectionInteractor) homeControllerComponent.provideConnectionInteractorProvider.get(), Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.firestoreInteractor()), Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
    }
  }

  // Global search child sub-component. Search reaches across events, sessions, connections and
  // attendees, so all four interactors are passed in.
  private static final class GlobalSearchSubComponentImpl implements GlobalSearchSubComponent {
    private final GlobalSearchSubComponentImpl globalSearchSubComponentImpl = this;

    private final DaggerHomeControllerComponent homeControllerComponent;

    private final EventLandingSubComponentImpl eventLandingSubComponentImpl;

    private final GlobalSearchModule globalSearchModule;

    private GlobalSearchSubComponentImpl(DaggerHomeControllerComponent homeControllerComponentParam,
        EventLandingSubComponentImpl eventLandingSubComponentImplParam,
        GlobalSearchModule globalSearchModuleParam) {
      this.homeControllerComponent = homeControllerComponentParam;
      this.eventLandingSubComponentImpl = eventLandingSubComponentImplParam;
      this.globalSearchModule = globalSearchModuleParam;

    }

    @Override
    public void inject(GlobalSearchToolbarFragment fragment) {
      injectGlobalSearchToolbarFragment(fragment);
    }

    /**
     * Three members are set: the presenter, the in-app browser provider used to open links, and
     * telemetry. The last two come from the app component.
     */
    private GlobalSearchToolbarFragment injectGlobalSearchToolbarFragment(
        GlobalSearchToolbarFragment instance) {
      GlobalSearchToolbarFragment_MembersInjector.injectPresenter(instance, globalSearchToolbarPresenter());
      GlobalSearchToolbarFragment_MembersInjector.injectOpenUriProvider(instance, Preconditions.checkNotNullFromComponent(
          homeControllerComponent.appComponent.inAppBrowserProvider()));
      GlobalSearchToolbarFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(
          homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    /**
     * The argument order follows the factory method: event, session, connection, then attendee
     * interactor.
     */
    private GlobalSearchToolbarPresenter globalSearchToolbarPresenter() {
      return GlobalSearchModule_ProvideGlobalSearchToolbarPresenterFactory.provideGlobalSearchToolbarPresenter(globalSearchModule, (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get(), (SessionInteractor) homeControllerComponent.provideSessionInteractorProvider.get(), (ConnectionInteractor) homeControllerComponent.provideConnectionInteractorProvider.get(), (AttendeeInteractor) homeControllerComponent.provideAttendeeInteractorProvider.get());
    }
  }

  // One sub-component serves both the map and map list toolbars. Each gets its own presenter type,
  // built from the same module instance.
  private static final class MapSubComponentImpl implements MapSubComponent {
    private final MapSubComponentImpl mapSubComponentImpl = this;

    private final DaggerHomeControllerComponent homeControllerComponent;

    private final EventLandingSubComponentImpl eventLandingSubComponentImpl;

    private final MapModule mapModule;

    private MapSubComponentImpl(DaggerHomeControllerComponent homeControllerComponentParam,
        EventLandingSubComponentImpl eventLandingSubComponentImplParam, MapModule mapModuleParam) {
      this.homeControllerComponent = homeControllerComponentParam;
      this.eventLandingSubComponentImpl = eventLandingSubComponentImplParam;
      this.mapModule = mapModuleParam;

    }

    @Override
    public void inject(MapToolbarFragment fragment) {
      injectMapToolbarFragment(fragment);
    }

    @Override
    public void inject(MapListToolbarFragment fragment) {
      injectMapListToolbarFragment(fragment);
    }

    /**
     * Only the presenter is injected here. Unlike the map toolbar, the map list fragment receives
     * no telemetry.
     */
    private MapListToolbarFragment injectMapListToolbarFragment(
        MapListToolbarFragment instance) {
      MapListToolbarFragment_MembersInjector.injectPresenterMapList(instance, mapListToolbarPresenter());
      return instance;
    }

    private MapToolbarFragment injectMapToolbarFragment(MapToolbarFragment instance) {
      MapToolbarFragment_MembersInjector.injectPresenter(instance, mapToolbarPresenter());
      MapToolbarFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(
          homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    /**
     * A new call to the module factory happens for every map list inject. The map toolbar
     * presenter is obtained separately.
     */
    private MapListToolbarPresenter mapListToolbarPresenter() {
      return MapModule_ProvideMapListToolbarPresenterFactory.provideMapListToolbarPresenter(mapModule, (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get());
    }

    private MapToolbarPresenter mapToolbarPresenter() {
      return MapModule_ProvideMapToolbarPresenterFactory.provideMapToolbarPresenter(mapModule, (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get());
    }
  }

  // Attendee list child sub-component. The presenter needs event, attendee and connection
  // interactors.
  private static final class AttendeeListSubComponentImpl implements AttendeeListSubComponent {
    private final AttendeeListSubComponentImpl attendeeListSubComponentImpl = this;

    private final DaggerHomeControllerComponent homeControllerComponent;

    private final EventLandingSubComponentImpl eventLandingSubComponentImpl;

    private final AttendeeListModule attendeeListModule;

    private AttendeeListSubComponentImpl(DaggerHomeControllerComponent homeControllerComponentParam,
        EventLandingSubComponentImpl eventLandingSubComponentImplParam,
        AttendeeListModule attendeeListModuleParam) {
      this.homeControllerComponent = homeControllerComponentParam;
      this.eventLandingSubComponentImpl = eventLandingSubComponentImplParam;
      this.attendeeListModule = attendeeListModuleParam;

    }

    @Override
    public void inject(AttendeeListFragment fragment) {
      injectAttendeeListFragment(fragment);
    }

    /**
     * The presenter is built on each inject from the module and three outer providers. The casts
     * restore the types lost by the raw provider fields.
     */
    private AttendeeListPresenter attendeeListPresenter() {
      return AttendeeListModule_ProvideAttendeeListPresenterFactory.provideAttendeeListPresenter(attendeeListModule, (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get(), (AttendeeInteractor) homeControllerComponent.provideAttendeeInteractorProvider.get(), (ConnectionInteractor) homeControllerComponent.provideConnectionInteractorProvider.get());
    }

    /**
     * Members of the base attendee list fragment, such as telemetry, are set before the subclass
     * presenter. This follows the class hierarchy, so base state is in place first.
     */
    private AttendeeListFragment injectAttendeeListFragment(AttendeeListFragment instance) {
      BaseAttendeeListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(
          homeControllerComponent.appComponent.carbonTelemetryListener()));
      AttendeeListFragment_MembersInjector.injectPresenter(instance, attendeeListPresenter());
      return instance;
    }
  }

  // Agenda child sub-component. It builds the agenda list presenter from the module, the event and
  // session interactors, and the in-app browser provider.
  private static final class AgendaSubComponentImpl implements AgendaSubComponent {
    private final AgendaSubComponentImpl agendaSubComponentImpl = this;

    private final DaggerHomeControllerComponent homeControllerComponent;

    private final EventLandingSubComponentImpl eventLandingSubComponentImpl;

    private final AgendaModule agendaModule;

    private AgendaSubComponentImpl(DaggerHomeControllerComponent homeControllerComponentParam,
        EventLandingSubComponentImpl eventLandingSubComponentImplParam,
        AgendaModule agendaModuleParam) {
      this.homeControllerComponent = homeControllerComponentParam;
      this.eventLandingSubComponentImpl = eventLandingSubComponentImplParam;
      this.agendaModule = agendaModuleParam;

    }

    /**
     * The presenter is built fresh on each call. The browser provider comes from the app
     * component, not from an outer provider field.
     */
    private AgendaListPresenter agendaListPresenter() {
      return AgendaModule_ProvideAgendaListPresenterFactory.provideAgendaListPresenter(agendaModule, (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get(), (SessionInteractor) homeControllerComponent.provideSessionInteractorProvider.get(), Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
    }
  }
}
