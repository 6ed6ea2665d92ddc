/*
 * Hands out an EventsHomeToolbarPresenter. The stored EventsModule builds it from an
 * EventInteractor that the provider supplies at the moment get() runs.
 */
package com.zalviren.carbon.dagger.controller.home.events.preview;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.EventsHomeToolbarPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventsModule_ProvideEventsHomeToolbarPresenterFactory implements Provider<EventsHomeToolbarPresenter> {
  private final EventsModule module;

  /**
   * Kept as a Provider so the interactor is obtained per request rather than captured once.
   */
  private final Provider<EventInteractor> eventInteractorProvider;

  public EventsModule_ProvideEventsHomeToolbarPresenterFactory(EventsModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  /**
   * Static counterpart of the constructor; it keeps both arguments unchanged.
   */
  public static EventsModule_ProvideEventsHomeToolbarPresenterFactory create(EventsModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    return new EventsModule_ProvideEventsHomeToolbarPresenterFactory(module, eventInteractorProvider);
  }

  public static EventsHomeToolbarPresenter provideEventsHomeToolbarPresenter(EventsModule instance,
      EventInteractor eventInteractor) {
    // Guards the module's result: a null presenter causes NullPointerException instead of being
    // returned.
    return Preconditions.checkNotNullFromProvides(instance.provideEventsHomeToolbarPresenter(eventInteractor));
  }

  @Override
  public EventsHomeToolbarPresenter get() {
    // Resolves the interactor and delegates, with no caching between calls.
    return provideEventsHomeToolbarPresenter(module, eventInteractorProvider.get());
  }
}
