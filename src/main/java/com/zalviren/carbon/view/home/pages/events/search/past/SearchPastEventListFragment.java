/*
 * Past-events version of the search result list: isPast reports true, and the presenter is the
 * search_result_past binding from the search subcomponent. The Builder hands its subcomponent to
 * the fragment after the base build has applied hasCommunity, so initDagger injects from that
 * subcomponent instead of creating a new one.
 */
package com.zalviren.carbon.view.home.pages.events.search.past;

import com.zalviren.carbon.view.home.pages.events.search.result.SearchResultListFragment;
import com.zalviren.carbon.view.home.pages.events.search.result.SearchResultPresenter;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * View for past events search result list screen
 */
public class SearchPastEventListFragment extends SearchResultListFragment {
    @Inject
    @Named("search_result_past")
    protected SearchResultPresenter presenter;

    @Override
    protected void initDagger() {
        super.initDagger();
        // getSearchSubComponent builds a fresh subcomponent from the events subcomponent only when
        // the Builder gave none.
        this.getSearchSubComponent().inject(this);
    }

    @Override
    protected SearchResultPresenter initPresenter() {
        // Returns null until initDagger has injected the field.
        return presenter;
    }

    @Override
    public boolean isPast() {
        return true;
    }

    /**
     * Builder for the SearchPastEventListFragment
     */
    public static final class Builder extends ResultBuilder<Builder, SearchPastEventListFragment> {
        @Override
        protected Class<SearchPastEventListFragment> initClass() {
            return SearchPastEventListFragment.class;
        }

        @Override
        public SearchPastEventListFragment build() {
            SearchPastEventListFragment fragment = super.build();
            fragment.setSearchSubComponent(this.searchSubComponent);
            return fragment;
        }
    }
}
