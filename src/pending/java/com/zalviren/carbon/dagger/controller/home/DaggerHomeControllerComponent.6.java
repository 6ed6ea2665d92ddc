package com.zalviren.carbon.dagger.controller.home;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule_ProvideSessionParticipantsPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule_ProvideCustomDetailPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule_ProvideItemListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule_ProvideLinkedVideoRoomListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule_ProvideLocationListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule_ProvidePropertyListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule_ProvideSessionListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListModule;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListModule_ProvideCustomComponentListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListSubComponent;
import com.zalviren.carbon.dagger.controller.home.wall.WallListModule;
import com.zalviren.carbon.dagger.controller.home.wall.WallListModule_ProvideWallListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.wall.WallListSubComponent;
import com.zalviren.carbon.dagger.controller.home.wall.create.PostCreateModule;
import com.zalviren.carbon.dagger.controller.home.wall.create.PostCreateModule_ProvidePostCreateToolbarPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.wall.create.PostCreateSubComponent;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailModule;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailSubComponent;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.agendadetail.detail.SessionDetailFragment;
import com.zalviren.carbon.view.home.pages.events.agendadetail.people.PeopleFragment;
import com.zalviren.carbon.view.home.pages.events.agendadetail.people.SessionParticipantsFragment;
import com.zalviren.carbon.view.home.pages.events.agendadetail.people.SessionParticipantsPresenter;
import com.zalviren.carbon.view.home.pages.events.customcomponentlist.CustomComponentListFragment;
import com.zalviren.carbon.view.home.pages.events.customcomponentlist.CustomComponentListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.customcomponentlist.CustomComponentListPresenter;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailPresenter;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListPresenter;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.LocationListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.LocationListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.LocationListPresenter;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.PropertyListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.PropertyListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.PropertyListPresenter;
import com.zalviren.carbon.view.home.pages.events.customdetail.videoRoomList.LinkedVideoRoomListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.videoRoomList.LinkedVideoRoomListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.customdetail.videoRoomList.LinkedVideoRoomListPresenter;
import com.zalviren.carbon.view.home.pages.events.session.SessionListFragment;
import com.zalviren.carbon.view.home.pages.events.session.SessionListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.session.SessionListPresenter;
import com.zalviren.carbon.view.home.pages.events.session.base.BaseSessionListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.wall.WallToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.wall.create.PostCreateToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.wall.create.PostCreateToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.wall.create.PostCreateToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.wall.list.WallListFragment;
import com.zalviren.carbon.view.home.pages.events.wall.list.WallListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.wall.list.WallListPresenter;
import dagger.internal.Preconditions;

/**
 * Root of the home-screen graph. Nested components reach shared state only through the parent
 * references they are given at construction, and none of them hold their own interactor providers.
 */
public final class DaggerHomeControllerComponent implements HomeControllerComponent {
  /**
   * Self-reference with the same name the nested classes use for their parent, so they can be
   * handed this instance directly.
   */
  private final DaggerHomeControllerComponent homeControllerComponent = this;

  /**
   * Child of the event-landing scope for the custom component list. It keeps both ancestors so
   * that its own child, CustomItemDetailSubComponentImpl, can be built with the full parent chain.
   */
  private static final class CustomListSubComponentImpl implements CustomListSubComponent {
    /**
     * Passed on to CustomItemDetailSubComponentImpl as its direct parent when that child is
     * created.
     */
    private final CustomListSubComponentImpl customListSubComponentImpl = this;

    private final DaggerHomeControllerComponent homeControllerComponent;

    private final EventLandingSubComponentImpl eventLandingSubComponentImpl;

    private final CustomListModule customListModule;

