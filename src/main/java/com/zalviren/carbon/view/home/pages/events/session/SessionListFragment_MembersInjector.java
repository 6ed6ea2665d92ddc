/*
 * Dagger members injector for SessionListFragment. injectMembers first sets the telemetry listener
 * through the base fragment's injector and then sets the presenter through injectPresenter. It
 * takes a fresh value from each provider on every call.
 */
package com.zalviren.carbon.view.home.pages.events.session;

import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.view.home.pages.events.session.base.BaseSessionListFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SessionListFragment_MembersInjector implements MembersInjector<SessionListFragment> {
  private final Provider<CarbonTelemetryListener> telemetryProvider;

  private final Provider<SessionListPresenter> presenterProvider;

  public SessionListFragment_MembersInjector(
      Provider<CarbonTelemetryListener> telemetryProvider,
      Provider<SessionListPresenter> presenterProvider) {
    this.telemetryProvider = telemetryProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SessionListFragment> create(
      Provider<CarbonTelemetryListener> telemetryProvider,
      Provider<SessionListPresenter> presenterProvider) {
    return new SessionListFragment_MembersInjector(telemetryProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SessionListFragment instance) {
    // The base class's telemetry member is injected before this class's own presenter field.
    BaseSessionListFragment_MembersInjector.injectTelemetry(instance, telemetryProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SessionListFragment instance, SessionListPresenter presenter) {
    // A plain field write, reachable because the injector is in the fragment's package and the
    // field is protected.
    instance.presenter = presenter;
  }
}
