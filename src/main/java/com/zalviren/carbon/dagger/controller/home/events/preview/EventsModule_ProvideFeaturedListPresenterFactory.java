/*
 * Provides a FeaturedEventListPresenter. It fetches an EventInteractor from the stored provider on
 * each get() and passes it to EventsModule.provideFeaturedListPresenter.
 */
package com.zalviren.carbon.dagger.controller.home.events.preview;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.list.featured.FeaturedEventListPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventsModule_ProvideFeaturedListPresenterFactory implements Provider<FeaturedEventListPresenter> {
  private final EventsModule module;

  /**
   * Looked up per request, never at construction.
   */
  private final Provider<EventInteractor> eventInteractorProvider;

  public EventsModule_ProvideFeaturedListPresenterFactory(EventsModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  /**
   * Static way to build this factory from a module and an interactor provider.
   */
  public static EventsModule_ProvideFeaturedListPresenterFactory create(EventsModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    return new EventsModule_ProvideFeaturedListPresenterFactory(module, eventInteractorProvider);
  }

  public static FeaturedEventListPresenter provideFeaturedListPresenter(EventsModule instance,
      EventInteractor eventInteractor) {
    // Lets the module's result through only if it is non-null; otherwise NullPointerException is
    // thrown.
    return Preconditions.checkNotNullFromProvides(instance.provideFeaturedListPresenter(eventInteractor));
  }

  @Override
  public FeaturedEventListPresenter get() {
    // Each call performs one interactor lookup and one module call.
    return provideFeaturedListPresenter(module, eventInteractorProvider.get());
  }
}
