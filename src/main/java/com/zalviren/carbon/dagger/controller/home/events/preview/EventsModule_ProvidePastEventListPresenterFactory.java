/*
 * Supplies a PastEventListPresenter. On each get() the stored EventInteractor provider is queried
 * and its result is passed to EventsModule.providePastEventListPresenter.
 */
package com.zalviren.carbon.dagger.controller.home.events.preview;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.list.past.PastEventListPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventsModule_ProvidePastEventListPresenterFactory implements Provider<PastEventListPresenter> {
  private final EventsModule module;

  /**
   * Only consulted inside get(), so the interactor is chosen at request time.
   */
  private final Provider<EventInteractor> eventInteractorProvider;

  public EventsModule_ProvidePastEventListPresenterFactory(EventsModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  /**
   * Static alternative to the constructor with the same two arguments.
   */
  public static EventsModule_ProvidePastEventListPresenterFactory create(EventsModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    return new EventsModule_ProvidePastEventListPresenterFactory(module, eventInteractorProvider);
  }

  public static PastEventListPresenter providePastEventListPresenter(EventsModule instance,
      EventInteractor eventInteractor) {
    // Delegates creation to the module and throws NullPointerException if it returns null.
    return Preconditions.checkNotNullFromProvides(instance.providePastEventListPresenter(eventInteractor));
  }

  @Override
  public PastEventListPresenter get() {
    // Resolves the dependency, then delegates; results are not reused across calls.
    return providePastEventListPresenter(module, eventInteractorProvider.get());
  }
}
