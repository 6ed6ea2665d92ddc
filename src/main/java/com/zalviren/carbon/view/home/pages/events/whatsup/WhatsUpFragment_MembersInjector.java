/*
 * Fills a WhatsUpFragment's presenter, URI-opening and telemetry fields from three Dagger
 * providers. The constructor or create stores the providers, and injectMembers takes one value
 * from each and passes it to the static setters, which can also be called alone with a ready
 * value.
 */
package com.zalviren.carbon.view.home.pages.events.whatsup;

import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WhatsUpFragment_MembersInjector
    implements MembersInjector<WhatsUpFragment> {
  /**
   * A fresh get is made on every injectMembers call, so whether fragments share an instance
   * depends on the binding behind each provider.
   */
  private final Provider<WhatsUpPresenter> presenterProvider;

  private final Provider<OpenUriProvider> openUriProvider;

  private final Provider<CarbonTelemetryListener> telemetryProvider;

  public WhatsUpFragment_MembersInjector(Provider<WhatsUpPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider, Provider<CarbonTelemetryListener> telemetryProvider) {
    this.presenterProvider = presenterProvider;
    this.openUriProvider = openUriProvider;
    this.telemetryProvider = telemetryProvider;
  }

  public static MembersInjector<WhatsUpFragment> create(
      Provider<WhatsUpPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider, Provider<CarbonTelemetryListener> telemetryProvider) {
    return new WhatsUpFragment_MembersInjector(presenterProvider, openUriProvider, telemetryProvider);
  }

  /**
   * Assigns the field directly, with no null check.
   */
  public static void injectOpenUriProvider(WhatsUpFragment instance,
      OpenUriProvider openUriProvider) {
    instance.openUriProvider = openUriProvider;
  }

  public static void injectTelemetry(WhatsUpFragment instance,
      CarbonTelemetryListener telemetry) {
    instance.telemetry = telemetry;
  }

  public static void injectPresenter(WhatsUpFragment instance,
      WhatsUpPresenter presenter) {
    instance.presenter = presenter;
  }

  @Override
  public void injectMembers(WhatsUpFragment instance) {
    // Each field is set before injectMembers returns: presenter first, then URI provider, then
    // telemetry.
    injectPresenter(instance, presenterProvider.get());
    injectOpenUriProvider(instance, openUriProvider.get());
    injectTelemetry(instance, telemetryProvider.get());
  }
}
