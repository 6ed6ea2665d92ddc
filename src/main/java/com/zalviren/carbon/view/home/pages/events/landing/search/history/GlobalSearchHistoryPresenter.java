/*
 * Ties SearchHistory rows to GlobalSearchHistoryView through the shared list presenter. A removal
 * takes the SearchHistory object itself rather than an id.
 */
package com.zalviren.carbon.view.home.pages.events.landing.search.history;

import com.zalviren.carbon.model.entity.SearchHistory;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter contract of the search history list: loads the event's saved queries and removes one.
 */
public interface GlobalSearchHistoryPresenter extends BaseListFragmentPresenter<SearchHistory, GlobalSearchHistoryView> {

    void executeHistory(long eventId);

    void removeSearchHistoryItem(SearchHistory searchHistory);
}
