/*
 * Supplies an AmazonPlayerActivity with its presenter, player interactor, URI opener and telemetry
 * listener from four providers. injectMembers calls get() on each provider once per call, in a
 * fixed order, and passes each result to a static setter that writes the matching activity field.
 * The static setters can also be called alone to fill a single field. Because the setters assign
 * the fields from another class, those fields must not be private.
 */
package com.zalviren.carbon.view.amazon;

import com.zalviren.carbon.provider.manager.amazonplayer.AmazonPlayerInteractor;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AmazonPlayerActivity_MembersInjector implements MembersInjector<AmazonPlayerActivity> {
  private final Provider<AmazonPlayerActivityPresenter> presenterAmazonPlayerProvider;

  private final Provider<AmazonPlayerInteractor> amazonPlayerInteractorProvider;

  private final Provider<OpenUriProvider> openUriProvider;

  private final Provider<CarbonTelemetryListener> telemetryProvider;

  /**
   * Stores the providers as given, with no null checks here, so a null provider only fails later
   * when injectMembers calls get() on it.
   */
  public AmazonPlayerActivity_MembersInjector(
      Provider<AmazonPlayerActivityPresenter> presenterAmazonPlayerProvider,
      Provider<AmazonPlayerInteractor> amazonPlayerInteractorProvider,
      Provider<OpenUriProvider> openUriProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    this.presenterAmazonPlayerProvider = presenterAmazonPlayerProvider;
    this.amazonPlayerInteractorProvider = amazonPlayerInteractorProvider;
    this.openUriProvider = openUriProvider;
    this.telemetryProvider = telemetryProvider;
  }

  /**
   * Static factory with the same effect as the constructor, returned as the MembersInjector
   * interface type.
   */
  public static MembersInjector<AmazonPlayerActivity> create(
      Provider<AmazonPlayerActivityPresenter> presenterAmazonPlayerProvider,
      Provider<AmazonPlayerInteractor> amazonPlayerInteractorProvider,
      Provider<OpenUriProvider> openUriProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    return new AmazonPlayerActivity_MembersInjector(presenterAmazonPlayerProvider, amazonPlayerInteractorProvider, openUriProvider, telemetryProvider);
  }

  @Override
  public void injectMembers(AmazonPlayerActivity instance) {
    // Every call to injectMembers calls get() again, so whether the activity gets a new or a
    // shared object depends on the provider passed in.
    injectPresenterAmazonPlayer(instance, presenterAmazonPlayerProvider.get());
    injectAmazonPlayerInteractor(instance, amazonPlayerInteractorProvider.get());
    injectOpenUriProvider(instance, openUriProvider.get());
    injectTelemetry(instance, telemetryProvider.get());
  }

  /**
   * Overwrites any value already in the field; calling it twice leaves the second value.
   */
  public static void injectPresenterAmazonPlayer(AmazonPlayerActivity instance,
      AmazonPlayerActivityPresenter presenterAmazonPlayer) {
    instance.presenterAmazonPlayer = presenterAmazonPlayer;
  }

  public static void injectAmazonPlayerInteractor(AmazonPlayerActivity instance,
      AmazonPlayerInteractor amazonPlayerInteractor) {
    instance.amazonPlayerInteractor = amazonPlayerInteractor;
  }

  public static void injectOpenUriProvider(AmazonPlayerActivity instance,
      OpenUriProvider openUriProvider) {
    instance.openUriProvider = openUriProvider;
  }

  public static void injectTelemetry(AmazonPlayerActivity instance,
      CarbonTelemetryListener telemetry) {
    instance.telemetry = telemetry;
  }
}
