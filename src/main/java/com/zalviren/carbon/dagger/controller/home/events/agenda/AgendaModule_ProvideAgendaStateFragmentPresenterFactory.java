/*
 * Builds AgendaStateFragmentPresenter objects from AgendaModule plus an event interactor and a
 * meeting interactor. The factory holds the module and both interactor providers. get() resolves
 * the event interactor, then the meeting interactor, and passes them to the static helper, which
 * calls the module and refuses a null result.
 */
package com.zalviren.carbon.dagger.controller.home.events.agenda;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.view.home.pages.events.calendar.state.AgendaStateFragmentPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AgendaModule_ProvideAgendaStateFragmentPresenterFactory
    implements Provider<AgendaStateFragmentPresenter> {
  private final Provider<EventInteractor> eventInteractorProvider;

  private final Provider<MeetingInteractor> meetingInteractorProvider;

  private final AgendaModule module;

  /**
   * The constructor takes the module first, then the event and meeting providers, matching the
   * argument order used in get().
   */
  public AgendaModule_ProvideAgendaStateFragmentPresenterFactory(
      AgendaModule module, Provider<EventInteractor> eventInteractorProvider,
      Provider<MeetingInteractor> meetingInteractorProvider) {

    // Stores references only. The interactors are resolved lazily.
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
    this.meetingInteractorProvider = meetingInteractorProvider;
  }

  /**
   * create() only forwards to the constructor, so it likewise performs no null checks on the
   * module or the providers.
   */
  public static AgendaModule_ProvideAgendaStateFragmentPresenterFactory create(
      AgendaModule module, Provider<EventInteractor> eventInteractorProvider,
      Provider<MeetingInteractor> meetingInteractorProvider) {
    return new AgendaModule_ProvideAgendaStateFragmentPresenterFactory(
        module, eventInteractorProvider, meetingInteractorProvider);
  }

  /**
   * Static entry for callers holding the interactors. The module's output passes through
   * Preconditions.e.
   */
  public static AgendaStateFragmentPresenter provideAgendaStateFragmentPresenter(
      AgendaModule instance, EventInteractor eventInteractor, MeetingInteractor meetingInteractor) {
    // checkNotNullFromProvides throws a NullPointerException instead of returning null, so any
    // presenter a caller receives is non-null.
    return Preconditions.checkNotNullFromProvides(instance.provideAgendaStateFragmentPresenter(eventInteractor, meetingInteractor));
  }

  @Override
  public AgendaStateFragmentPresenter get() {
    // A fresh provider lookup happens on every call, so any sharing of the interactors is up to
    // the providers.
    return provideAgendaStateFragmentPresenter(module, eventInteractorProvider.get(), meetingInteractorProvider.get());
  }
}
