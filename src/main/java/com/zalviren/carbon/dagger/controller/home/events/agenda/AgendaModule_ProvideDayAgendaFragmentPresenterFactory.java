/*
 * Supplies DayAgendaFragmentPresenter objects straight from AgendaModule, which needs no other
 * dependency here. get() simply delegates to the static helper, which calls the module and throws
 * a NullPointerException if it returns null.
 */
package com.zalviren.carbon.dagger.controller.home.events.agenda;

import com.zalviren.carbon.view.home.pages.events.calendar.day.DayAgendaFragmentPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AgendaModule_ProvideDayAgendaFragmentPresenterFactory
    implements Provider<DayAgendaFragmentPresenter> {
  private final AgendaModule module;

  public AgendaModule_ProvideDayAgendaFragmentPresenterFactory(AgendaModule module) {

    this.module = module;
  }

  public static AgendaModule_ProvideDayAgendaFragmentPresenterFactory create(
      AgendaModule module) {
    return new AgendaModule_ProvideDayAgendaFragmentPresenterFactory(module);
  }

  public static DayAgendaFragmentPresenter provideDayAgendaFragmentPresenter(
      AgendaModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDayAgendaFragmentPresenter());
  }

  @Override
  public DayAgendaFragmentPresenter get() {
    // Every call invokes the module again; this class stores no presenter.
    return provideDayAgendaFragmentPresenter(module);
  }
}
