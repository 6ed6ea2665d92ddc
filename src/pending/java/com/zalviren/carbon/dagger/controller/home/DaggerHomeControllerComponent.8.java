package com.zalviren.carbon.dagger.controller.home;
import com.zalviren.carbon.dagger.controller.home.events.overview.EventOverviewModule;
import com.zalviren.carbon.dagger.controller.home.events.overview.EventOverviewModule_ProvideEventOverviewPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.overview.EventOverviewSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule_ProvideCommunityListFragmentPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule_ProvideEventsHomeToolbarPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule_ProvideEventsToolbarPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule_ProvideFeaturedListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule_ProvideMyEventListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule_ProvidePastEventListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule_ProvideUpcomingEventListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchModule;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchModule_ProvideAccessCodeDialogPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchModule_ProvidePastSearchResultListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchModule_ProvideSearchPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchModule_ProvideUpcomingSearchResultListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchSubComponent;
import com.zalviren.carbon.dagger.controller.home.me.account.AccountSubComponent;
import com.zalviren.carbon.dagger.core.AppComponent;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.attendeeholder.AttendeeHolderInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.event.learnmore.LearnMoreToolbarFragment;
import com.zalviren.carbon.view.event.learnmore.LearnMoreToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.EventsFragment;
import com.zalviren.carbon.view.home.pages.events.EventsFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.EventsHomeToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.EventsHomeToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.EventsHomeToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.EventsToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.list.community.CommunityListFragment;
import com.zalviren.carbon.view.home.pages.events.list.community.CommunityListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.list.community.CommunityListPresenter;
import com.zalviren.carbon.view.home.pages.events.list.featured.FeaturedEventListFragment;
import com.zalviren.carbon.view.home.pages.events.list.featured.FeaturedEventListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.list.featured.FeaturedEventListPresenter;
import com.zalviren.carbon.view.home.pages.events.list.my.MyEventListFragment;
import com.zalviren.carbon.view.home.pages.events.list.my.MyEventListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.list.my.MyEventListPresenter;
import com.zalviren.carbon.view.home.pages.events.list.past.PastEventListFragment;
import com.zalviren.carbon.view.home.pages.events.list.past.PastEventListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.list.past.PastEventListPresenter;
import com.zalviren.carbon.view.home.pages.events.list.upcoming.UpcomingEventListFragment;
import com.zalviren.carbon.view.home.pages.events.list.upcoming.UpcomingEventListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.list.upcoming.UpcomingEventListPresenter;
import com.zalviren.carbon.view.home.pages.events.overview.EventOverviewFragment;
import com.zalviren.carbon.view.home.pages.events.overview.EventOverviewFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.overview.EventOverviewPresenter;
import com.zalviren.carbon.view.home.pages.events.search.SearchFragment;
import com.zalviren.carbon.view.home.pages.events.search.SearchFragmentPresenter;
import com.zalviren.carbon.view.home.pages.events.search.SearchFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.search.accesscode.dialog.AccessCodeDialogFragment;
import com.zalviren.carbon.view.home.pages.events.search.accesscode.dialog.AccessCodeDialogFragmentPresenter;
import com.zalviren.carbon.view.home.pages.events.search.accesscode.dialog.AccessCodeDialogFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.search.past.SearchPastEventListFragment;
import com.zalviren.carbon.view.home.pages.events.search.past.SearchPastEventListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.search.result.SearchResultPresenter;
import com.zalviren.carbon.view.home.pages.events.search.upcoming.SearchUpcomingEventListFragment;
import com.zalviren.carbon.view.home.pages.events.search.upcoming.SearchUpcomingEventListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.me.account.editaccount.EditAccountsFragment;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Single;

import javax.inject.Provider;

/**
 * Root of the home screen's dependency graph. It holds the home module and the app component, and
 * every subcomponent below reaches shared objects through this instance.
 */
public final class DaggerHomeControllerComponent implements HomeControllerComponent {

    /**
     * This self reference is what each subcomponent receives as its parent, so every child reads
     * the same appComponent and interactor provider as the root.
     */
    private final DaggerHomeControllerComponent homeControllerComponent = this;
    private final HomeControllerModule homeControllerModule;
    private final AppComponent appComponent;

