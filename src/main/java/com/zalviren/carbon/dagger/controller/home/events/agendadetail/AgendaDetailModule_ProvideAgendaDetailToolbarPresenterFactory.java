/*
 * Builds the AgendaDetailToolbarPresenter by resolving an EventInteractor, SessionInteractor and
 * OpenUriProvider and passing them to an AgendaDetailModule. The instance get() resolves the
 * providers, while the static provide method makes the module call and the null check. create does
 * the same as the constructor, for wiring code that prefers a factory method.
 */
package com.zalviren.carbon.dagger.controller.home.events.agendadetail;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarPresenter;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AgendaDetailModule_ProvideAgendaDetailToolbarPresenterFactory implements Provider<AgendaDetailToolbarPresenter> {
  private final AgendaDetailModule module;

  private final Provider<EventInteractor> eventInteractorProvider;

  private final Provider<SessionInteractor> sessionInteractorProvider;

  private final Provider<OpenUriProvider> openUriProvider;

  public AgendaDetailModule_ProvideAgendaDetailToolbarPresenterFactory(AgendaDetailModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<SessionInteractor> sessionInteractorProvider,
      Provider<OpenUriProvider> openUriProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
    this.sessionInteractorProvider = sessionInteractorProvider;
    this.openUriProvider = openUriProvider;
  }

  @Override
  public AgendaDetailToolbarPresenter get() {
    // Each call pulls fresh values from the three providers in argument order, so how long those
    // dependencies live is decided by their providers, not here.
    return provideAgendaDetailToolbarPresenter(module, eventInteractorProvider.get(), sessionInteractorProvider.get(), openUriProvider.get());
  }

  public static AgendaDetailModule_ProvideAgendaDetailToolbarPresenterFactory create(
      AgendaDetailModule module, Provider<EventInteractor> eventInteractorProvider,
      Provider<SessionInteractor> sessionInteractorProvider,
      Provider<OpenUriProvider> openUriProvider) {
    return new AgendaDetailModule_ProvideAgendaDetailToolbarPresenterFactory(module, eventInteractorProvider, sessionInteractorProvider, openUriProvider);
  }

  // Static so code that already holds the three dependencies can get a checked presenter without
  // Provider wrappers.
  public static AgendaDetailToolbarPresenter provideAgendaDetailToolbarPresenter(
      AgendaDetailModule instance, EventInteractor eventInteractor,
      SessionInteractor sessionInteractor, OpenUriProvider openUriProvider) {
    // If the module returns null, NullPointerException is thrown here instead of a null toolbar
    // presenter reaching its caller.
    return Preconditions.checkNotNullFromProvides(instance.provideAgendaDetailToolbarPresenter(eventInteractor, sessionInteractor, openUriProvider));
  }
}
