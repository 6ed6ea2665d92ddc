/*
 * Supplies MyAgendaListPresenter objects through the javax.inject.Provider interface by handing an
 * AgendaModule four resolved dependencies. Each get() pulls an EventInteractor, SessionInteractor,
 * MeetingInteractor and OpenUriProvider from their providers, then calls the static provide
 * method, which asks the module for the presenter and rejects a null result. Nothing is cached in
 * this class, so whether a presenter is reused depends on the module or on how the providers are
 * scoped.
 */
package com.zalviren.carbon.dagger.controller.home.events.agenda;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.view.home.pages.events.agenda.my.MyAgendaListPresenter;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AgendaModule_ProvideMyAgendaListPresenterFactory implements Provider<MyAgendaListPresenter> {
  // The module whose provideMyAgendaListPresenter does the construction; the same module object
  // serves every get().
  private final AgendaModule module;

  private final Provider<EventInteractor> eventInteractorProvider;

  private final Provider<SessionInteractor> sessionInteractorProvider;

  private final Provider<MeetingInteractor> meetingInteractorProvider;

  private final Provider<OpenUriProvider> openUriProvider;

  public AgendaModule_ProvideMyAgendaListPresenterFactory(AgendaModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<SessionInteractor> sessionInteractorProvider,
      Provider<MeetingInteractor> meetingInteractorProvider,
      Provider<OpenUriProvider> openUriProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
    this.sessionInteractorProvider = sessionInteractorProvider;
    this.meetingInteractorProvider = meetingInteractorProvider;
    this.openUriProvider = openUriProvider;
  }

  @Override
  public MyAgendaListPresenter get() {
    // Java evaluates arguments left to right, so the four providers are asked in this order before
    // the module runs, and if any of them throws, the module is never called.
    return provideMyAgendaListPresenter(module, eventInteractorProvider.get(), sessionInteractorProvider.get(), meetingInteractorProvider.get(), openUriProvider.get());
  }

  public static AgendaModule_ProvideMyAgendaListPresenterFactory create(AgendaModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<SessionInteractor> sessionInteractorProvider,
      Provider<MeetingInteractor> meetingInteractorProvider,
      Provider<OpenUriProvider> openUriProvider) {
    return new AgendaModule_ProvideMyAgendaListPresenterFactory(module, eventInteractorProvider, sessionInteractorProvider, meetingInteractorProvider, openUriProvider);
  }

  public static MyAgendaListPresenter provideMyAgendaListPresenter(AgendaModule instance,
      EventInteractor eventInteractor, SessionInteractor sessionInteractor,
      MeetingInteractor meetingInteractor, OpenUriProvider openUriProvider) {
    // checkNotNullFromProvides passes a non-null presenter through unchanged and throws
    // NullPointerException if the module returned null, so callers never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideMyAgendaListPresenter(eventInteractor, sessionInteractor, meetingInteractor, openUriProvider));
  }
}
