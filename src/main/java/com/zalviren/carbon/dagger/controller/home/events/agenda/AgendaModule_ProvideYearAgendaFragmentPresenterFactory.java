/*
 * Hands out YearAgendaFragmentPresenter objects by asking an AgendaModule that needs no other
 * dependencies, and refuses a null result.
 */
package com.zalviren.carbon.dagger.controller.home.events.agenda;

import com.zalviren.carbon.view.home.pages.events.calendar.year.YearAgendaFragmentPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AgendaModule_ProvideYearAgendaFragmentPresenterFactory implements Provider<YearAgendaFragmentPresenter> {
  private final AgendaModule module;

  public AgendaModule_ProvideYearAgendaFragmentPresenterFactory(AgendaModule module) {
    this.module = module;
  }

  @Override
  public YearAgendaFragmentPresenter get() {
    // The module is called again on each get(); this class keeps no instance of its own.
    return provideYearAgendaFragmentPresenter(module);
  }

  public static AgendaModule_ProvideYearAgendaFragmentPresenterFactory create(AgendaModule module) {
    return new AgendaModule_ProvideYearAgendaFragmentPresenterFactory(module);
  }

  public static YearAgendaFragmentPresenter provideYearAgendaFragmentPresenter(
      AgendaModule instance) {
    // A null from the module ends in NullPointerException rather than being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideYearAgendaFragmentPresenter());
  }
}
