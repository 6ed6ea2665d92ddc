/*
 * Dagger members injector that fills SearchUpcomingEventListFragment's presenter field.
 * injectMembers asks the provider for a presenter on every call and passes it to the static
 * injectPresenter, which writes the field directly.
 */
package com.zalviren.carbon.view.home.pages.events.search.upcoming;

import com.zalviren.carbon.view.home.pages.events.search.result.SearchResultPresenter;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class SearchUpcomingEventListFragment_MembersInjector implements MembersInjector<SearchUpcomingEventListFragment> {
  /**
   * Supplies the presenter bound under the "search_result_upcoming" name, and get() is called once
   * per injectMembers call.
   */
  private final Provider<SearchResultPresenter> presenterProvider;

  public SearchUpcomingEventListFragment_MembersInjector(
      Provider<SearchResultPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SearchUpcomingEventListFragment> create(
      Provider<SearchResultPresenter> presenterProvider) {
    return new SearchUpcomingEventListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SearchUpcomingEventListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @Named("search_result_upcoming")
  public static void injectPresenter(SearchUpcomingEventListFragment instance,
      SearchResultPresenter presenter) {
    // A direct field write works here because the injector is in the fragment's package and the
    // field is protected.
    instance.presenter = presenter;
  }
}
