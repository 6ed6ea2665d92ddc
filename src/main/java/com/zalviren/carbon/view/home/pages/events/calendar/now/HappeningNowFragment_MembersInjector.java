/*
 * Injects a HappeningNowFragment in two steps. The telemetry field it inherits is written by the
 * static injector of BaseSessionListFragment, and its own presenter field is then written by
 * injectPresenterHappeningNow. Reusing the parent's injector keeps the assignment of the inherited
 * field in one place, while this class sets only the field it declares.
 */
package com.zalviren.carbon.view.home.pages.events.calendar.now;

import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.view.home.pages.events.session.base.BaseSessionListFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HappeningNowFragment_MembersInjector implements MembersInjector<HappeningNowFragment> {
  private final Provider<CarbonTelemetryListener> telemetryProvider;

  private final Provider<HappeningNowFragmentPresenter> presenterHappeningNowProvider;

  public HappeningNowFragment_MembersInjector(
      Provider<CarbonTelemetryListener> telemetryProvider,
      Provider<HappeningNowFragmentPresenter> presenterHappeningNowProvider) {
    this.telemetryProvider = telemetryProvider;
    this.presenterHappeningNowProvider = presenterHappeningNowProvider;
  }

  public static MembersInjector<HappeningNowFragment> create(
      Provider<CarbonTelemetryListener> telemetryProvider,
      Provider<HappeningNowFragmentPresenter> presenterHappeningNowProvider) {
    return new HappeningNowFragment_MembersInjector(telemetryProvider, presenterHappeningNowProvider);
  }

  @Override
  public void injectMembers(HappeningNowFragment instance) {
    // The inherited field is set first and the subclass field second; each value is fetched from
    // its provider just before it is assigned.
    BaseSessionListFragment_MembersInjector.injectTelemetry(instance, telemetryProvider.get());
    injectPresenterHappeningNow(instance, presenterHappeningNowProvider.get());
  }

  public static void injectPresenterHappeningNow(HappeningNowFragment instance,
      HappeningNowFragmentPresenter presenterHappeningNow) {
    instance.presenterHappeningNow = presenterHappeningNow;
  }
}
