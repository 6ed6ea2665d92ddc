/*
 * Fills the injectable fields of a LiveStreamDetailToolbarFragment from three Providers. The
 * providers are stored once, either directly or through create. Each injectMembers call asks every
 * Provider for a value and passes it to the matching static setter, which writes straight to the
 * fragment's field.
 */
package com.zalviren.carbon.view.home.pages.events.livestream;

import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveStreamDetailToolbarFragment_MembersInjector implements MembersInjector<LiveStreamDetailToolbarFragment> {
  private final Provider<LiveStreamDetailToolbarPresenter> presenterLiveStreamDetailProvider;

  private final Provider<CarbonTelemetryListener> telemetryProvider;

  private final Provider<OpenUriProvider> openUriProvider;

  public LiveStreamDetailToolbarFragment_MembersInjector(
      Provider<LiveStreamDetailToolbarPresenter> presenterLiveStreamDetailProvider,
      Provider<CarbonTelemetryListener> telemetryProvider,
      Provider<OpenUriProvider> openUriProvider) {
    this.presenterLiveStreamDetailProvider = presenterLiveStreamDetailProvider;
    this.telemetryProvider = telemetryProvider;
    this.openUriProvider = openUriProvider;
  }

  public static MembersInjector<LiveStreamDetailToolbarFragment> create(
      Provider<LiveStreamDetailToolbarPresenter> presenterLiveStreamDetailProvider,
      Provider<CarbonTelemetryListener> telemetryProvider,
      Provider<OpenUriProvider> openUriProvider) {
    return new LiveStreamDetailToolbarFragment_MembersInjector(presenterLiveStreamDetailProvider, telemetryProvider, openUriProvider);
  }

  @Override
  public void injectMembers(LiveStreamDetailToolbarFragment instance) {
    // Each Provider is queried on every call, so whether two fragments share an instance depends
    // on how that Provider is bound, not on this class.
    injectPresenterLiveStreamDetail(instance, presenterLiveStreamDetailProvider.get());
    injectTelemetry(instance, telemetryProvider.get());
    injectOpenUriProvider(instance, openUriProvider.get());
  }

  /**
   * Static, so a single field can be set without building an injector. The target field is
   * assigned directly from this package, which is why the fragment field cannot be private.
   */
  public static void injectPresenterLiveStreamDetail(
      LiveStreamDetailToolbarFragment instance,
      LiveStreamDetailToolbarPresenter presenterLiveStreamDetail) {
    instance.presenterLiveStreamDetail = presenterLiveStreamDetail;
  }

  public static void injectTelemetry(
      LiveStreamDetailToolbarFragment instance, CarbonTelemetryListener telemetry) {
    instance.telemetry = telemetry;
  }

  public static void injectOpenUriProvider(LiveStreamDetailToolbarFragment instance,
      OpenUriProvider openUriProvider) {
    instance.openUriProvider = openUriProvider;
  }
}
