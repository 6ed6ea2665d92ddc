/*
 * Injects two fields of a LearnMoreToolbarFragment from providers held since construction.
 * injectMembers asks each provider for a value on every call, always in the same order, URI opener
 * then telemetry, and writes each value straight into the fragment's package-visible field. The
 * static inject methods perform the same writes for a caller that already holds the values.
 */
package com.zalviren.carbon.view.event.learnmore;

import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for LearnMoreToolbarFragment: the URI opener and telemetry.
 */
public final class LearnMoreToolbarFragment_MembersInjector implements MembersInjector<LearnMoreToolbarFragment> {
  /**
   * Only the provider is kept, so no value is resolved until injectMembers runs.
   */
  private final Provider<OpenUriProvider> openUriProvider;

  private final Provider<CarbonTelemetryListener> telemetryProvider;

  public LearnMoreToolbarFragment_MembersInjector(Provider<OpenUriProvider> openUriProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    this.openUriProvider = openUriProvider;
    this.telemetryProvider = telemetryProvider;
  }

  public static MembersInjector<LearnMoreToolbarFragment> create(
      Provider<OpenUriProvider> openUriProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    return new LearnMoreToolbarFragment_MembersInjector(openUriProvider, telemetryProvider);
  }

  /**
   * Each call does a fresh get(); whether that yields a shared or a new instance depends on how
   * the provider is scoped, which this class does not decide.
   */
  @Override
  public void injectMembers(LearnMoreToolbarFragment instance) {
    injectOpenUriProvider(instance, openUriProvider.get());
    injectTelemetry(instance, telemetryProvider.get());
  }

  public static void injectOpenUriProvider(LearnMoreToolbarFragment instance,
      OpenUriProvider openUriProvider) {
    instance.openUriProvider = openUriProvider;
  }

  public static void injectTelemetry(LearnMoreToolbarFragment instance,
      CarbonTelemetryListener telemetry) {
    instance.telemetry = telemetry;
  }
}
