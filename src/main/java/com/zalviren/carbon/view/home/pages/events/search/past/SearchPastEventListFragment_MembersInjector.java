/*
 * Fills SearchPastEventListFragment's presenter from a Provider on each injectMembers call; the
 * static injectPresenter does the field write and can also be called directly with a ready
 * instance.
 */
package com.zalviren.carbon.view.home.pages.events.search.past;

import com.zalviren.carbon.view.home.pages.events.search.result.SearchResultPresenter;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

/**
 * Injection to provide the SearchResultPresenter instance
 */
public final class SearchPastEventListFragment_MembersInjector implements MembersInjector<SearchPastEventListFragment> {
  private final Provider<SearchResultPresenter> presenterProvider;

  public SearchPastEventListFragment_MembersInjector(Provider<SearchResultPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SearchPastEventListFragment> create(Provider<SearchResultPresenter> presenterProvider) {
    return new SearchPastEventListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SearchPastEventListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @Named("search_result_past")
  public static void injectPresenter(SearchPastEventListFragment instance,
      SearchResultPresenter presenter) {
    // A direct write to a protected field, which works because both classes share a package.
    instance.presenter = presenter;
  }
}
