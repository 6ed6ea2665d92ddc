/*
 * Injects a WallPostDetailToolbarFragment's dependencies once the fragment exists. The injector
 * keeps one provider per field and, in injectMembers, asks each provider for a value and writes it
 * straight into the fragment's field. The static inject methods do the same assignment without
 * needing an injector instance.
 */
package com.zalviren.carbon.view.home.pages.events.wall.detail;

import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger member injector. It assigns the presenter and then the telemetry listener directly to the
 * fragment's protected fields.
 */
public final class WallPostDetailToolbarFragment_MembersInjector implements MembersInjector<WallPostDetailToolbarFragment> {
  private final Provider<WallPostDetailPresenter> presenterProvider;

  private final Provider<CarbonTelemetryListener> telemetryProvider;

  public WallPostDetailToolbarFragment_MembersInjector(Provider<WallPostDetailPresenter> presenterProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    this.presenterProvider = presenterProvider;
    this.telemetryProvider = telemetryProvider;
  }

  public static MembersInjector<WallPostDetailToolbarFragment> create(
      Provider<WallPostDetailPresenter> presenterProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    return new WallPostDetailToolbarFragment_MembersInjector(presenterProvider, telemetryProvider);
  }

  @Override
  public void injectMembers(WallPostDetailToolbarFragment instance) {
    // Each call makes a fresh get() on the providers, so the fragment receives whatever instance
    // each provider returns at that moment. The presenter is always assigned before the telemetry
    // listener.
    injectPresenter(instance, presenterProvider.get());
    injectTelemetry(instance, telemetryProvider.get());
  }

  public static void injectPresenter(WallPostDetailToolbarFragment instance,
      WallPostDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectTelemetry(WallPostDetailToolbarFragment instance,
      CarbonTelemetryListener telemetry) {
    instance.telemetry = telemetry;
  }
}
