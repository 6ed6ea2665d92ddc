package com.zalviren.carbon.view.home.pages.events.search;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

/**
 * Presenter of the event search screen.
 */
public interface SearchFragmentPresenter extends BaseToolbarFragmentPresenter<SearchFragmentView> {
    /**
     * Hands the query to the result lists.
     */
    void searchQuery(String query);

    /**
     * Opens the access code dialog once the pre-check allows it.
     */
    void checkAccessCodeDialog();
}
