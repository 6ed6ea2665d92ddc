/*
 * Dagger members injector for AttendeeListFragment. It sets the telemetry listener through the
 * base fragment's injector first, then the presenter, each taken from its provider.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist;

import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AttendeeListFragment_MembersInjector implements MembersInjector<AttendeeListFragment> {
  private final Provider<CarbonTelemetryListener> telemetryProvider;

  private final Provider<AttendeeListPresenter> presenterProvider;

  public AttendeeListFragment_MembersInjector(Provider<CarbonTelemetryListener> telemetryProvider, Provider<AttendeeListPresenter> presenterProvider) {
    this.telemetryProvider = telemetryProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AttendeeListFragment> create(
      Provider<CarbonTelemetryListener> telemetryProvider, Provider<AttendeeListPresenter> presenterProvider) {
    return new AttendeeListFragment_MembersInjector(telemetryProvider, presenterProvider);
  }

  @Override
  public void injectMembers(AttendeeListFragment instance) {
    // Every injectMembers call takes a fresh get() from each provider, so the providers' scopes
    // decide whether fragments share instances.
    BaseAttendeeListFragment_MembersInjector.injectTelemetry(instance, telemetryProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, so other generated injectors can set just the presenter without
   * going through a provider.
   */
  public static void injectPresenter(AttendeeListFragment instance, AttendeeListPresenter presenter) {
    instance.presenter = presenter;
  }
}