    private CustomListSubComponentImpl(DaggerHomeControllerComponent homeControllerComponentParam,
        EventLandingSubComponentImpl eventLandingSubComponentImplParam,
        CustomListModule customListModuleParam) {
      this.homeControllerComponent = homeControllerComponentParam;
      this.eventLandingSubComponentImpl = eventLandingSubComponentImplParam;
      this.customListModule = customListModuleParam;
    }

    /**
     * A new presenter is built on every call, so each injected fragment gets its own instance. The
     * event interactor, however, comes from the root's provider and may be shared, depending on
     * how that provider is scoped.
     */
    private CustomComponentListPresenter customComponentListPresenter() {
      return CustomListModule_ProvideCustomComponentListPresenterFactory.provideCustomComponentListPresenter(customListModule, homeControllerComponent.provideEventInteractorProvider.get());
    }

    @Override
    public CustomItemDetailSubComponent createCustomItemDetailSubComponent(CustomItemDetailModule module) {
      // Fails fast on a null module. Without this, the null would only show up later, when a
      // presenter factory dereferences the module.
      Preconditions.checkNotNull(module);
      return new CustomItemDetailSubComponentImpl(homeControllerComponent, eventLandingSubComponentImpl, customListSubComponentImpl, module);
    }

    @Override
    public void inject(CustomComponentListFragment fragment) {
      injectCustomComponentListFragment(fragment);
    }

    /**
     * Dependencies are set in this order: presenter, URI opener, telemetry. The two app-level
     * values go through Preconditions.d, so if the app component returns null, injection throws
     * here instead of leaving a null field in the fragment.
     */
    private CustomComponentListFragment injectCustomComponentListFragment(
        CustomComponentListFragment instance) {
      CustomComponentListFragment_MembersInjector.injectPresenter(instance, customComponentListPresenter());
      CustomComponentListFragment_MembersInjector.injectOpenUriProvider(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
      CustomComponentListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }
  }

  /**
   * Child of CustomListSubComponentImpl. The event-landing and list parents are stored even though
   * the presenters shown here read only from the root component.
   */
  private static final class CustomItemDetailSubComponentImpl implements CustomItemDetailSubComponent {
    private final CustomItemDetailSubComponentImpl customItemDetailSubComponentImpl = this;

    private final DaggerHomeControllerComponent homeControllerComponent;

    private final EventLandingSubComponentImpl eventLandingSubComponentImpl;

    private final CustomListSubComponentImpl customListSubComponentImpl;

    private final CustomItemDetailModule customItemDetailModule;

    private CustomItemDetailSubComponentImpl(DaggerHomeControllerComponent homeControllerComponentParam,
        EventLandingSubComponentImpl eventLandingSubComponentImplParam,
        CustomListSubComponentImpl customListSubComponentImplParam,
        CustomItemDetailModule customItemDetailModuleParam) {
      this.homeControllerComponent = homeControllerComponentParam;
      this.eventLandingSubComponentImpl = eventLandingSubComponentImplParam;
      this.customListSubComponentImpl = customListSubComponentImplParam;
      this.customItemDetailModule = customItemDetailModuleParam;
    }

    /**
     * The item-list and custom-detail presenters both need the event interactor and the item
     * interactor. The other presenters in this class need only one or two interactors.
     */
    private ItemListPresenter itemListPresenter() {
      return CustomItemDetailModule_ProvideItemListPresenterFactory.provideItemListPresenter(customItemDetailModule, homeControllerComponent.provideEventInteractorProvider.get(), homeControllerComponent.provideItemInteractorProvider.get());
    }

    private CustomDetailPresenter customDetailPresenter() {
      return CustomItemDetailModule_ProvideCustomDetailPresenterFactory.provideCustomDetailPresenter(customItemDetailModule, homeControllerComponent.provideEventInteractorProvider.get(), homeControllerComponent.provideItemInteractorProvider.get());
    }

