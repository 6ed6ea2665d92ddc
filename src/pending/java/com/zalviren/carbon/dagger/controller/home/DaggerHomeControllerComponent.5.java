package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule_ProvideAgendaStateFragmentPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule_ProvideAgendaToolbarPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule_ProvideDayAgendaFragmentPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule_ProvideHappeningNowFragmentPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule_ProvideMonthAgendaFragmentPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule_ProvideMyAgendaListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule_ProvideYearAgendaFragmentPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule_ProvideAgendaDetailToolbarPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule_ProvideAttendeeListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule_ProvideItemListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule_ProvideLinkedVideoRoomListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule_ProvideLocationListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule_ProvidePropertyListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule_ProvideSessionDetailPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailSubComponent;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.provider.network.interactor.videochat.VideoChatInteractor;
import com.zalviren.carbon.view.home.pages.events.agenda.AgendaToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.agenda.AgendaToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.agenda.AgendaToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.agenda.all.AgendaListFragment;
import com.zalviren.carbon.view.home.pages.events.agenda.all.AgendaListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.agenda.my.MyAgendaListFragment;
import com.zalviren.carbon.view.home.pages.events.agenda.my.MyAgendaListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.agenda.my.MyAgendaListPresenter;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.agendadetail.detail.SessionDetailFragment;
import com.zalviren.carbon.view.home.pages.events.agendadetail.detail.SessionDetailFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.agendadetail.detail.SessionDetailPresenter;
import com.zalviren.carbon.view.home.pages.events.agendadetail.people.PeopleFragment;
import com.zalviren.carbon.view.home.pages.events.agendadetail.people.PeopleFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.agendadetail.people.SessionParticipantsFragment;
import com.zalviren.carbon.view.home.pages.events.agendadetail.people.SessionParticipantsFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListPresenter;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListView;
import com.zalviren.carbon.view.home.pages.events.calendar.day.DayAgendaFragment;
import com.zalviren.carbon.view.home.pages.events.calendar.day.DayAgendaFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.calendar.month.MonthAgendaFragment;
import com.zalviren.carbon.view.home.pages.events.calendar.month.MonthAgendaFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.calendar.now.HappeningNowFragment;
import com.zalviren.carbon.view.home.pages.events.calendar.now.HappeningNowFragmentPresenter;
import com.zalviren.carbon.view.home.pages.events.calendar.now.HappeningNowFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.calendar.state.AgendaStateFragment;
import com.zalviren.carbon.view.home.pages.events.calendar.state.AgendaStateFragmentPresenter;
import com.zalviren.carbon.view.home.pages.events.calendar.state.AgendaStateFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.calendar.year.YearAgendaFragment;
import com.zalviren.carbon.view.home.pages.events.calendar.year.YearAgendaFragment_MembersInjector;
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
import com.zalviren.carbon.view.home.pages.events.session.base.BaseSessionListFragment_MembersInjector;
import dagger.internal.Preconditions;

public final class DaggerHomeControllerComponent implements HomeControllerComponent {
  /**
   * Holds this component so nested subcomponents can be handed the root and resolve its providers
   * and app-level bindings through it.
   */
  private final DaggerHomeControllerComponent homeControllerComponent = this;

  /**
   * Child of the event landing subcomponent. It keeps references to both ancestors and resolves
   * every interactor and app binding through them. It owns only the AgendaModule passed in at
   * creation.
   */
  private static final class AgendaSubComponentImpl implements AgendaSubComponent {
    private final AgendaSubComponentImpl agendaSubComponentImpl = this;

    private final DaggerHomeControllerComponent homeControllerComponent;

    private final EventLandingSubComponentImpl eventLandingSubComponentImpl;

    private final AgendaModule agendaModule;

    /**
     * The module parameter is stored as given. Every presenter factory call below reads from this
     * same module instance.
     */
    private AgendaSubComponentImpl(DaggerHomeControllerComponent homeControllerComponent,
        EventLandingSubComponentImpl eventLandingSubComponentImpl, AgendaModule agendaModuleParam) {
      this.homeControllerComponent = homeControllerComponent;
      this.eventLandingSubComponentImpl = eventLandingSubComponentImpl;
      this.agendaModule = agendaModuleParam;
    }

