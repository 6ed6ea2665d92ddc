/*
 * Builds a FollowUsListPresenter for the injector from a held FollowUsListModule and a Provider of
 * EventInteractor. get() resolves the interactor at call time and routes it through the static
 * helper, which delegates to the module and null-checks the outcome.
 */
package com.zalviren.carbon.dagger.controller.home.events.followus;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.followus.FollowUsListPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FollowUsListModule_ProvideFollowUsListPresenterFactory implements Provider<FollowUsListPresenter> {
  private final FollowUsListModule module;

  private final Provider<EventInteractor> eventInteractorProvider;

  public FollowUsListModule_ProvideFollowUsListPresenterFactory(FollowUsListModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  @Override
  public FollowUsListPresenter get() {
    // Each call resolves the provider again rather than caching an interactor in a field, so this
    // factory holds only providers.
    return provideFollowUsListPresenter(module, eventInteractorProvider.get());
  }

  public static FollowUsListModule_ProvideFollowUsListPresenterFactory create(
      FollowUsListModule module, Provider<EventInteractor> eventInteractorProvider) {
    return new FollowUsListModule_ProvideFollowUsListPresenterFactory(module, eventInteractorProvider);
  }

  public static FollowUsListPresenter provideFollowUsListPresenter(FollowUsListModule instance,
      EventInteractor eventInteractor) {
    // A null from the module method becomes a NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideFollowUsListPresenter(eventInteractor));
  }
}
