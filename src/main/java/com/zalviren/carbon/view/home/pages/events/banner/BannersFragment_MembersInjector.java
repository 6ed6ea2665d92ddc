/*
 * Fills a BannersFragment's three injected fields, the banner presenter, the link opener and the
 * telemetry listener, from the providers it is built with. injectMembers asks each provider for
 * one value per call and writes the fields in that order, and the static inject methods set a
 * single field each, so a field can also be set without a provider.
 */
package com.zalviren.carbon.view.home.pages.events.banner;

import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BannersFragment_MembersInjector implements MembersInjector<BannersFragment> {
    private final Provider<BannerPresenter> bannerPresenterProvider;

    private final Provider<OpenUriProvider> openUriProvider;

    private final Provider<CarbonTelemetryListener> telemetryProvider;

    /**
     * Keeps the providers themselves, not their values, so each injection asks them again.
     */
    public BannersFragment_MembersInjector(
                                           Provider<BannerPresenter> bannerPresenterProvider,
                                           Provider<OpenUriProvider> openUriProvider,
                                           Provider<CarbonTelemetryListener> telemetryProvider) {

    this.bannerPresenterProvider = bannerPresenterProvider;
    this.openUriProvider = openUriProvider;
    this.telemetryProvider = telemetryProvider;
  }

  /**
   * Static factory with the same result as the constructor.
   */
  public static MembersInjector<BannersFragment> create(
                      Provider<BannerPresenter> bannerPresenterProvider,
                      Provider<OpenUriProvider> openUriProvider,
                      Provider<CarbonTelemetryListener> telemetryProvider) {

    return
        new BannersFragment_MembersInjector(
                      bannerPresenterProvider,
                      openUriProvider,
                      telemetryProvider);
  }

  @Override
  public void injectMembers(BannersFragment instance) {

    // Each get() happens at injection time, so a provider that creates new objects gives each
    // fragment its own instance.
    injectBannerPresenter(instance, bannerPresenterProvider.get());
    injectOpenUriProvider(instance, openUriProvider.get());
    injectTelemetry(instance, telemetryProvider.get());

  }

  /**
   * Writes the field directly, which works because the field is protected and this class is in the
   * same package.
   */
  public static void injectBannerPresenter(BannersFragment instance, BannerPresenter bannerPresenter) {
    instance.bannerPresenter = bannerPresenter;
  }

  public static void injectOpenUriProvider(BannersFragment instance, OpenUriProvider openUriProvider) {
    instance.openUriProvider = openUriProvider;
  }

  public static void injectTelemetry(BannersFragment instance, CarbonTelemetryListener telemetry) {
    instance.telemetry = telemetry;
  }
}
