/*
 * Fills the search fragments' fields from SearchModule plus everything the events graph binds.
 * This graph exists only once EventsSubComponent creates it from a SearchModule instance.
 */
package com.zalviren.carbon.dagger.controller.home.events.search;

import com.zalviren.carbon.view.home.pages.events.search.SearchFragment;
import com.zalviren.carbon.view.home.pages.events.search.accesscode.dialog.AccessCodeDialogFragment;
import com.zalviren.carbon.view.home.pages.events.search.past.SearchPastEventListFragment;
import com.zalviren.carbon.view.home.pages.events.search.upcoming.SearchUpcomingEventListFragment;

import dagger.Subcomponent;

/**
 * Search graph, a child of the events graph: the search screen, its two result lists and the
 * access code dialog.
 */
@Subcomponent(modules = SearchModule.class)
public interface SearchSubComponent {

    void inject(SearchFragment searchFragment);

    void inject(SearchPastEventListFragment searchPastEventListFragment);

    void inject(SearchUpcomingEventListFragment searchUpcomingEventListFragment);

    void inject(AccessCodeDialogFragment accessCodeDialogFragment);
}
