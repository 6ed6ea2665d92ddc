/*
 * Provides the SearchFragmentPresenter. It fetches an EventInteractor from the given provider and
 * hands it to SearchModule's provideSearchPresenter, and a null result is rejected. create only
 * wraps the constructor, and get delegates to the static provide method.
 */
package com.zalviren.carbon.dagger.controller.home.events.search;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.search.SearchFragmentPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchModule_ProvideSearchPresenterFactory implements Provider<SearchFragmentPresenter> {
  private final SearchModule module;

  private final Provider<EventInteractor> eventInteractorProvider;

  public SearchModule_ProvideSearchPresenterFactory(SearchModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  @Override
  public SearchFragmentPresenter get() {
    // A new provider lookup happens on each get(), so any caching of the interactor is up to that
    // provider.
    return provideSearchPresenter(module, eventInteractorProvider.get());
  }

  public static SearchModule_ProvideSearchPresenterFactory create(SearchModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    return new SearchModule_ProvideSearchPresenterFactory(module, eventInteractorProvider);
  }

  public static SearchFragmentPresenter provideSearchPresenter(SearchModule instance,
      EventInteractor eventInteractor) {
    // A null presenter from the module ends here in a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSearchPresenter(eventInteractor));
  }
}
