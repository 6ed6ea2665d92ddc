/*
 * Upcoming-events variant of the search result list. It injects the presenter bound under the
 * "search_result_upcoming" name, returns it as the list's presenter, and reports isPast() as
 * false. Its Builder creates the fragment through the shared result builder and then gives it the
 * search sub-component that initDagger() injects from.
 */
package com.zalviren.carbon.view.home.pages.events.search.upcoming;

import com.zalviren.carbon.view.home.pages.events.search.result.SearchResultListFragment;
import com.zalviren.carbon.view.home.pages.events.search.result.SearchResultPresenter;

import javax.inject.Inject;
import javax.inject.Named;

public class SearchUpcomingEventListFragment extends SearchResultListFragment {
    @Inject
    @Named("search_result_upcoming")
    protected SearchResultPresenter presenter;

    @Override
    protected void initDagger() {
        // Base setup runs first, then this fragment's own fields are filled from the search
        // sub-component that the Builder handed over.
        super.initDagger();
        getSearchSubComponent().inject(this);
    }

    @Override
    protected SearchResultPresenter initPresenter() {
        // Returns whatever injection stored, which is null if initDagger() has not run yet.
        return presenter;
    }

    @Override
    public boolean isPast() {
        return false;
    }

    public static final class Builder extends ResultBuilder<Builder, SearchUpcomingEventListFragment> {
        @Override
        protected Class<SearchUpcomingEventListFragment> initClass() {
            return SearchUpcomingEventListFragment.class;
        }

        @Override
        public SearchUpcomingEventListFragment build() {
            SearchUpcomingEventListFragment fragment = super.build();
            // The sub-component is set right after creation so that getSearchSubComponent() in
            // initDagger() has one to inject from.
            fragment.setSearchSubComponent(searchSubComponent);
            return fragment;
        }
    }
}