    /**
     * This is the only presenter in this class built from the video-chat interactor; the event
     * interactor is not passed in.
     */
    private LinkedVideoRoomListPresenter linkedVideoRoomListPresenter() {
      return CustomItemDetailModule_ProvideLinkedVideoRoomListPresenterFactory.provideLinkedVideoRoomListPresenter(customItemDetailModule, homeControllerComponent.provideVideoChatInteractorProvider.get());
    }

    private LocationListPresenter locationListPresenter() {
      return CustomItemDetailModule_ProvideLocationListPresenterFactory.provideLocationListPresenter(customItemDetailModule, homeControllerComponent.provideEventInteractorProvider.get());
    }

    private PropertyListPresenter propertyListPresenter() {
      return CustomItemDetailModule_ProvidePropertyListPresenterFactory.providePropertyListPresenter(customItemDetailModule, homeControllerComponent.provideEventInteractorProvider.get());
    }

    /**
     * Uses the session interactor along with the event interactor. The same pair is used again for
     * session participants in the agenda-detail scope.
     */
    private SessionListPresenter sessionListPresenter() {
      return CustomItemDetailModule_ProvideSessionListPresenterFactory.provideSessionListPresenter(customItemDetailModule, homeControllerComponent.provideEventInteractorProvider.get(), homeControllerComponent.provideSessionInteractorProvider.get());
    }

    @Override
    public void inject(ItemListFragment fragment) {
      injectItemListFragment(fragment);
    }

    @Override
    public void inject(CustomDetailToolbarFragment fragment) {
      injectCustomDetailToolbarFragment(fragment);
    }

    @Override
    public void inject(LocationListFragment fragment) {
      injectLocationListFragment(fragment);
    }

    @Override
    public void inject(LinkedVideoRoomListFragment fragment) {
      injectLinkedVideoRoomListFragment(fragment);
    }

    @Override
    public void inject(PropertyListFragment fragment) {
      injectPropertyListFragment(fragment);
    }

    @Override
    public void inject(SessionListFragment fragment) {
      injectSessionListFragment(fragment);
    }

