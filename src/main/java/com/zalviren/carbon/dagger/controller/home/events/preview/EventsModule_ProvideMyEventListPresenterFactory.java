/*
 * Produces a MyEventListPresenter. EventsModule.provideMyEventListPresenter builds it from an
 * EventInteractor that the stored provider resolves each time get() is called.
 */
package com.zalviren.carbon.dagger.controller.home.events.preview;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.list.my.MyEventListPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventsModule_ProvideMyEventListPresenterFactory implements Provider<MyEventListPresenter> {
  private final EventsModule module;

  /**
   * Resolved lazily so construction of this factory does not require an interactor.
   */
  private final Provider<EventInteractor> eventInteractorProvider;

  public EventsModule_ProvideMyEventListPresenterFactory(EventsModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  public static EventsModule_ProvideMyEventListPresenterFactory create(EventsModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    // Mirrors the constructor exactly.
    return new EventsModule_ProvideMyEventListPresenterFactory(module, eventInteractorProvider);
  }

  public static MyEventListPresenter provideMyEventListPresenter(EventsModule instance,
      EventInteractor eventInteractor) {
    // A null from the module surfaces as NullPointerException rather than a null presenter.
    return Preconditions.checkNotNullFromProvides(instance.provideMyEventListPresenter(eventInteractor));
  }

  @Override
  public MyEventListPresenter get() {
    // No instance is kept; repeated calls reach the module again.
    return provideMyEventListPresenter(module, eventInteractorProvider.get());
  }
}
