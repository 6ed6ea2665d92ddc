/*
 * Produces an EventOverviewPresenter through EventOverviewModule. The module and the
 * EventInteractor provider are fixed at construction, and each get() resolves the interactor and
 * delegates creation to the module.
 */
package com.zalviren.carbon.dagger.controller.home.events.overview;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.overview.EventOverviewPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventOverviewModule_ProvideEventOverviewPresenterFactory implements Provider<EventOverviewPresenter> {
  /**
   * The module whose provideEventOverviewPresenter method does the actual construction.
   */
  private final EventOverviewModule module;

  private final Provider<EventInteractor> eventInteractorProvider;

  public EventOverviewModule_ProvideEventOverviewPresenterFactory(EventOverviewModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  /**
   * Equivalent to the constructor, offered as a static entry point for code that wires factories
   * together.
   */
  public static EventOverviewModule_ProvideEventOverviewPresenterFactory create(
      EventOverviewModule module, Provider<EventInteractor> eventInteractorProvider) {
    return new EventOverviewModule_ProvideEventOverviewPresenterFactory(module, eventInteractorProvider);
  }

  public static EventOverviewPresenter provideEventOverviewPresenter(EventOverviewModule instance,
      EventInteractor eventInteractor) {
    // A null return from the module becomes a NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.provideEventOverviewPresenter(eventInteractor));
  }

  @Override
  public EventOverviewPresenter get() {
    // Calling get() twice runs the module method twice.
    return provideEventOverviewPresenter(module, eventInteractorProvider.get());
  }
}
