/*
 * Supplies AgendaToolbarPresenter objects by passing an EventInteractor to AgendaModule. The
 * module and the interactor provider are captured at construction. get() resolves the interactor,
 * calls the module through the static helper, and returns the presenter once it is confirmed
 * non-null.
 */
package com.zalviren.carbon.dagger.controller.home.events.agenda;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.agenda.AgendaToolbarPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AgendaModule_ProvideAgendaToolbarPresenterFactory
    implements Provider<AgendaToolbarPresenter> {
  private final Provider<EventInteractor> eventInteractorProvider;

  private final AgendaModule module;

  public AgendaModule_ProvideAgendaToolbarPresenterFactory(
      AgendaModule module, Provider<EventInteractor> eventInteractorProvider) {

    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  public static AgendaModule_ProvideAgendaToolbarPresenterFactory create(
      AgendaModule module, Provider<EventInteractor> eventInteractorProvider) {
    return new AgendaModule_ProvideAgendaToolbarPresenterFactory(
        module, eventInteractorProvider);
  }

  public static AgendaToolbarPresenter provideAgendaToolbarPresenter(
      AgendaModule instance, EventInteractor eventInteractor) {
    // A null from the module is converted into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideAgendaToolbarPresenter(eventInteractor));
  }

  @Override
  public AgendaToolbarPresenter get() {
    // The interactor is looked up anew on every call.
    return provideAgendaToolbarPresenter(module, eventInteractorProvider.get());
  }
}
