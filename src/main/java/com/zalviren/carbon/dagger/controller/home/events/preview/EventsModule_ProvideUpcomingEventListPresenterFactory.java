/*
 * Creates an UpcomingEventListPresenter for EventsModule. The factory keeps the module and an
 * EventInteractor provider, and each get() resolves an interactor and lets the module build the
 * presenter from it.
 */
package com.zalviren.carbon.dagger.controller.home.events.preview;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.list.upcoming.UpcomingEventListPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventsModule_ProvideUpcomingEventListPresenterFactory implements Provider<UpcomingEventListPresenter> {
  private final EventsModule module;

  /**
   * Deferred lookup: the interactor is requested from this provider every time a presenter is
   * needed.
   */
  private final Provider<EventInteractor> eventInteractorProvider;

  public EventsModule_ProvideUpcomingEventListPresenterFactory(EventsModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  /**
   * Builds the factory from the same module and provider the constructor takes.
   */
  public static EventsModule_ProvideUpcomingEventListPresenterFactory create(EventsModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    return new EventsModule_ProvideUpcomingEventListPresenterFactory(module, eventInteractorProvider);
  }

  public static UpcomingEventListPresenter provideUpcomingEventListPresenter(EventsModule instance,
      EventInteractor eventInteractor) {
    // Rejects a null module result with NullPointerException, so a returned presenter is never
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideUpcomingEventListPresenter(eventInteractor));
  }

  @Override
  public UpcomingEventListPresenter get() {
    // Each invocation runs the module method anew; this class stores no presenter.
    return provideUpcomingEventListPresenter(module, eventInteractorProvider.get());
  }
}
