/*
 * Fills the settings fragment's five injected fields from five providers, one per field, calling
 * get on each every time injectMembers runs. Fields are set in a fixed order: open-URI provider,
 * presenter, review manager, telemetry, then presenterSettings. presenterProvider and
 * presenterSettingsProvider both yield SettingsPresenter and are separate arguments. Whether
 * presenter and presenterSettings hold the same instance therefore depends on how those two
 * providers were built.
 */
package com.zalviren.carbon.view.home.pages.me.settings;

import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<OpenUriProvider> openUriProvider;

  private final Provider<SettingsPresenter> presenterProvider;

  private final Provider<CarbonReviewManager> reviewManagerProvider;

  private final Provider<CarbonTelemetryListener> telemetryProvider;

  private final Provider<SettingsPresenter> presenterSettingsProvider;

  public SettingsFragment_MembersInjector(Provider<OpenUriProvider> openUriProvider,
      Provider<SettingsPresenter> presenterProvider,
      Provider<CarbonReviewManager> reviewManagerProvider,
      Provider<CarbonTelemetryListener> telemetryProvider,
      Provider<SettingsPresenter> presenterSettingsProvider) {
    this.openUriProvider = openUriProvider;
    this.presenterProvider = presenterProvider;
    this.reviewManagerProvider = reviewManagerProvider;
    this.telemetryProvider = telemetryProvider;
    this.presenterSettingsProvider = presenterSettingsProvider;
  }

  /**
   * Takes its arguments in constructor order. The two SettingsPresenter providers can't be told
   * apart by type, so callers must keep their positions: presenterProvider second,
   * presenterSettingsProvider last.
   */
  public static MembersInjector<SettingsFragment> create(Provider<OpenUriProvider> openUriProvider,
      Provider<SettingsPresenter> presenterProvider,
      Provider<CarbonReviewManager> reviewManagerProvider,
      Provider<CarbonTelemetryListener> telemetryProvider,
      Provider<SettingsPresenter> presenterSettingsProvider) {
    return new SettingsFragment_MembersInjector(openUriProvider, presenterProvider, reviewManagerProvider, telemetryProvider, presenterSettingsProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    injectOpenUriProvider(instance, openUriProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectReviewManager(instance, reviewManagerProvider.get());
    injectTelemetry(instance, telemetryProvider.get());
    injectPresenterSettings(instance, presenterSettingsProvider.get());
  }

  /**
   * Each static inject method assigns one field and can be called alone to set that field without
   * the others. This needs the fragment's fields to be visible from this package.
   */
  public static void injectOpenUriProvider(SettingsFragment instance,
      OpenUriProvider openUriProvider) {
    instance.openUriProvider = openUriProvider;
  }

  public static void injectPresenter(SettingsFragment instance, SettingsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectReviewManager(SettingsFragment instance, CarbonReviewManager reviewManager) {
    instance.reviewManager = reviewManager;
  }

  public static void injectTelemetry(SettingsFragment instance, CarbonTelemetryListener telemetry) {
    instance.telemetry = telemetry;
  }

  public static void injectPresenterSettings(SettingsFragment instance,
      SettingsPresenter presenterSettings) {
    instance.presenterSettings = presenterSettings;
  }
}
