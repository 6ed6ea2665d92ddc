/*
 * Supplies an EventsToolbarPresenter that needs two dependencies, an EventInteractor and a
 * CarbonTelemetryListener. get() resolves both from their providers and passes them to
 * EventsModule.provideEventsToolbarPresenter.
 */
package com.zalviren.carbon.dagger.controller.home.events.preview;

import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.EventsToolbarPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventsModule_ProvideEventsToolbarPresenterFactory implements Provider<EventsToolbarPresenter> {
  private final EventsModule module;

  private final Provider<EventInteractor> eventInteractorProvider;

  /**
   * Second dependency, which the other EventsModule factories here do not take; it is resolved
   * only inside get().
   */
  private final Provider<CarbonTelemetryListener> telemetryListenerProvider;

  public EventsModule_ProvideEventsToolbarPresenterFactory(EventsModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<CarbonTelemetryListener> telemetryListenerProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
    this.telemetryListenerProvider = telemetryListenerProvider;
  }

  /**
   * Argument order must match the constructor: module, then interactor provider, then telemetry
   * provider.
   */
  public static EventsModule_ProvideEventsToolbarPresenterFactory create(EventsModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<CarbonTelemetryListener> telemetryListenerProvider) {
    return new EventsModule_ProvideEventsToolbarPresenterFactory(module, eventInteractorProvider, telemetryListenerProvider);
  }

  public static EventsToolbarPresenter provideEventsToolbarPresenter(EventsModule instance,
      EventInteractor eventInteractor, CarbonTelemetryListener telemetryListener) {
    // Both arguments are passed through unchanged, and a null presenter from the module raises
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideEventsToolbarPresenter(eventInteractor, telemetryListener));
  }

  @Override
  public EventsToolbarPresenter get() {
    // Java evaluates arguments left to right, so the interactor is resolved before the telemetry
    // listener on every call, and nothing is cached.
    return provideEventsToolbarPresenter(module, eventInteractorProvider.get(), telemetryListenerProvider.get());
  }
}
