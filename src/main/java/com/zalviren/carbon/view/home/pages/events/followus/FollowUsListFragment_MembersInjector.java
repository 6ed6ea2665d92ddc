/*
 * Fills a FollowUsListFragment's presenterFollowUsList and telemetry fields from two Providers
 * held since construction, following Dagger's MembersInjector contract.
 */
package com.zalviren.carbon.view.home.pages.events.followus;

import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowUsListFragment_MembersInjector implements MembersInjector<FollowUsListFragment> {
  private final Provider<FollowUsListPresenter> presenterFollowUsListProvider;

  private final Provider<CarbonTelemetryListener> telemetryProvider;

  public FollowUsListFragment_MembersInjector(
      Provider<FollowUsListPresenter> presenterFollowUsListProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    this.presenterFollowUsListProvider = presenterFollowUsListProvider;
    this.telemetryProvider = telemetryProvider;
  }

  public static MembersInjector<FollowUsListFragment> create(
      Provider<FollowUsListPresenter> presenterFollowUsListProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    return new FollowUsListFragment_MembersInjector(presenterFollowUsListProvider, telemetryProvider);
  }

  /**
   * Reads each Provider once per call and assigns in order: presenter, then telemetry. A fragment
   * injected twice has both fields overwritten with fresh get() results.
   */
  @Override
  public void injectMembers(FollowUsListFragment instance) {
    injectPresenterFollowUsList(instance, presenterFollowUsListProvider.get());
    injectTelemetry(instance, telemetryProvider.get());
  }

  /**
   * Assigns the field directly, so the fragment's field cannot be private. Passing null simply
   * stores null.
   */
  public static void injectPresenterFollowUsList(FollowUsListFragment instance,
      FollowUsListPresenter presenterFollowUsList) {
    instance.presenterFollowUsList = presenterFollowUsList;
  }

  /**
   * Shared by injectMembers and by any caller that already holds a telemetry listener.
   */
  public static void injectTelemetry(FollowUsListFragment instance,
      CarbonTelemetryListener telemetry) {
    instance.telemetry = telemetry;
  }
}
