/*
 * Supplies an AccessCodeDialogFragmentPresenter by pulling an EventInteractor from its provider
 * and passing it to SearchModule's provideAccessCodeDialogPresenter. A null result fails fast
 * instead of reaching the caller. The static method lets a caller that already holds an interactor
 * skip the provider.
 */
package com.zalviren.carbon.dagger.controller.home.events.search;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.search.accesscode.dialog.AccessCodeDialogFragmentPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchModule_ProvideAccessCodeDialogPresenterFactory implements Provider<AccessCodeDialogFragmentPresenter> {
  private final SearchModule module;

  private final Provider<EventInteractor> eventInteractorProvider;

  public SearchModule_ProvideAccessCodeDialogPresenterFactory(SearchModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  @Override
  public AccessCodeDialogFragmentPresenter get() {
    // The interactor is resolved on each get(), not once when the factory is built.
    return provideAccessCodeDialogPresenter(module, eventInteractorProvider.get());
  }

  public static SearchModule_ProvideAccessCodeDialogPresenterFactory create(SearchModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    return new SearchModule_ProvideAccessCodeDialogPresenterFactory(module, eventInteractorProvider);
  }

  public static AccessCodeDialogFragmentPresenter provideAccessCodeDialogPresenter(
      SearchModule instance, EventInteractor eventInteractor) {
    // If the module returns null, this throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAccessCodeDialogPresenter(eventInteractor));
  }
}
