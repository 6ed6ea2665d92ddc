/*
 * Supplies MonthAgendaFragmentPresenter objects from AgendaModule alone. The only captured state
 * is the module. get() passes it to the static helper, which invokes the module's provide method
 * and rejects a null return with a NullPointerException.
 */
package com.zalviren.carbon.dagger.controller.home.events.agenda;

import com.zalviren.carbon.view.home.pages.events.calendar.month.MonthAgendaFragmentPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AgendaModule_ProvideMonthAgendaFragmentPresenterFactory
    implements Provider<MonthAgendaFragmentPresenter> {
  private final AgendaModule module;

  public AgendaModule_ProvideMonthAgendaFragmentPresenterFactory(AgendaModule module) {

    this.module = module;
  }

  public static AgendaModule_ProvideMonthAgendaFragmentPresenterFactory create(
      AgendaModule module) {
    return new AgendaModule_ProvideMonthAgendaFragmentPresenterFactory(module);
  }

  public static MonthAgendaFragmentPresenter provideMonthAgendaFragmentPresenter(
      AgendaModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMonthAgendaFragmentPresenter());
  }

  @Override
  public MonthAgendaFragmentPresenter get() {
    // No caching happens here, so repeated calls ask the module each time.
    return provideMonthAgendaFragmentPresenter(module);
  }
}
