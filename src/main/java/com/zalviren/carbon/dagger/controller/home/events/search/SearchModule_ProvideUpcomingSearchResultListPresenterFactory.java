/*
 * Yields the "upcoming" SearchResultPresenter. It resolves an EventInteractor and calls
 * SearchModule's provideUpcomingSearchResultListPresenter, and a null result is refused. It shares
 * its return type with the past-results factory, so callers tell them apart only by which module
 * method is reached.
 */
package com.zalviren.carbon.dagger.controller.home.events.search;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.search.result.SearchResultPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchModule_ProvideUpcomingSearchResultListPresenterFactory implements Provider<SearchResultPresenter> {
  private final SearchModule module;

  private final Provider<EventInteractor> eventInteractorProvider;

  public SearchModule_ProvideUpcomingSearchResultListPresenterFactory(SearchModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  @Override
  public SearchResultPresenter get() {
    // The EventInteractor is fetched from its provider on every call rather than held by the
    // factory.
    return provideUpcomingSearchResultListPresenter(module, eventInteractorProvider.get());
  }

  public static SearchModule_ProvideUpcomingSearchResultListPresenterFactory create(
      SearchModule module, Provider<EventInteractor> eventInteractorProvider) {
    return new SearchModule_ProvideUpcomingSearchResultListPresenterFactory(module, eventInteractorProvider);
  }

  public static SearchResultPresenter provideUpcomingSearchResultListPresenter(
      SearchModule instance, EventInteractor eventInteractor) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideUpcomingSearchResultListPresenter(eventInteractor));
  }
}
