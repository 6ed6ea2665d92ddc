/*
 * Injects the day agenda presenter into a DayAgendaFragment. injectMembers asks the provider for
 * an instance on each call and passes it to the static injectPresenterDayAgenda, which assigns the
 * fragment's field directly. Because the static method takes the presenter as a plain argument,
 * other code can set that field without going through a provider.
 */
package com.zalviren.carbon.view.home.pages.events.calendar.day;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DayAgendaFragment_MembersInjector implements MembersInjector<DayAgendaFragment> {
  private final Provider<DayAgendaFragmentPresenter> presenterDayAgendaProvider;

  public DayAgendaFragment_MembersInjector(
      Provider<DayAgendaFragmentPresenter> presenterDayAgendaProvider) {
    this.presenterDayAgendaProvider = presenterDayAgendaProvider;
  }

  public static MembersInjector<DayAgendaFragment> create(
      Provider<DayAgendaFragmentPresenter> presenterDayAgendaProvider) {
    return new DayAgendaFragment_MembersInjector(presenterDayAgendaProvider);
  }

  @Override
  public void injectMembers(DayAgendaFragment instance) {
    injectPresenterDayAgenda(instance, presenterDayAgendaProvider.get());
  }

  public static void injectPresenterDayAgenda(DayAgendaFragment instance,
      DayAgendaFragmentPresenter presenterDayAgenda) {
    instance.presenterDayAgenda = presenterDayAgenda;
  }
}
