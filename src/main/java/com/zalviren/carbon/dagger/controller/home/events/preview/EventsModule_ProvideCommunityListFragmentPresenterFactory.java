/*
 * Creates a CommunityListPresenter. Each get() fetches an EventInteractor from the stored provider
 * and passes it to EventsModule.provideCommunityListFragmentPresenter, whose non-null result is
 * returned.
 */
package com.zalviren.carbon.dagger.controller.home.events.preview;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.list.community.CommunityListPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventsModule_ProvideCommunityListFragmentPresenterFactory implements Provider<CommunityListPresenter> {
  private final EventsModule module;

  /**
   * Not resolved in the constructor; resolution waits until a presenter is requested.
   */
  private final Provider<EventInteractor> eventInteractorProvider;

  public EventsModule_ProvideCommunityListFragmentPresenterFactory(EventsModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  /**
   * Same as calling the constructor with these two arguments.
   */
  public static EventsModule_ProvideCommunityListFragmentPresenterFactory create(EventsModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    return new EventsModule_ProvideCommunityListFragmentPresenterFactory(module, eventInteractorProvider);
  }

  public static CommunityListPresenter provideCommunityListFragmentPresenter(EventsModule instance,
      EventInteractor eventInteractor) {
    // The presenter comes entirely from the module; this wrapper adds only a non-null check that
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCommunityListFragmentPresenter(eventInteractor));
  }

  @Override
  public CommunityListPresenter get() {
    // Every call goes back to the module.
    return provideCommunityListFragmentPresenter(module, eventInteractorProvider.get());
  }
}
