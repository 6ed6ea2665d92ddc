/*
 * Injects four dependencies into an EventLandingFragment: its presenter, an OpenUriProvider, a
 * CarbonReviewManager and a telemetry listener. Each dependency arrives as a Provider stored in a
 * final field at construction. injectMembers pulls a value from each Provider and hands it to the
 * matching static setter, which writes the fragment's field. Because the assignments live in the
 * static setters, those setters can also be called on their own.
 */
package com.zalviren.carbon.view.home.pages.events.landing;

import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventLandingFragment_MembersInjector implements MembersInjector<EventLandingFragment> {
  private final Provider<EventLandingPresenter> presenterProvider;

  /**
   * Despite the name, this holds a Provider of OpenUriProvider; its get() yields the
   * OpenUriProvider itself.
   */
  private final Provider<OpenUriProvider> openUriProvider;

  private final Provider<CarbonReviewManager> reviewManagerProvider;

  private final Provider<CarbonTelemetryListener> telemetryProvider;

  public EventLandingFragment_MembersInjector(Provider<EventLandingPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider,
      Provider<CarbonReviewManager> reviewManagerProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    this.presenterProvider = presenterProvider;
    this.openUriProvider = openUriProvider;
    this.reviewManagerProvider = reviewManagerProvider;
    this.telemetryProvider = telemetryProvider;
  }

  public static MembersInjector<EventLandingFragment> create(
      Provider<EventLandingPresenter> presenterProvider, Provider<OpenUriProvider> openUriProvider,
      Provider<CarbonReviewManager> reviewManagerProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    return new EventLandingFragment_MembersInjector(presenterProvider, openUriProvider, reviewManagerProvider, telemetryProvider);
  }

  /**
   * Fields are set in this order: presenter, URI opener, review manager, telemetry. If a get()
   * throws, fields set before it stay set and the later ones stay untouched.
   */
  @Override
  public void injectMembers(EventLandingFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectOpenUriProvider(instance, openUriProvider.get());
    injectReviewManager(instance, reviewManagerProvider.get());
    injectTelemetry(instance, telemetryProvider.get());
  }

  public static void injectPresenter(EventLandingFragment instance,
      EventLandingPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectOpenUriProvider(EventLandingFragment instance,
      OpenUriProvider openUriProvider) {
    instance.openUriProvider = openUriProvider;
  }

  /**
   * Writes the field directly, so reviewManager must be visible within this package.
   */
  public static void injectReviewManager(EventLandingFragment instance,
      CarbonReviewManager reviewManager) {
    instance.reviewManager = reviewManager;
  }

  public static void injectTelemetry(EventLandingFragment instance,
      CarbonTelemetryListener telemetry) {
    instance.telemetry = telemetry;
  }
}
