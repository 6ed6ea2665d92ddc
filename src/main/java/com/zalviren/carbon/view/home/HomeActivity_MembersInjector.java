/*
 * Fills four fields of a HomeActivity (presenter, URI opener, review manager and telemetry
 * listener) by taking one value from each held Provider. create wraps the providers in an
 * injector. injectMembers then calls get on each provider in turn and passes the result to the
 * matching static inject method. That method assigns the field directly, so the target fields must
 * be visible from this package.
 */
package com.zalviren.carbon.view.home;

import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<HomeActivityPresenter> presenterProvider;

  private final Provider<OpenUriProvider> openUriProvider;

  private final Provider<CarbonReviewManager> reviewManagerProvider;

  private final Provider<CarbonTelemetryListener> telemetryProvider;

  /**
   * Providers are stored as given and not resolved here; each injectMembers call asks every
   * provider for a value again.
   */
  public HomeActivity_MembersInjector(Provider<HomeActivityPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider,
      Provider<CarbonReviewManager> reviewManagerProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    this.presenterProvider = presenterProvider;
    this.openUriProvider = openUriProvider;
    this.reviewManagerProvider = reviewManagerProvider;
    this.telemetryProvider = telemetryProvider;
  }

  public static MembersInjector<HomeActivity> create(
      Provider<HomeActivityPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider,
      Provider<CarbonReviewManager> reviewManagerProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    return new HomeActivity_MembersInjector(presenterProvider, openUriProvider, reviewManagerProvider, telemetryProvider);
  }

  /**
   * These static setters let a caller assign a single field without building an injector; no null
   * check is made, so a null argument simply clears the field.
   */
  public static void injectOpenUriProvider(HomeActivity instance, OpenUriProvider openUriProvider) {
    instance.openUriProvider = openUriProvider;
  }

  public static void injectPresenter(HomeActivity instance, HomeActivityPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectReviewManager(HomeActivity instance,
      CarbonReviewManager reviewManager) {
    instance.reviewManager = reviewManager;
  }

  public static void injectTelemetry(HomeActivity instance,
      CarbonTelemetryListener telemetry) {
    instance.telemetry = telemetry;
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // Fields are set in a fixed order, presenter first and telemetry last; if any provider's get
    // throws, the fields after it stay unassigned.
    injectPresenter(instance, presenterProvider.get());
    injectOpenUriProvider(instance, openUriProvider.get());
    injectReviewManager(instance, reviewManagerProvider.get());
    injectTelemetry(instance, telemetryProvider.get());
  }
}
