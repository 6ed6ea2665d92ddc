package com.zalviren.carbon.view.home.pages.events.landing.search.history;

import com.zalviren.carbon.model.entity.SearchHistory;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * View contract of the search history list shown under the global search box.
 */
public interface GlobalSearchHistoryView extends BaseListFragmentView<SearchHistory> {
}
