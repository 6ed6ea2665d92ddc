/*
 * Fills the fragment's injected fields. The telemetry listener declared on the attendee-list base
 * goes in through that base's injector, then this fragment's presenter.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.detail.members;

import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the telemetry listener inherited from the base fragment and this fragment's presenter.
 */
public final class MemberListFragment_MembersInjector implements MembersInjector<MemberListFragment> {
  private final Provider<CarbonTelemetryListener> telemetryProvider;

  private final Provider<MemberListPresenter> presenterProvider;

  public MemberListFragment_MembersInjector(Provider<CarbonTelemetryListener> telemetryProvider,
      Provider<MemberListPresenter> presenterProvider) {
    this.telemetryProvider = telemetryProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MemberListFragment> create(
      Provider<CarbonTelemetryListener> telemetryProvider,
      Provider<MemberListPresenter> presenterProvider) {
    return new MemberListFragment_MembersInjector(telemetryProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MemberListFragment instance) {
    // Base fields are filled before this class's own field. Each injection calls get on both
    // providers, so whether instances are shared depends on the providers' scoping.
    BaseAttendeeListFragment_MembersInjector.injectTelemetry(instance, telemetryProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the protected field directly, which works only because this class is in the fragment's
   * package.
   */
  public static void injectPresenter(MemberListFragment instance, MemberListPresenter presenter) {
    instance.presenter = presenter;
  }
}