    /**
     * A new presenter is built on every call; nothing here caches it. Each injected fragment
     * therefore gets its own presenter. Only the interactor comes from the root's provider, and
     * that provider decides whether interactors are shared.
     */
    private AgendaStateFragmentPresenter agendaStateFragmentPresenter() {
      // The provider's get() result is cast to the interactor type the factory method expects.
      return AgendaModule_ProvideAgendaStateFragmentPresenterFactory.provideAgendaStateFragmentPresenter(agendaModule, (EventInteractor)homeControllerComponent.provideEventInteractorProvider.get());
    }

    private AgendaToolbarPresenter agendaToolbarPresenter() {
      return AgendaModule_ProvideAgendaToolbarPresenterFactory.provideAgendaToolbarPresenter(agendaModule, (EventInteractor)homeControllerComponent.provideEventInteractorProvider.get());
    }

    /**
     * The four arguments must follow the order of the module method's parameters. The in-app
     * browser provider is read from the app component on every call, not held here.
     */
    private HappeningNowFragmentPresenter happeningNowFragmentPresenter() {
      return AgendaModule_ProvideHappeningNowFragmentPresenterFactory.provideHappeningNowFragmentPresenter(agendaModule, (EventInteractor)homeControllerComponent.provideEventInteractorProvider.get(), (SessionInteractor)homeControllerComponent.provideSessionInteractorProvider.get(), (MeetingInteractor)homeControllerComponent.provideMeetingInteractorProvider.get(), Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
    }

    /**
     * Takes the same four dependencies as the happening-now presenter, in the same order, but
     * through a separate module method. Changing one does not change the other.
     */
    private MyAgendaListPresenter myAgendaListPresenter() {
      return AgendaModule_ProvideMyAgendaListPresenterFactory.provideMyAgendaListPresenter(agendaModule, (EventInteractor)homeControllerComponent.provideEventInteractorProvider.get(), (SessionInteractor)homeControllerComponent.provideSessionInteractorProvider.get(), (MeetingInteractor)homeControllerComponent.provideMeetingInteractorProvider.get(), Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
    }

    /**
     * The telemetry field declared on the session-list base class is set before the subclass's
     * presenter. Any code in the presenter path that reads telemetry during injection sees it
     * already populated.
     */
    private AgendaListFragment injectAgendaListFragment(AgendaListFragment instance) {
      BaseSessionListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      AgendaListFragment_MembersInjector.injectPresenter(instance, agendaListPresenter());
      return instance;
    }

    /**
     * Here the presenter is set before telemetry, unlike the session-list fragments. Keep that in
     * mind if the presenter ever reads the listener while being injected.
     */
    private AgendaStateFragment injectAgendaStateFragment(AgendaStateFragment instance) {
      AgendaStateFragment_MembersInjector.injectPresenterAgendaState(instance, agendaStateFragmentPresenter());
      AgendaStateFragment_MembersInjector.injectTelemetryListener(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    /**
     * The toolbar fragment receives only its presenter; no telemetry listener is injected.
     */
    private AgendaToolbarFragment injectAgendaToolbarFragment(AgendaToolbarFragment instance) {
      AgendaToolbarFragment_MembersInjector.injectPresenter(instance, agendaToolbarPresenter());
      return instance;
    }

    private DayAgendaFragment injectDayAgendaFragment(DayAgendaFragment instance) {
      // The day presenter is built from the module alone, with no interactors. That matches the
      // month and year calendar fragments.
      DayAgendaFragment_MembersInjector.injectPresenterDayAgenda(instance, AgendaModule_ProvideDayAgendaFragmentPresenterFactory.provideDayAgendaFragmentPresenter(agendaModule));
      return instance;
    }

    /**
     * Shares the base-class telemetry step with the other session-list fragments, then injects its
     * own presenter.
     */
    private HappeningNowFragment injectHappeningNowFragment(HappeningNowFragment instance) {
      BaseSessionListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      HappeningNowFragment_MembersInjector.injectPresenterHappeningNow(instance, happeningNowFragmentPresenter());
      return instance;
    }

    /**
     * The month and year fragments take telemetry through their own injector rather than the
     * session-list base class.
     */
    private MonthAgendaFragment injectMonthAgendaFragment(MonthAgendaFragment instance) {
      MonthAgendaFragment_MembersInjector.injectPresenterMonthAgenda(instance, AgendaModule_ProvideMonthAgendaFragmentPresenterFactory.provideMonthAgendaFragmentPresenter(agendaModule));
      MonthAgendaFragment_MembersInjector.injectTelemetryListener(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    private MyAgendaListFragment injectMyAgendaListFragment(MyAgendaListFragment instance) {
      BaseSessionListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      MyAgendaListFragment_MembersInjector.injectPresenter(instance, myAgendaListPresenter());
      return instance;
    }

    private YearAgendaFragment injectYearAgendaFragment(YearAgendaFragment instance) {
      YearAgendaFragment_MembersInjector.injectPresenterYearAgenda(instance, AgendaModule_ProvideYearAgendaFragmentPresenterFactory.provideYearAgendaFragmentPresenter(agendaModule));
      YearAgendaFragment_MembersInjector.injectTelemetryListener(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    /**
     * The child receives references to the root, the event landing subcomponent and this agenda
     * subcomponent, so its bindings can reach every ancestor. The module is passed through
     * Preconditions.b before the child is constructed.
     */
    @Override
    public AgendaDetailSubComponent createAgendaDetailSubComponent(
        AgendaDetailModule agendaDetailModule) {
      Preconditions.checkNotNull(agendaDetailModule);
      return new AgendaDetailSubComponentImpl(homeControllerComponent, eventLandingSubComponentImpl, agendaSubComponentImpl, agendaDetailModule);
    }

    /**
     * Each inject overload sets fields on the given fragment in place. The instance returned by
     * the helper is discarded, so callers keep using their own reference.
     */
    @Override
    public void inject(AgendaToolbarFragment agendaToolbarFragment) {
      injectAgendaToolbarFragment(agendaToolbarFragment);
    }

    @Override
    public void inject(AgendaListFragment agendaListFragment) {
      injectAgendaListFragment(agendaListFragment);
    }

    @Override
    public void inject(MyAgendaListFragment myAgendaListFragment) {
      injectMyAgendaListFragment(myAgendaListFragment);
    }

    @Override
    public void inject(HappeningNowFragment happeningNowFragment) {
      injectHappeningNowFragment(happeningNowFragment);
    }

    @Override
    public void inject(DayAgendaFragment dayAgendaFragment) {
      injectDayAgendaFragment(dayAgendaFragment);
    }

    @Override
    public void inject(MonthAgendaFragment monthAgendaFragment) {
      injectMonthAgendaFragment(monthAgendaFragment);
    }

    @Override
    public void inject(YearAgendaFragment yearAgendaFragment) {
      injectYearAgendaFragment(yearAgendaFragment);
    }

    @Override
    public void inject(AgendaStateFragment agendaStateFragment) {
      injectAgendaStateFragment(agendaStateFragment);
    }
  }

  /**
   * Grandchild of the event landing subcomponent. It reads interactors and app bindings only
   * through the root reference and owns the AgendaDetailModule.
   */
  private static final class AgendaDetailSubComponentImpl implements AgendaDetailSubComponent {
    private final AgendaDetailSubComponentImpl agendaDetailSubComponentImpl = this;

    private final DaggerHomeControllerComponent homeControllerComponent;

    private final EventLandingSubComponentImpl eventLandingSubComponentImpl;

    private final AgendaSubComponentImpl agendaSubComponentImpl;

    private final AgendaDetailModule agendaDetailModule;

    /**
     * Needs both the event and item interactors, in that order.
     */
    private ItemListPresenter itemListPresenter() {
      return AgendaDetailModule_ProvideItemListPresenterFactory.provideItemListPresenter(agendaDetailModule, (EventInteractor)homeControllerComponent.provideEventInteractorProvider.get(), (ItemInteractor)homeControllerComponent.provideItemInteractorProvider.get());
    }

    private PropertyListPresenter propertyListPresenter() {
      return AgendaDetailModule_ProvidePropertyListPresenterFactory.providePropertyListPresenter(agendaDetailModule, (EventInteractor)homeControllerComponent.provideEventInteractorProvider.get());
    }

    private LocationListPresenter locationListPresenter() {
      return AgendaDetailModule_ProvideLocationListPresenterFactory.provideLocationListPresenter(agendaDetailModule, (EventInteractor)homeControllerComponent.provideEventInteractorProvider.get());
    }

    /**
     * Depends only on the video chat interactor, not the event interactor used by the other detail
     * presenters.
     */
    private LinkedVideoRoomListPresenter linkedVideoRoomListPresenter() {
      return AgendaDetailModule_ProvideLinkedVideoRoomListPresenterFactory.provideLinkedVideoRoomListPresenter(agendaDetailModule, (VideoChatInteractor)homeControllerComponent.provideVideoChatInteractorProvider.get());
    }

    private SessionDetailPresenter sessionDetailPresenter() {
      return AgendaDetailModule_ProvideSessionDetailPresenterFactory.provideSessionDetailPresenter(agendaDetailModule, (EventInteractor)homeControllerComponent.provideEventInteractorProvider.get(), (SessionInteractor)homeControllerComponent.provideSessionInteractorProvider.get());
    }

    /**
     * Besides the event and session interactors, it takes the in-app browser provider from the app
     * component.
     */
    private AgendaDetailToolbarPresenter agendaDetailToolbarPresenter() {
      return AgendaDetailModule_ProvideAgendaDetailToolbarPresenterFactory.provideAgendaDetailToolbarPresenter(agendaDetailModule, (EventInteractor)homeControllerComponent.provideEventInteractorProvider.get(), (SessionInteractor)homeControllerComponent.provideSessionInteractorProvider.get(), Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
    }

    /**
     * The long name spells out the generic type. This presenter is bound to Attendee for both the
     * item and the view type, so only attendee lists can use it.
     */
    private BaseAttendeeListPresenter<Attendee, BaseAttendeeListView<Attendee>> baseAttendeeListPresenterOfAttendeeAndBaseAttendeeListViewOfAttendee(
        ) {
      // Three interactors are passed in order: event, attendee and connection.
      return AgendaDetailModule_ProvideAttendeeListPresenterFactory.provideAttendeeListPresenter(agendaDetailModule, (EventInteractor)homeControllerComponent.provideEventInteractorProvider.get(), (AttendeeInteractor)homeControllerComponent.provideAttendeeInteractorProvider.get(), (ConnectionInteractor)homeControllerComponent.provideConnectionInteractorProvider.get());
    }

    private AgendaDetailToolbarFragment injectAgendaDetailToolbarFragment(
        AgendaDetailToolbarFragment instance) {
      // The presenter is injected before telemetry for the detail toolbar.
      AgendaDetailToolbarFragment_MembersInjector.injectPresenter(instance, agendaDetailToolbarPresenter());
      AgendaDetailToolbarFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    /**
     * The in-app browser provider is injected as the fragment's open-URI provider. It is the same
     * binding the presenters receive, fetched again for each injection.
     */
    private ItemListFragment injectItemListFragment(ItemListFragment instance) {
      ItemListFragment_MembersInjector.injectPresenter(instance, itemListPresenter());
      ItemListFragment_MembersInjector.injectOpenUriProvider(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
      ItemListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    private LinkedVideoRoomListFragment injectLinkedVideoRoomListFragment(
        LinkedVideoRoomListFragment instance) {
      LinkedVideoRoomListFragment_MembersInjector.injectLinkedVideoRoomListPresenter(instance, linkedVideoRoomListPresenter());
      LinkedVideoRoomListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    /**
     * The location list receives only its presenter, with no telemetry or URI provider.
     */
    private LocationListFragment injectLocationListFragment(LocationListFragment instance) {
      LocationListFragment_MembersInjector.injectPresenter(instance, locationListPresenter());
      return instance;
    }

    /**
     * Telemetry lives on the attendee-list base class and is set before the people presenter.
     */
    private PeopleFragment injectPeopleFragment(PeopleFragment instance) {
      BaseAttendeeListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      PeopleFragment_MembersInjector.injectPresenter(instance, baseAttendeeListPresenterOfAttendeeAndBaseAttendeeListViewOfAttendee());
      return instance;
    }

    /**
     * Presenter, URI provider and telemetry are set in that order, mirroring the item list
     * fragment.
     */
    private PropertyListFragment injectPropertyListFragment(PropertyListFragment instance) {
      PropertyListFragment_MembersInjector.injectPresenter(instance, propertyListPresenter());
      PropertyListFragment_MembersInjector.injectOpenUriProvider(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
      PropertyListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    /**
     * Like the item and property lists, but the telemetry field is injected through
     * injectTelemetryListener.
     */
    private SessionDetailFragment injectSessionDetailFragment(SessionDetailFragment instance) {
      SessionDetailFragment_MembersInjector.injectPresenter(instance, sessionDetailPresenter());
      SessionDetailFragment_MembersInjector.injectOpenUriProvider(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
      SessionDetailFragment_MembersInjector.injectTelemetryListener(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    /**
     * Shares the attendee-list base telemetry step with the people fragment, then injects a
     * paginated attendees presenter.
     */
    private SessionParticipantsFragment injectSessionParticipantsFragment(
        SessionParticipantsFragment instance) {
      BaseAttendeeListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      SessionParticipantsFragment_MembersInjector.injectPaginatedAttendeesPresenter(instance, sessionParticipantsPresenter());
      return instance;
    }
  }

}