    /**
     * Injects the event list, toolbar and learn-more fragments. Every presenter method below
     * builds a new presenter on each call, and nothing is cached here. Two fragments injected one
     * after the other therefore never share a presenter.
     */
    private static final class EventsSubComponentImpl implements EventsSubComponent {

        private final DaggerHomeControllerComponent homeControllerComponent;

        private final EventsModule eventsModule;
        /**
         * Handed to child subcomponents so overview and search screens hang off this events graph
         * rather than the root directly.
         */
        private final EventsSubComponentImpl eventsSubComponentImpl = this;

        private EventsSubComponentImpl(DaggerHomeControllerComponent homeControllerComponent,
                EventsModule eventsModule) {
            this.homeControllerComponent = homeControllerComponent;
            this.eventsModule = eventsModule;
        }

        private EventsFragment injectEventsFragment(EventsFragment eventsFragment) {
            EventsFragment_MembersInjector.injectPresenter(eventsFragment, eventsToolbarPresenter());
            EventsFragment_MembersInjector.injectOpenUriProvider(eventsFragment,
                    Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
            return eventsFragment;
        }

        private PastEventListFragment injectPastEventListFragment(
                PastEventListFragment pastEventListFragment) {
            PastEventListFragment_MembersInjector.injectPresenter(pastEventListFragment,
                    pastEventListPresenter());
            return pastEventListFragment;
        }

        private FeaturedEventListFragment injectFeaturedEventListFragment(
                FeaturedEventListFragment featuredEventListFragment) {
            FeaturedEventListFragment_MembersInjector.injectPresenter(featuredEventListFragment,
                    featuredEventListPresenter());
            return featuredEventListFragment;
        }

        private MyEventListFragment injectMyEventListFragment(
                MyEventListFragment myEventListFragment) {
            MyEventListFragment_MembersInjector.injectPresenter(myEventListFragment,
                    myEventListPresenter());
            return myEventListFragment;
        }

        private UpcomingEventListFragment injectUpcomingEventListFragment(
                UpcomingEventListFragment upcomingEventListFragment) {
            UpcomingEventListFragment_MembersInjector.injectPresenter(upcomingEventListFragment,
                    upcomingEventListPresenter());
            return upcomingEventListFragment;
        }

        private CommunityListFragment injectCommunityListFragment(
                CommunityListFragment communityListFragment) {
            CommunityListFragment_MembersInjector.injectPresenterCommunityList(communityListFragment,
                    communityListPresenter());
            return communityListFragment;
        }

        private EventsHomeToolbarFragment injectEventsHomeToolbarFragment(
                EventsHomeToolbarFragment eventsHomeToolbarFragment) {
            EventsHomeToolbarFragment_MembersInjector.injectPresenterEventsToolbar(
                    eventsHomeToolbarFragment, eventsHomeToolbarPresenter());
            EventsHomeToolbarFragment_MembersInjector.injectOpenUriProvider(
                    eventsHomeToolbarFragment,
                    Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
            return eventsHomeToolbarFragment;
        }

        /**
         * Unlike the list presenters, the toolbar presenter also takes the telemetry listener,
         * fetched from the app component on every call.
         */
        private EventsToolbarPresenter eventsToolbarPresenter() {
            // The interactor provider's value is cast to EventInteractor. If it ever yields
            // another type, the failure is a ClassCastException at injection time, not at build
            // time.
            return EventsModule_ProvideEventsToolbarPresenterFactory.provideEventsToolbarPresenter(
                    eventsModule,
                    (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get(),
                    Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
        }

        /**
         * Each list presenter calls get() on the shared interactor provider at the moment the
         * presenter is built. Whether they share one interactor depends on that provider, not on
         * this class.
         */
        private PastEventListPresenter pastEventListPresenter() {
            return EventsModule_ProvidePastEventListPresenterFactory.providePastEventListPresenter(
                    eventsModule, (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get());
        }

        private FeaturedEventListPresenter featuredEventListPresenter() {
            return EventsModule_ProvideFeaturedListPresenterFactory.provideFeaturedListPresenter(
                    eventsModule, (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get());
        }

        private MyEventListPresenter myEventListPresenter() {
            return EventsModule_ProvideMyEventListPresenterFactory.provideMyEventListPresenter(
                    eventsModule, (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get());
        }

        private UpcomingEventListPresenter upcomingEventListPresenter() {
            return EventsModule_ProvideUpcomingEventListPresenterFactory.provideUpcomingEventListPresenter(
                    eventsModule, (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get());
        }

        private CommunityListPresenter communityListPresenter() {
            return EventsModule_ProvideCommunityListFragmentPresenterFactory.provideCommunityListFragmentPresenter(
                    eventsModule, (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get());
        }

        private EventsHomeToolbarPresenter eventsHomeToolbarPresenter() {
            return EventsModule_ProvideEventsHomeToolbarPresenterFactory.provideEventsHomeToolbarPresenter(
                    eventsModule, (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get());
        }

        /**
         * This fragment gets no presenter, only the browser provider and the telemetry listener,
         * both read from the app component per injection.
         */
        private LearnMoreToolbarFragment injectLearnMoreToolbarFragment(
                LearnMoreToolbarFragment learnMoreToolbarFragment) {
            LearnMoreToolbarFragment_MembersInjector.injectOpenUriProvider(learnMoreToolbarFragment,
                    Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
            LearnMoreToolbarFragment_MembersInjector.injectTelemetry(learnMoreToolbarFragment,
                    Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
            return learnMoreToolbarFragment;
        }

        @Override
        public void inject(EventsFragment eventsFragment) {
            injectEventsFragment(eventsFragment);
        }

        @Override
        public void inject(PastEventListFragment pastEventListFragment) {
            injectPastEventListFragment(pastEventListFragment);
        }

        @Override
        public void inject(FeaturedEventListFragment featuredEventListFragment) {
            injectFeaturedEventListFragment(featuredEventListFragment);
        }

        @Override
        public void inject(MyEventListFragment myEventListFragment) {
            injectMyEventListFragment(myEventListFragment);
        }

        @Override
        public void inject(UpcomingEventListFragment upcomingEventListFragment) {
            injectUpcomingEventListFragment(upcomingEventListFragment);
        }

        @Override
        public void inject(CommunityListFragment communityListFragment) {
            injectCommunityListFragment(communityListFragment);
        }

        @Override
        public void inject(EventsHomeToolbarFragment eventsHomeToolbarFragment) {
            injectEventsHomeToolbarFragment(eventsHomeToolbarFragment);
        }

        @Override
        public void inject(LearnMoreToolbarFragment learnMoreToolbarFragment) {
            injectLearnMoreToolbarFragment(learnMoreToolbarFragment);
        }

        /**
         * Each call creates a separate overview subcomponent bound to the given module. Callers
         * wanting the same module state must keep the returned instance.
         */
        @Override
        public EventOverviewSubComponent createEventOverviewSubComponent(EventOverviewModule eventOverviewModule) {
            Preconditions.checkNotNull(eventOverviewModule);
            return new cacdcheo_EventOverviewSubComponentImpl(homeControllerComponent, eventsSubComponentImpl, eventOverviewModule);
        }

        /**
         * Each call returns a fresh search subcomponent. The search presenters it builds depend on
         * the module passed in here.
         */
        @Override
        public SearchSubComponent createSearchSubComponent(SearchModule searchModule) {
            Preconditions.checkNotNull(searchModule);
            return new SearchSubComponentImpl(homeControllerComponent, eventsSubComponentImpl, searchModule);
        }
    }

    /**
     * Its inject method leaves the fragment untouched, so an EditAccountsFragment injected through
     * this class gets none of its members set.
     */
    private static final class AccountSubComponentImpl implements AccountSubComponent {

        @Override
        public void inject(EditAccountsFragment editAccountsFragment) {
            //NOP
        }
    }

    /**
     * Child of the events subcomponent, created only through createEventOverviewSubComponent. It
     * serves a single fragment type.
     */
    private static final class cacdcheo_EventOverviewSubComponentImpl implements EventOverviewSubComponent {

        private final DaggerHomeControllerComponent homeControllerComponent;

        private final EventsSubComponentImpl eventsSubComponentImpl;

        private final EventOverviewModule eventOverviewModule;
        private final cacdcheo_EventOverviewSubComponentImpl eventOverviewSubComponentImpl = this;

        private cacdcheo_EventOverviewSubComponentImpl(DaggerHomeControllerComponent homeControllerComponent,
                EventsSubComponentImpl eventsSubComponentImpl,
                EventOverviewModule eventOverviewModule) {
            this.homeControllerComponent = homeControllerComponent;
            this.eventsSubComponentImpl = eventsSubComponentImpl;
            this.eventOverviewModule = eventOverviewModule;
        }

        private EventOverviewFragment injectEventOverviewFragment(
                EventOverviewFragment eventOverviewFragment) {
            EventOverviewFragment_MembersInjector.injectPresenterEventOverview(eventOverviewFragment,
                    eventOverviewPresenter());
            EventOverviewFragment_MembersInjector.injectOpenUriProvider(eventOverviewFragment,
                    Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
            return eventOverviewFragment;
        }

        /**
         * A new overview presenter is built from the module and the interactor on every injection.
         */
        private EventOverviewPresenter eventOverviewPresenter() {
            return EventOverviewModule_ProvideEventOverviewPresenterFactory.provideEventOverviewPresenter(
                    eventOverviewModule,
                    (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get());
        }

        @Override
        public void inject(EventOverviewFragment eventOverviewFragment) {
            injectEventOverviewFragment(eventOverviewFragment);
        }
    }

    /**
     * Child of the events subcomponent that wires the search screen, its two result lists and the
     * access-code dialog.
     */
    private static final class SearchSubComponentImpl implements SearchSubComponent {

        private final DaggerHomeControllerComponent homeControllerComponent;

        private final EventsSubComponentImpl eventsSubComponentImpl;

        private final SearchModule searchModule;
        private final SearchSubComponentImpl searchSubComponentImpl = this;

        private SearchSubComponentImpl(DaggerHomeControllerComponent homeControllerComponent,
                EventsSubComponentImpl eventsSubComponentImpl, SearchModule searchModule) {
            this.homeControllerComponent = homeControllerComponent;
            this.eventsSubComponentImpl = eventsSubComponentImpl;
            this.searchModule = searchModule;
        }

        private SearchFragment injectSearchFragment(SearchFragment searchFragment) {
            SearchFragment_MembersInjector.injectPresenter(searchFragment, searchFragmentPresenter());
            return searchFragment;
        }

        private SearchPastEventListFragment injectSearchPastEventListFragment(
                SearchPastEventListFragment searchPastEventListFragment) {
            // The past list must get the presenter from the past factory. Both result methods
            // return the same type, so swapping them would still compile but feed the wrong list.
            SearchPastEventListFragment_MembersInjector.injectPresenter(searchPastEventListFragment,
                    namedSearchResultPresenter());
            return searchPastEventListFragment;
        }

        private SearchUpcomingEventListFragment injectSearchUpcomingEventListFragment(
                SearchUpcomingEventListFragment searchUpcomingEventListFragment) {
            // The upcoming list uses the second result method, which calls the upcoming factory,
            // not the past one.
            SearchUpcomingEventListFragment_MembersInjector.injectPresenter(
                    searchUpcomingEventListFragment, namedSearchResultPresenter2());
            return searchUpcomingEventListFragment;
        }

        private AccessCodeDialogFragment injectAccessCodeDialogFragment(
                AccessCodeDialogFragment accessCodeDialogFragment) {
            AccessCodeDialogFragment_MembersInjector.injectPresenterAccessCode(
                    accessCodeDialogFragment, accessCodeDialogFragmentPresenter());
            return accessCodeDialogFragment;
        }

        private SearchFragmentPresenter searchFragmentPresenter() {
            return SearchModule_ProvideSearchPresenterFactory.provideSearchPresenter(searchModule,
                    (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get());
        }

        /**
         * Past search results. The return type matches namedSearchResultPresenter2, so the factory
         * call is the only thing telling the two apart.
         */
        private SearchResultPresenter namedSearchResultPresenter() {
            return SearchModule_ProvidePastSearchResultListPresenterFactory.providePastSearchResultListPresenter(
                    searchModule, (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get());
        }

        /**
         * Upcoming search results, the counterpart to namedSearchResultPresenter.
         */
        private SearchResultPresenter namedSearchResultPresenter2() {
            return SearchModule_ProvideUpcomingSearchResultListPresenterFactory.provideUpcomingSearchResultListPresenter(
                    searchModule, (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get());
        }

        private AccessCodeDialogFragmentPresenter accessCodeDialogFragmentPresenter() {
            return SearchModule_ProvideAccessCodeDialogPresenterFactory.provideAccessCodeDialogPresenter(
                    searchModule, (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get());
        }

        @Override
        public void inject(SearchFragment searchFragment) {
            injectSearchFragment(searchFragment);
        }

        @Override
        public void inject(SearchPastEventListFragment searchPastEventListFragment) {
            injectSearchPastEventListFragment(searchPastEventListFragment);
        }

        @Override
        public void inject(SearchUpcomingEventListFragment searchUpcomingEventListFragment) {
            injectSearchUpcomingEventListFragment(searchUpcomingEventListFragment);
        }

        @Override
        public void inject(AccessCodeDialogFragment accessCodeDialogFragment) {
            injectAccessCodeDialogFragment(accessCodeDialogFragment);
        }
    }

    /**
     * Adapts an app component accessor to a Provider. get() calls the accessor again each time, so
     * any reuse of the instance comes from AppComponent, not from here.
     */
    private static final class com_zalviren_carbon_dagger_core_AppComponent_realmInteractor
            implements Provider<RealmInteractor> {

        private final AppComponent appComponent;

        com_zalviren_carbon_dagger_core_AppComponent_realmInteractor(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RealmInteractor get() {
            return Preconditions.checkNotNullFromComponent(appComponent.realmInteractor());
        }
    }

    private static final class com_zalviren_carbon_dagger_core_AppComponent_sessionManager
            implements Provider<SessionManager> {

        private final AppComponent appComponent;

        com_zalviren_carbon_dagger_core_AppComponent_sessionManager(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public SessionManager get() {
            return Preconditions.checkNotNullFromComponent(appComponent.sessionManager());
        }
    }

    /**
     * This provider yields the Single itself rather than a network manager. Callers must subscribe
     * to the Single to obtain the manager.
     */
    private static final class com_zalviren_carbon_dagger_core_AppComponent_carbonNetworkManagerSingle
            implements Provider<Single<CarbonNetworkManager>> {

        private final AppComponent appComponent;

        com_zalviren_carbon_dagger_core_AppComponent_carbonNetworkManagerSingle(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Single<CarbonNetworkManager> get() {
            return Preconditions.checkNotNullFromComponent(appComponent.carbonNetworkManagerSingle());
        }
    }

    private static final class com_zalviren_carbon_dagger_core_AppComponent_carbonReviewManager
            implements Provider<CarbonReviewManager> {

        private final AppComponent appComponent;

        com_zalviren_carbon_dagger_core_AppComponent_carbonReviewManager(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public CarbonReviewManager get() {
            return Preconditions.checkNotNullFromComponent(appComponent.carbonReviewManager());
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
            return Preconditions.checkNotNullFromComponent(appComponent.carbonTelemetryListener());
        }
    }

    private static final class com_zalviren_carbon_dagger_core_AppComponent_attendeeHolderInteractor
            implements Provider<AttendeeHolderInteractor> {

        private final AppComponent appComponent;

        com_zalviren_carbon_dagger_core_AppComponent_attendeeHolderInteractor(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AttendeeHolderInteractor get() {
            return Preconditions.checkNotNullFromComponent(appComponent.attendeeHolderInteractor());
        }
    }

    /**
     * Collects the two inputs of the root component. The app component is required, while the home
     * module may be left unset.
     */
    public static final class Builder {

        private AppComponent appComponent;

        private HomeControllerModule homeControllerModule;

        private Builder() {
        }

        /**
         * Calling this again replaces the earlier component. The last value set is the one build()
         * uses.
         */
        public Builder appComponent(AppComponent component) {
            appComponent = Preconditions.checkNotNull(component);
            return this;
        }

        /**
         * Optional. If never called, build() creates a default module.
         */
        public Builder homeControllerModule(HomeControllerModule module) {
            homeControllerModule = Preconditions.checkNotNull(module);
            return this;
        }

        public HomeControllerComponent build() {
            // the module falls back to a default instance, the app component is required
            if (homeControllerModule == null) {
                homeControllerModule = new HomeControllerModule();
            }
            // The check runs after the module default is filled in, so a missing module never
            // stops build(), but a missing app component does reach this check.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            // The constructor takes the module first and the app component second.
            return new DaggerHomeControllerComponent(homeControllerModule, appComponent);
        }
    }
}
