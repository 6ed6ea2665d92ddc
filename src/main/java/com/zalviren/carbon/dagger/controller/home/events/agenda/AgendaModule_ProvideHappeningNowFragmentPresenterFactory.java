/*
 * Builds HappeningNowFragmentPresenter objects from AgendaModule and four dependencies: event,
 * session and meeting interactors and an OpenUriProvider. Each dependency is stored as a provider
 * and resolved only inside get(). get() fetches the four values in parameter order and forwards
 * them, with the module, to the static helper. The helper returns the module's presenter after a
 * non-null check.
 */
package com.zalviren.carbon.dagger.controller.home.events.agenda;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.view.home.pages.events.calendar.now.HappeningNowFragmentPresenter;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AgendaModule_ProvideHappeningNowFragmentPresenterFactory
    implements Provider<HappeningNowFragmentPresenter> {
  private final Provider<EventInteractor> eventInteractorProvider;

  private final Provider<SessionInteractor> sessionInteractorProvider;

  private final Provider<MeetingInteractor> meetingInteractorProvider;

  /**
   * Despite the name, this holds a Provider of OpenUriProvider; calling get() on it yields the
   * OpenUriProvider that is passed to the module.
   */
  private final Provider<OpenUriProvider> openUriProvider;

  private final AgendaModule module;

  /**
   * Each dependency has a distinct type, so swapping two constructor arguments fails to compile
   * rather than miswiring the presenter.
   */
  public AgendaModule_ProvideHappeningNowFragmentPresenterFactory(
      AgendaModule module,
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

  public static AgendaModule_ProvideHappeningNowFragmentPresenterFactory create(
      AgendaModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<SessionInteractor> sessionInteractorProvider,
      Provider<MeetingInteractor> meetingInteractorProvider,
      Provider<OpenUriProvider> openUriProvider) {
    return new AgendaModule_ProvideHappeningNowFragmentPresenterFactory(
        module,
        eventInteractorProvider,
        sessionInteractorProvider,
        meetingInteractorProvider,
        openUriProvider);
  }

  public static HappeningNowFragmentPresenter provideHappeningNowFragmentPresenter(
      AgendaModule instance,
      EventInteractor eventInteractor,
      SessionInteractor sessionInteractor,
      MeetingInteractor meetingInteractor,
      OpenUriProvider openUriProvider) {
    // A null result from the module makes checkNotNullFromProvides throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideHappeningNowFragmentPresenter(
        eventInteractor,
        sessionInteractor,
        meetingInteractor,
        openUriProvider));
  }

  @Override
  public HappeningNowFragmentPresenter get() {
    // If any provider throws, the later providers are not called and the module is never reached.
    return provideHappeningNowFragmentPresenter(
        module,
        eventInteractorProvider.get(),
        sessionInteractorProvider.get(),
        meetingInteractorProvider.get(),
        openUriProvider.get());
  }
}
