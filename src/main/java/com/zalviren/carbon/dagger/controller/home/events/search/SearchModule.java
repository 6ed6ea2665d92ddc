/*
 * Binds the search screen, access-code dialog and result-list presenters, each built from the
 * event interactor inherited from the parent graph.
 */
package com.zalviren.carbon.dagger.controller.home.events.search;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.search.SearchFragmentPresenter;
import com.zalviren.carbon.view.home.pages.events.search.SearchFragmentPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.search.accesscode.dialog.AccessCodeDialogFragmentPresenter;
import com.zalviren.carbon.view.home.pages.events.search.accesscode.dialog.AccessCodeDialogFragmentPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.search.result.SearchResultPresenter;
import com.zalviren.carbon.view.home.pages.events.search.result.SearchResultPresenterImpl;

import javax.inject.Named;

import dagger.Provides;

/**
 * Presenters of the search screen. The two result lists share one presenter type, told apart by
 * name; each list's presenter learns past or upcoming from its view.
 */
@dagger.Module
public class SearchModule {

    /**
     * The access-code dialog presenter, injected into the dialog fragment through
     * SearchSubComponent.
     */
    @Provides
    AccessCodeDialogFragmentPresenter provideAccessCodeDialogPresenter(EventInteractor eventInteractor) {
        return new AccessCodeDialogFragmentPresenterImpl(eventInteractor);
    }

    @Provides
    @Named("search_result_past")
    SearchResultPresenter providePastSearchResultListPresenter(EventInteractor eventInteractor) {
        return new SearchResultPresenterImpl(eventInteractor);
    }

    @Provides
    SearchFragmentPresenter provideSearchPresenter(EventInteractor eventInteractor) {
        return new SearchFragmentPresenterImpl(eventInteractor);
    }

    /**
     * Dropping either qualifier would leave two bindings for the same key, which Dagger rejects.
     */
    @Provides
    @Named("search_result_upcoming")
    SearchResultPresenter provideUpcomingSearchResultListPresenter(EventInteractor eventInteractor) {
        return new SearchResultPresenterImpl(eventInteractor);
    }
}
