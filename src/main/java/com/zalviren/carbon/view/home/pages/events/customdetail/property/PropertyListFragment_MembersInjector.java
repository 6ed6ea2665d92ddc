/*
 * Fills the fragment's three injected fields, the presenter, the open-URI provider and the
 * telemetry listener, from the providers it was built with. The constructor only stores the
 * providers. Each call to injectMembers asks every provider for a value once, in the order
 * presenter, open-URI provider, telemetry. Each value is then written straight into its field
 * through a static helper. The helpers can assign the protected fields because this class is in
 * the fragment's package.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.property;

import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PropertyListFragment_MembersInjector implements MembersInjector<PropertyListFragment> {
  private final Provider<PropertyListPresenter> presenterProvider;

  private final Provider<OpenUriProvider> openUriProvider;

  private final Provider<CarbonTelemetryListener> telemetryProvider;

  /**
   * No provider is asked for a value here, so objects are fetched only when injection happens.
   */
  public PropertyListFragment_MembersInjector(Provider<PropertyListPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider, Provider<CarbonTelemetryListener> telemetryProvider) {
    this.presenterProvider = presenterProvider;
    this.openUriProvider = openUriProvider;
    this.telemetryProvider = telemetryProvider;
  }

  public static MembersInjector<PropertyListFragment> create(
      Provider<PropertyListPresenter> presenterProvider, Provider<OpenUriProvider> openUriProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    return new PropertyListFragment_MembersInjector(presenterProvider, openUriProvider, telemetryProvider);
  }

  @Override
  public void injectMembers(PropertyListFragment instance) {
    // Every injection asks each provider again, so whether instances are shared depends on the
    // providers.
    injectPresenter(instance, presenterProvider.get());
    injectOpenUriProvider(instance, openUriProvider.get());
    injectTelemetry(instance, telemetryProvider.get());
  }

  /**
   * A direct field write, usable on its own to set just the presenter, for example with a test
   * double.
   */
  public static void injectPresenter(PropertyListFragment instance, PropertyListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectOpenUriProvider(PropertyListFragment instance, OpenUriProvider openUriProvider) {
    instance.openUriProvider = openUriProvider;
  }

  public static void injectTelemetry(PropertyListFragment instance, CarbonTelemetryListener telemetry) {
    instance.telemetry = telemetry;
  }
}
