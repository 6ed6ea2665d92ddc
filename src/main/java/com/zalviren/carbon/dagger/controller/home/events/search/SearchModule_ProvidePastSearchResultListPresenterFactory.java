/*
 * Yields the "past" SearchResultPresenter. It resolves an EventInteractor from its provider and
 * asks SearchModule's providePastSearchResultListPresenter for the presenter, and a null result is
 * rejected. The upcoming-results factory returns the same type, so the module method called here
 * is what separates the two.
 */
package com.zalviren.carbon.dagger.controller.home.events.search;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.search.result.SearchResultPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchModule_ProvidePastSearchResultListPresenterFactory implements Provider<SearchResultPresenter> {
  private final SearchModule module;

  private final Provider<EventInteractor> eventInteractorProvider;

  public SearchModule_ProvidePastSearchResultListPresenterFactory(SearchModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  @Override
  public SearchResultPresenter get() {
    // The provider is queried on every get(), so each call may see a different interactor.
    return providePastSearchResultListPresenter(module, eventInteractorProvider.get());
  }

  public static SearchModule_ProvidePastSearchResultListPresenterFactory create(
      SearchModule module, Provider<EventInteractor> eventInteractorProvider) {
    return new SearchModule_ProvidePastSearchResultListPresenterFactory(module, eventInteractorProvider);
  }

  public static SearchResultPresenter providePastSearchResultListPresenter(SearchModule instance,
      EventInteractor eventInteractor) {
    // Rejects a null return from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePastSearchResultListPresenter(eventInteractor));
  }
}
