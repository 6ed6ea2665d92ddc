/*
 * Dagger members injector for WallListFragment. It holds providers for the presenter and telemetry
 * listener, takes one value from each per injection, and writes it straight into the fragment's
 * fields, so those fields must stay non-private.
 */
package com.zalviren.carbon.view.home.pages.events.wall.list;

import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WallListFragment_MembersInjector implements MembersInjector<WallListFragment> {
  private final Provider<WallListPresenter> presenterProvider;

  private final Provider<CarbonTelemetryListener> telemetryProvider;

  public WallListFragment_MembersInjector(Provider<WallListPresenter> presenterProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    this.presenterProvider = presenterProvider;
    this.telemetryProvider = telemetryProvider;
  }

  public static MembersInjector<WallListFragment> create(
      Provider<WallListPresenter> presenterProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    return new WallListFragment_MembersInjector(presenterProvider, telemetryProvider);
  }

  @Override
  public void injectMembers(WallListFragment instance) {
    // The presenter is assigned before telemetry. Each call asks both providers again, so whether
    // the same instances return depends on how they are bound.
    injectPresenter(instance, presenterProvider.get());
    injectTelemetry(instance, telemetryProvider.get());
  }

  public static void injectPresenter(WallListFragment instance, WallListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectTelemetry(WallListFragment instance,
      CarbonTelemetryListener telemetry) {
    instance.telemetry = telemetry;
  }
}
