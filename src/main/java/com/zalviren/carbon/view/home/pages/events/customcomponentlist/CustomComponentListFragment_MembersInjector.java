/*
 * A Dagger members injector holding one provider for each of the fragment's three dependencies.
 * injectMembers calls each provider and writes the result into the matching fragment field through
 * the static inject methods. Those static methods can also set a single field on their own. create
 * is just a factory for this injector.
 */
package com.zalviren.carbon.view.home.pages.events.customcomponentlist;

import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter, URI opener and telemetry into the fragment's protected fields, each taken
 * from its provider at injection time.
 */
public final class CustomComponentListFragment_MembersInjector implements MembersInjector<CustomComponentListFragment> {
  private final Provider<CustomComponentListPresenter> presenterProvider;

  private final Provider<OpenUriProvider> openUriProvider;

  private final Provider<CarbonTelemetryListener> telemetryProvider;

  public CustomComponentListFragment_MembersInjector(Provider<CustomComponentListPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    this.presenterProvider = presenterProvider;
    this.openUriProvider = openUriProvider;
    this.telemetryProvider = telemetryProvider;
  }

  public static MembersInjector<CustomComponentListFragment> create(
      Provider<CustomComponentListPresenter> presenterProvider, Provider<OpenUriProvider> openUriProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    return new CustomComponentListFragment_MembersInjector(presenterProvider, openUriProvider, telemetryProvider);
  }

  /**
   * The static setters assign the fields directly, so those fields have to be visible to this
   * class in the same package rather than private.
   */
  public static void injectOpenUriProvider(CustomComponentListFragment instance,
      OpenUriProvider openUriProvider) {
    instance.openUriProvider = openUriProvider;
  }

  public static void injectPresenter(CustomComponentListFragment instance, CustomComponentListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectTelemetry(CustomComponentListFragment instance,
      CarbonTelemetryListener telemetry) {
    instance.telemetry = telemetry;
  }

  /**
   * Must run before initPresenter reads the presenter field, or that field is null.
   */
  @Override
  public void injectMembers(CustomComponentListFragment instance) {
    // The order is presenter, URI opener, then telemetry. Whether each get() returns a shared or a
    // new instance depends on how that provider is scoped.
    injectPresenter(instance, presenterProvider.get());
    injectOpenUriProvider(instance, openUriProvider.get());
    injectTelemetry(instance, telemetryProvider.get());
  }
}
