/*
 * Supplies a GlobalSearchToolbarFragment with its presenter, an OpenUriProvider and a telemetry
 * listener through Dagger's MembersInjector contract. Three Providers are captured at construction
 * or by create(). injectMembers resolves each one with get() and passes the value to the matching
 * static method, which writes the fragment's field directly.
 */
package com.zalviren.carbon.view.home.pages.events.landing.search;

import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GlobalSearchToolbarFragment_MembersInjector implements MembersInjector<GlobalSearchToolbarFragment> {
  private final Provider<GlobalSearchToolbarPresenter> presenterProvider;

  /**
   * Despite the name, this holds a Provider of OpenUriProvider; only its get() result lands in the
   * fragment.
   */
  private final Provider<OpenUriProvider> openUriProvider;

  private final Provider<CarbonTelemetryListener> telemetryProvider;

  public GlobalSearchToolbarFragment_MembersInjector(
      Provider<GlobalSearchToolbarPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    this.presenterProvider = presenterProvider;
    this.openUriProvider = openUriProvider;
    this.telemetryProvider = telemetryProvider;
  }

  public static MembersInjector<GlobalSearchToolbarFragment> create(
      Provider<GlobalSearchToolbarPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    return new GlobalSearchToolbarFragment_MembersInjector(presenterProvider, openUriProvider, telemetryProvider);
  }

  /**
   * The presenter is set first, then the URI opener, then telemetry. Each call re-reads every
   * Provider, so injecting again replaces all three fields.
   */
  @Override
  public void injectMembers(GlobalSearchToolbarFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectOpenUriProvider(instance, openUriProvider.get());
    injectTelemetry(instance, telemetryProvider.get());
  }

  public static void injectPresenter(GlobalSearchToolbarFragment instance,
      GlobalSearchToolbarPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * These are plain field writes with no null check, so a null argument leaves the field null.
   */
  public static void injectOpenUriProvider(GlobalSearchToolbarFragment instance,
      OpenUriProvider openUriProvider) {
    instance.openUriProvider = openUriProvider;
  }

  public static void injectTelemetry(GlobalSearchToolbarFragment instance,
      CarbonTelemetryListener telemetry) {
    instance.telemetry = telemetry;
  }
}
