/*
 * Builds SessionDetailPresenter objects by resolving an EventInteractor and a SessionInteractor
 * and handing both to an AgendaDetailModule. get() gathers the dependencies and calls the static
 * provide method, which performs the module call and a null check. The constructor only stores its
 * arguments, so no dependency is resolved until get() is called.
 */
package com.zalviren.carbon.dagger.controller.home.events.agendadetail;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.view.home.pages.events.agendadetail.detail.SessionDetailPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AgendaDetailModule_ProvideSessionDetailPresenterFactory implements Provider<SessionDetailPresenter> {
  private final AgendaDetailModule module;

  private final Provider<EventInteractor> eventInteractorProvider;

  private final Provider<SessionInteractor> sessionInteractorProvider;

  public AgendaDetailModule_ProvideSessionDetailPresenterFactory(AgendaDetailModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<SessionInteractor> sessionInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
    this.sessionInteractorProvider = sessionInteractorProvider;
  }

  @Override
  public SessionDetailPresenter get() {
    // The event interactor is resolved before the session interactor, matching the module's
    // parameter order.
    return provideSessionDetailPresenter(module, eventInteractorProvider.get(), sessionInteractorProvider.get());
  }

  public static AgendaDetailModule_ProvideSessionDetailPresenterFactory create(
      AgendaDetailModule module, Provider<EventInteractor> eventInteractorProvider,
      Provider<SessionInteractor> sessionInteractorProvider) {
    return new AgendaDetailModule_ProvideSessionDetailPresenterFactory(module, eventInteractorProvider, sessionInteractorProvider);
  }

  // Callers holding both interactors can use this directly and still get the null check.
  public static SessionDetailPresenter provideSessionDetailPresenter(AgendaDetailModule instance,
      EventInteractor eventInteractor, SessionInteractor sessionInteractor) {
    // A null from the module ends in NullPointerException instead of an empty session detail
    // presenter.
    return Preconditions.checkNotNullFromProvides(instance.provideSessionDetailPresenter(eventInteractor, sessionInteractor));
  }
}
