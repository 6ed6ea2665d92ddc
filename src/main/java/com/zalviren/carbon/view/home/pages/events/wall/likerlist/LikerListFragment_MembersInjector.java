/*
 * Fills the @Inject fields of the liker list fragment from three providers. Each injectMembers
 * call runs the base class's telemetry injection first, then sets the presenter, then sets this
 * class's own telemetry field. Each injection calls get() on every provider once, so whether
 * instances are shared depends on the providers' scopes.
 */
package com.zalviren.carbon.view.home.pages.events.wall.likerlist;

import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LikerListFragment_MembersInjector implements MembersInjector<LikerListFragment> {
  /**
   * Feeds the telemetry field declared in the base attendee list fragment, which is separate from
   * the field set by injectTelemetry here.
   */
  private final Provider<CarbonTelemetryListener> baseTelemetryProvider;

  private final Provider<LikerListPresenter> presenterProvider;

  private final Provider<CarbonTelemetryListener> telemetryProvider;

  public LikerListFragment_MembersInjector(Provider<CarbonTelemetryListener> baseTelemetryProvider,
      Provider<LikerListPresenter> presenterProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    this.baseTelemetryProvider = baseTelemetryProvider;
    this.presenterProvider = presenterProvider;
    this.telemetryProvider = telemetryProvider;
  }

  public static MembersInjector<LikerListFragment> create(
      Provider<CarbonTelemetryListener> baseTelemetryProvider,
      Provider<LikerListPresenter> presenterProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    return new LikerListFragment_MembersInjector(baseTelemetryProvider, presenterProvider, telemetryProvider);
  }

  @Override
  public void injectMembers(LikerListFragment instance) {
    // Base-class fields are set before this class's own fields, so the subclass values are the
    // ones last written.
    BaseAttendeeListFragment_MembersInjector.injectTelemetry(instance, baseTelemetryProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectTelemetry(instance, telemetryProvider.get());
  }

  public static void injectPresenter(LikerListFragment instance, LikerListPresenter presenter) {
    // Writes the protected field directly, so this injector has to stay in the fragment's package.
    instance.presenter = presenter;
  }

  public static void injectTelemetry(LikerListFragment instance,
      CarbonTelemetryListener telemetry) {
    instance.telemetry = telemetry;
  }
}
