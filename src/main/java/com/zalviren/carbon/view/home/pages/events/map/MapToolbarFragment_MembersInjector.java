/*
 * Sets MapToolbarFragment's presenter and telemetry fields. injectMembers takes one value from
 * each stored Provider, presenter first, and passes it to a static setter that assigns the field
 * directly.
 */
package com.zalviren.carbon.view.home.pages.events.map;

import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapToolbarFragment_MembersInjector implements MembersInjector<MapToolbarFragment> {
  private final Provider<MapToolbarPresenter> presenterProvider;

  private final Provider<CarbonTelemetryListener> telemetryProvider;

  public MapToolbarFragment_MembersInjector(Provider<MapToolbarPresenter> presenterProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    this.presenterProvider = presenterProvider;
    this.telemetryProvider = telemetryProvider;
  }

  public static MembersInjector<MapToolbarFragment> create(
      Provider<MapToolbarPresenter> presenterProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    return new MapToolbarFragment_MembersInjector(presenterProvider, telemetryProvider);
  }

  @Override
  public void injectMembers(MapToolbarFragment instance) {
    // MapToolbarFragment's initPresenter returns this field, so it stays null until injectMembers
    // has run.
    injectPresenter(instance, presenterProvider.get());
    injectTelemetry(instance, telemetryProvider.get());
  }

  public static void injectPresenter(MapToolbarFragment instance, MapToolbarPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectTelemetry(MapToolbarFragment instance,
      CarbonTelemetryListener telemetry) {
    instance.telemetry = telemetry;
  }
}