    private ItemListFragment injectItemListFragment(ItemListFragment instance) {
      ItemListFragment_MembersInjector.injectPresenter(instance, itemListPresenter());
      ItemListFragment_MembersInjector.injectOpenUriProvider(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
      ItemListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    private CustomDetailToolbarFragment injectCustomDetailToolbarFragment(
        CustomDetailToolbarFragment instance) {
      CustomDetailToolbarFragment_MembersInjector.injectPresenter(instance, customDetailPresenter());
      CustomDetailToolbarFragment_MembersInjector.injectOpenUriProvider(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
      CustomDetailToolbarFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    /**
     * Only a presenter is injected. Unlike the item and property lists, this fragment receives no
     * URI opener and no telemetry.
     */
    private LocationListFragment injectLocationListFragment(LocationListFragment instance) {
      LocationListFragment_MembersInjector.injectPresenter(instance, locationListPresenter());
      return instance;
    }

    /**
     * Receives a presenter and telemetry, but no URI opener.
     */
    private LinkedVideoRoomListFragment injectLinkedVideoRoomListFragment(
        LinkedVideoRoomListFragment instance) {
      LinkedVideoRoomListFragment_MembersInjector.injectLinkedVideoRoomListPresenter(instance, linkedVideoRoomListPresenter());
      LinkedVideoRoomListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    private PropertyListFragment injectPropertyListFragment(PropertyListFragment instance) {
      PropertyListFragment_MembersInjector.injectPresenter(instance, propertyListPresenter());
      PropertyListFragment_MembersInjector.injectOpenUriProvider(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
      PropertyListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    /**
     * Telemetry is set through the base session-list injector before the presenter. The
     * presenter's injector belongs to the subclass, so both injectors are needed to fill the
     * fragment completely.
     */
    private SessionListFragment injectSessionListFragment(SessionListFragment instance) {
      BaseSessionListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      SessionListFragment_MembersInjector.injectPresenter(instance, sessionListPresenter());
      return instance;
    }
  }

  /**
   * Nested under the agenda scope. Each inject override forwards to a private inject method of the
   * same name.
   */
  private static final class AgendaDetailSubComponentImpl implements AgendaDetailSubComponent {
    private final DaggerHomeControllerComponent homeControllerComponent;

    private final EventLandingSubComponentImpl eventLandingSubComponentImpl;

    private final AgendaSubComponentImpl agendaSubComponentImpl;

    private final AgendaDetailModule agendaDetailModule;

    private AgendaDetailSubComponentImpl(DaggerHomeControllerComponent homeControllerComponentParam,
        EventLandingSubComponentImpl eventLandingSubComponentImplParam,
        AgendaSubComponentImpl agendaSubComponentImplParam,
        AgendaDetailModule agendaDetailModuleParam) {
      this.homeControllerComponent = homeControllerComponentParam;
      this.eventLandingSubComponentImpl = eventLandingSubComponentImplParam;
      this.agendaSubComponentImpl = agendaSubComponentImplParam;
      this.agendaDetailModule = agendaDetailModuleParam;
    }

    /**
     * Needs the most interactors of any presenter here: event, attendee, connection and session.
     * Each one is fetched from the root at the moment of the call.
     */
    private SessionParticipantsPresenter sessionParticipantsPresenter() {
      return AgendaDetailModule_ProvideSessionParticipantsPresenterFactory.provideSessionParticipantsPresenter(agendaDetailModule, homeControllerComponent.provideEventInteractorProvider.get(), homeControllerComponent.provideAttendeeInteractorProvider.get(), homeControllerComponent.provideConnectionInteractorProvider.get(), homeControllerComponent.provideSessionInteractorProvider.get());
    }

    @Override
    public void inject(AgendaDetailToolbarFragment fragment) {
      injectAgendaDetailToolbarFragment(fragment);
    }

    @Override
    public void inject(SessionDetailFragment fragment) {
      injectSessionDetailFragment(fragment);
    }

    @Override
    public void inject(PeopleFragment fragment) {
      injectPeopleFragment(fragment);
    }

    @Override
    public void inject(LocationListFragment fragment) {
      injectLocationListFragment(fragment);
    }

    @Override
    public void inject(ItemListFragment fragment) {
      injectItemListFragment(fragment);
    }

    @Override
    public void inject(PropertyListFragment fragment) {
      injectPropertyListFragment(fragment);
    }

    @Override
    public void inject(SessionParticipantsFragment fragment) {
      injectSessionParticipantsFragment(fragment);
    }

    @Override
    public void inject(LinkedVideoRoomListFragment fragment) {
      injectLinkedVideoRoomListFragment(fragment);
    }
  }

  /**
   * Child of the event-landing scope. It creates both post-creation and post-detail components,
   * passing itself as their parent.
   */
  private static final class WallListSubComponentImpl implements WallListSubComponent {
    private final WallListSubComponentImpl wallListSubComponentImpl = this;

    private final DaggerHomeControllerComponent homeControllerComponent;

    private final EventLandingSubComponentImpl eventLandingSubComponentImpl;

    private final WallListModule wallListModule;

    private WallListSubComponentImpl(DaggerHomeControllerComponent homeControllerComponentParam,
        EventLandingSubComponentImpl eventLandingSubComponentImplParam,
        WallListModule wallListModuleParam) {
      this.homeControllerComponent = homeControllerComponentParam;
      this.eventLandingSubComponentImpl = eventLandingSubComponentImplParam;
      this.wallListModule = wallListModuleParam;
    }

    private WallListPresenter wallListPresenter() {
      // Combines the event, wall and connection interactors. Each call builds a new presenter.
      return WallListModule_ProvideWallListPresenterFactory.provideWallListPresenter(wallListModule, homeControllerComponent.provideEventInteractorProvider.get(), homeControllerComponent.provideWallInteractorProvider.get(), homeControllerComponent.provideConnectionInteractorProvider.get());
    }

    /**
     * The empty body means a WallToolbarFragment is not given any members by this component.
     */
    @Override
    public void inject(WallToolbarFragment fragment) {
    }

    @Override
    public void inject(WallListFragment fragment) {
      injectWallListFragment(fragment);
    }

    @Override
    public PostCreateSubComponent createPostCreateSubComponent(PostCreateModule module) {
      // Rejects a null module before the child component stores it.
      Preconditions.checkNotNull(module);
      return new PostCreateSubComponentImpl(homeControllerComponent, eventLandingSubComponentImpl, wallListSubComponentImpl, module);
    }

    @Override
    public WallPostDetailSubComponent createWallPostDetailSubComponent(WallPostDetailModule module) {
      // Same null check as for post creation. The detail module is kept in the child without being
      // read by anything shown here.
      Preconditions.checkNotNull(module);
      return new WallPostDetailSubComponentImpl(homeControllerComponent, eventLandingSubComponentImpl, wallListSubComponentImpl, module);
    }

    /**
     * The presenter is set before telemetry. The telemetry value must be non-null, or
     * Preconditions.d throws.
     */
    private WallListFragment injectWallListFragment(WallListFragment instance) {
      WallListFragment_MembersInjector.injectPresenter(instance, wallListPresenter());
      WallListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }
  }

  /**
   * Child of the wall list scope. It provides only the post-creation toolbar presenter.
   */
  private static final class PostCreateSubComponentImpl implements PostCreateSubComponent {
    private final PostCreateSubComponentImpl postCreateSubComponentImpl = this;

    private final DaggerHomeControllerComponent homeControllerComponent;

    private final EventLandingSubComponentImpl eventLandingSubComponentImpl;

    private final WallListSubComponentImpl wallListSubComponentImpl;

    private final PostCreateModule postCreateModule;

    private PostCreateSubComponentImpl(DaggerHomeControllerComponent homeControllerComponentParam,
        EventLandingSubComponentImpl eventLandingSubComponentImplParam,
        WallListSubComponentImpl wallListSubComponentImplParam,
        PostCreateModule postCreateModuleParam) {
      this.homeControllerComponent = homeControllerComponentParam;
      this.eventLandingSubComponentImpl = eventLandingSubComponentImplParam;
      this.wallListSubComponentImpl = wallListSubComponentImplParam;
      this.postCreateModule = postCreateModuleParam;
    }

    private PostCreateToolbarPresenter postCreateToolbarPresenter() {
      // Needs only the wall interactor; the event interactor is not used.
      return PostCreateModule_ProvidePostCreateToolbarPresenterFactory.providePostCreateToolbarPresenter(postCreateModule, homeControllerComponent.provideWallInteractorProvider.get());
    }

    @Override
    public void inject(PostCreateToolbarFragment fragment) {
      injectPostCreateToolbarFragment(fragment);
    }

    /**
     * Only the presenter is injected here. This fragment gets no telemetry and no URI opener.
     */
    private PostCreateToolbarFragment injectPostCreateToolbarFragment(
        PostCreateToolbarFragment instance) {
      PostCreateToolbarFragment_MembersInjector.injectPresenter(instance, postCreateToolbarPresenter());
      return instance;
    }
  }

  /**
   * Child of the wall list scope. It holds its parents and module, and no methods are defined in
   * its body here.
   */
  private static final class WallPostDetailSubComponentImpl implements WallPostDetailSubComponent {
    private final WallPostDetailSubComponentImpl wallPostDetailSubComponentImpl = this;

    private final DaggerHomeControllerComponent homeControllerComponent;

    private final EventLandingSubComponentImpl eventLandingSubComponentImpl;

    private final WallListSubComponentImpl wallListSubComponentImpl;

    private final WallPostDetailModule wallPostDetailModule;
  }
}
