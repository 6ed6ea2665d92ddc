/*
 * Dagger member injection for the custom detail fragment. The injector holds three providers, and
 * injectMembers asks each one for a value and writes it into the fragment through the matching
 * static inject method. Those static methods assign the field directly and never touch the
 * providers, so they can also be called on their own.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail;

import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter, URI opener and telemetry into the fragment's protected fields, each taken
 * from its provider at injection time.
 */
public final class CustomDetailToolbarFragment_MembersInjector implements MembersInjector<CustomDetailToolbarFragment> {
  private final Provider<CustomDetailPresenter> presenterProvider;

  private final Provider<OpenUriProvider> openUriProvider;

  private final Provider<CarbonTelemetryListener> telemetryProvider;

  public CustomDetailToolbarFragment_MembersInjector(Provider<CustomDetailPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    this.presenterProvider = presenterProvider;
    this.openUriProvider = openUriProvider;
    this.telemetryProvider = telemetryProvider;
  }

  /**
   * Stores the providers only. Nothing is requested from them until injectMembers runs.
   */
  public static MembersInjector<CustomDetailToolbarFragment> create(
      Provider<CustomDetailPresenter> presenterProvider, Provider<OpenUriProvider> openUriProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    return new CustomDetailToolbarFragment_MembersInjector(presenterProvider, openUriProvider, telemetryProvider);
  }

  public static void injectOpenUriProvider(CustomDetailToolbarFragment instance,
      OpenUriProvider openUriProvider) {
    instance.openUriProvider = openUriProvider;
  }

  public static void injectPresenter(CustomDetailToolbarFragment instance, CustomDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectTelemetry(CustomDetailToolbarFragment instance,
      CarbonTelemetryListener telemetry) {
    instance.telemetry = telemetry;
  }

  /**
   * Must run before initPresenter reads the presenter field, or that field is null.
   */
  @Override
  public void injectMembers(CustomDetailToolbarFragment instance) {
    // Fields are set in the order presenter, URI opener, telemetry. Every call asks each provider
    // again, so whether two fragments share an instance depends on how the provider is scoped.
    injectPresenter(instance, presenterProvider.get());
    injectOpenUriProvider(instance, openUriProvider.get());
    injectTelemetry(instance, telemetryProvider.get());
  }
}
