/*
 * Supplies AgendaListPresenter objects from AgendaModule, combining event and session interactors
 * with an OpenUriProvider. All three dependencies are held as providers, so nothing is resolved
 * when the factory is built. get() resolves them in declaration order and forwards them, together
 * with the module, to the static helper. It returns the presenter the module creates after
 * checking it is not null.
 */
package com.zalviren.carbon.dagger.controller.home.events.agenda;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.view.home.pages.events.agenda.all.AgendaListPresenter;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AgendaModule_ProvideAgendaListPresenterFactory
    implements Provider<AgendaListPresenter> {
  private final Provider<EventInteractor> eventInteractorProvider;

  private final Provider<SessionInteractor> sessionInteractorProvider;

  /**
   * Unlike the other fields, this one is named for the type it supplies rather than with a
   * Provider suffix. It still holds a Provider, so get() calls its get() like the others.
   */
  private final Provider<OpenUriProvider> openUriProvider;

  private final AgendaModule module;

  public AgendaModule_ProvideAgendaListPresenterFactory(
      AgendaModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<SessionInteractor> sessionInteractorProvider,
      Provider<OpenUriProvider> openUriProvider) {

    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
    this.sessionInteractorProvider = sessionInteractorProvider;
    this.openUriProvider = openUriProvider;
  }

  public static AgendaModule_ProvideAgendaListPresenterFactory create(
      AgendaModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<SessionInteractor> sessionInteractorProvider,
      Provider<OpenUriProvider> openUriProvider) {
    return new AgendaModule_ProvideAgendaListPresenterFactory(
        module, eventInteractorProvider, sessionInteractorProvider, openUriProvider);
  }

  public static AgendaListPresenter provideAgendaListPresenter(
      AgendaModule instance,
      EventInteractor eventInteractor,
      SessionInteractor sessionInteractor,
      OpenUriProvider openUriProvider) {
    // A null presenter from the module ends in a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideAgendaListPresenter(eventInteractor, sessionInteractor, openUriProvider));
  }

  @Override
  public AgendaListPresenter get() {
    return provideAgendaListPresenter(
        module,
        eventInteractorProvider.get(),
        sessionInteractorProvider.get(),
        openUriProvider.get());
  }
}
