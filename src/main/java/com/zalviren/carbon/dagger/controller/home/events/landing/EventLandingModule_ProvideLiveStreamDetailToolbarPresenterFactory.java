/*
 * Yields a LiveStreamDetailToolbarPresenter for the injector from EventLandingModule, a Provider
 * of OpenUriProvider and a Provider of telemetry. get() resolves both and forwards them to the
 * static helper. The helper calls the module, which constructs a new
 * LiveStreamDetailToolbarPresenterImpl, and null-checks the presenter.
 */
package com.zalviren.carbon.dagger.controller.home.events.landing;

import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.view.home.pages.events.livestream.LiveStreamDetailToolbarPresenter;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventLandingModule_ProvideLiveStreamDetailToolbarPresenterFactory implements Provider<LiveStreamDetailToolbarPresenter> {
  private final EventLandingModule module;

  private final Provider<OpenUriProvider> openUriProvider;

  private final Provider<CarbonTelemetryListener> telemetryProvider;

  public EventLandingModule_ProvideLiveStreamDetailToolbarPresenterFactory(
      EventLandingModule module, Provider<OpenUriProvider> openUriProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    this.module = module;
    this.openUriProvider = openUriProvider;
    this.telemetryProvider = telemetryProvider;
  }

  @Override
  public LiveStreamDetailToolbarPresenter get() {
    // Both dependencies are resolved on every call, and the module creates a new presenter each
    // time. No instance is shared between calls through this factory.
    return provideLiveStreamDetailToolbarPresenter(module, openUriProvider.get(), telemetryProvider.get());
  }

  public static EventLandingModule_ProvideLiveStreamDetailToolbarPresenterFactory create(
      EventLandingModule module, Provider<OpenUriProvider> openUriProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    return new EventLandingModule_ProvideLiveStreamDetailToolbarPresenterFactory(module, openUriProvider, telemetryProvider);
  }

  public static LiveStreamDetailToolbarPresenter provideLiveStreamDetailToolbarPresenter(
      EventLandingModule instance, OpenUriProvider openUriProvider,
      CarbonTelemetryListener telemetry) {
    // The helper throws NullPointerException if the module ever returns null, instead of passing
    // null to the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideLiveStreamDetailToolbarPresenter(openUriProvider, telemetry));
  }
}
