/*
 * Dagger member injector for MyAgendaListFragment. It fills the telemetry field declared in the
 * base session list fragment through that class's injector, then the agenda presenter field, each
 * from its own provider.
 */
package com.zalviren.carbon.view.home.pages.events.agenda.my;

import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.view.home.pages.events.session.base.BaseSessionListFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyAgendaListFragment_MembersInjector implements MembersInjector<MyAgendaListFragment> {
  private final Provider<CarbonTelemetryListener> telemetryProvider;

  private final Provider<MyAgendaListPresenter> presenterProvider;

  public MyAgendaListFragment_MembersInjector(
      Provider<CarbonTelemetryListener> telemetryProvider,
      Provider<MyAgendaListPresenter> presenterProvider) {
    this.telemetryProvider = telemetryProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyAgendaListFragment> create(
      Provider<CarbonTelemetryListener> telemetryProvider,
      Provider<MyAgendaListPresenter> presenterProvider) {
    return new MyAgendaListFragment_MembersInjector(telemetryProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MyAgendaListFragment instance) {
    // The base class field is filled first, before this class's field; each provider's get is
    // called once per injection.
    BaseSessionListFragment_MembersInjector.injectTelemetry(instance, telemetryProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MyAgendaListFragment instance, MyAgendaListPresenter presenter) {
    // Writes straight to the field, so the field has to stay visible to this package.
    instance.presenter = presenter;
  }
}
