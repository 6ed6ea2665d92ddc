/*
 * Dagger member injector for AgendaToolbarFragment, which sets the fragment's presenter field from
 * a provider each time it injects.
 */
package com.zalviren.carbon.view.home.pages.events.agenda;


import dagger.MembersInjector;

import javax.inject.Provider;

public final class AgendaToolbarFragment_MembersInjector implements MembersInjector<AgendaToolbarFragment> {
  private final Provider<AgendaToolbarPresenter> presenterProvider;

  public AgendaToolbarFragment_MembersInjector(
      Provider<AgendaToolbarPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AgendaToolbarFragment> create(
      Provider<AgendaToolbarPresenter> presenterProvider) {
    return new AgendaToolbarFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AgendaToolbarFragment instance) {
    // Calls the provider once per injection and does nothing else, because the fragment has only
    // this one injected field.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AgendaToolbarFragment instance, AgendaToolbarPresenter presenter) {
    instance.presenter = presenter;
  }
}
