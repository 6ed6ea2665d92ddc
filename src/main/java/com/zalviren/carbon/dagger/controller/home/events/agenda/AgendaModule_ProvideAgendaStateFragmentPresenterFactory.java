package com.zalviren.carbon.dagger.controller.home.events.agenda;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.calendar.state.AgendaStateFragmentPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies an AgendaStateFragmentPresenter from AgendaModule. Each get() delegates again, and
 * nothing is cached.
 */
public final class AgendaModule_ProvideAgendaStateFragmentPresenterFactory
    implements Provider<AgendaStateFragmentPresenter> {
  private final Provider<EventInteractor> eventInteractorProvider;

  private final AgendaModule module;

  public AgendaModule_ProvideAgendaStateFragmentPresenterFactory(
      AgendaModule module, Provider<EventInteractor> eventInteractorProvider) {

    // Stores references only. The EventInteractor is resolved lazily.
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  public static AgendaModule_ProvideAgendaStateFragmentPresenterFactory create(
      AgendaModule module, Provider<EventInteractor> eventInteractorProvider) {
    return new AgendaModule_ProvideAgendaStateFragmentPresenterFactory(
        module, eventInteractorProvider);
  }

  /**
   * Static entry for callers holding an EventInteractor. The module's output passes through
   * Preconditions.e.
   */
  public static AgendaStateFragmentPresenter provideAgendaStateFragmentPresenter(
      AgendaModule instance, EventInteractor eventInteractor) {
    return Preconditions.checkNotNullFromProvides(instance.provideAgendaStateFragmentPresenter(eventInteractor));
  }

  @Override
  public AgendaStateFragmentPresenter get() {
    // A fresh provider lookup happens on every call, so any sharing of the interactor is up to
    // eventInteractorProvider.
    return provideAgendaStateFragmentPresenter(module, eventInteractorProvider.get());
  }
}
