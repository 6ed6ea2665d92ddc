/*
 * Child graph for the events home. Its inject methods fill fragment fields from EventsModule and
 * from inherited bindings. Its two factory methods open child graphs that see every binding of
 * this graph. A child is made by passing a module instance, so callers must create this graph
 * first and keep it in order to reach overview or search.
 */
package com.zalviren.carbon.dagger.controller.home.events.preview;

import com.zalviren.carbon.dagger.controller.home.events.overview.EventOverviewModule;
import com.zalviren.carbon.dagger.controller.home.events.overview.EventOverviewSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchModule;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchSubComponent;
import com.zalviren.carbon.view.event.learnmore.LearnMoreToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.EventsFragment;
import com.zalviren.carbon.view.home.pages.events.EventsHomeToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.list.community.CommunityListFragment;
import com.zalviren.carbon.view.home.pages.events.list.featured.FeaturedEventListFragment;
import com.zalviren.carbon.view.home.pages.events.list.my.MyEventListFragment;
import com.zalviren.carbon.view.home.pages.events.list.past.PastEventListFragment;
import com.zalviren.carbon.view.home.pages.events.list.upcoming.UpcomingEventListFragment;

import dagger.Subcomponent;

/**
 * Events home graph: the events home screens and their event lists, with the overview and search
 * graphs hanging off it.
 */
@Subcomponent(modules = EventsModule.class)
public interface EventsSubComponent {

    /**
     * Dagger picks the inject overload by the argument's static type, so a fragment must pass
     * itself as its own class for its fields to be filled.
     */
    void inject(EventsFragment eventsFragment);

    void inject(PastEventListFragment pastEventListFragment);

    void inject(FeaturedEventListFragment featuredEventListFragment);

    void inject(MyEventListFragment myEventListFragment);

    void inject(UpcomingEventListFragment upcomingEventListFragment);

    void inject(CommunityListFragment communityListFragment);

    void inject(EventsHomeToolbarFragment eventsHomeToolbarFragment);

    void inject(LearnMoreToolbarFragment learnMoreToolbarFragment);

    /**
     * Each call returns a new overview graph, since nothing here caches it.
     */
    EventOverviewSubComponent createEventOverviewSubComponent(EventOverviewModule eventOverviewModule);

    SearchSubComponent createSearchSubComponent(SearchModule searchModule);
}
