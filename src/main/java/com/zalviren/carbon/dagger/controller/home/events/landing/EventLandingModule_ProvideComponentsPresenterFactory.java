/*
 * Builds a ComponentsPresenter for the injector from EventLandingModule and a Provider of
 * EventInteractor. get() resolves the interactor and passes it to the static helper. The helper
 * calls provideComponentsPresenter, which constructs a new ComponentsPresenterImpl, and checks the
 * result for null.
 */
package com.zalviren.carbon.dagger.controller.home.events.landing;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.components.ComponentsPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventLandingModule_ProvideComponentsPresenterFactory implements Provider<ComponentsPresenter> {
  private final EventLandingModule module;

  private final Provider<EventInteractor> eventInteractorProvider;

  public EventLandingModule_ProvideComponentsPresenterFactory(EventLandingModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  @Override
  public ComponentsPresenter get() {
    // The interactor is resolved on each call. Together with the module's use of new, each get()
    // yields a separate presenter.
    return provideComponentsPresenter(module, eventInteractorProvider.get());
  }

  public static EventLandingModule_ProvideComponentsPresenterFactory create(
      EventLandingModule module, Provider<EventInteractor> eventInteractorProvider) {
    return new EventLandingModule_ProvideComponentsPresenterFactory(module, eventInteractorProvider);
  }

  public static ComponentsPresenter provideComponentsPresenter(EventLandingModule instance,
      EventInteractor eventInteractor) {
    // The static helper can also be called directly with an interactor already in hand, bypassing
    // the provider.
    return Preconditions.checkNotNullFromProvides(instance.provideComponentsPresenter(eventInteractor));
  }
}
