/*
 * Fills the presenter and telemetry fields of a LinkedVideoRoomListFragment under Dagger's
 * MembersInjector contract. The constructor, or create(), stores two Providers. Each injectMembers
 * call asks both Providers for a value and writes it straight into the fragment, presenter first
 * and then telemetry. The static inject methods let the same assignments be made without an
 * injector instance.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.videoRoomList;

import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LinkedVideoRoomListFragment_MembersInjector implements MembersInjector<LinkedVideoRoomListFragment> {
  private final Provider<LinkedVideoRoomListPresenter> linkedVideoRoomListPresenterProvider;

  private final Provider<CarbonTelemetryListener> telemetryProvider;

  public LinkedVideoRoomListFragment_MembersInjector(
      Provider<LinkedVideoRoomListPresenter> linkedVideoRoomListPresenterProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    this.linkedVideoRoomListPresenterProvider = linkedVideoRoomListPresenterProvider;
    this.telemetryProvider = telemetryProvider;
  }

  public static MembersInjector<LinkedVideoRoomListFragment> create(
      Provider<LinkedVideoRoomListPresenter> linkedVideoRoomListPresenterProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    return new LinkedVideoRoomListFragment_MembersInjector(linkedVideoRoomListPresenterProvider, telemetryProvider);
  }

  /**
   * Provider.get() runs on every call, so each injected fragment receives whatever the binding
   * supplies at that moment. The fragment's fields must be non-private for these direct writes to
   * compile.
   */
  @Override
  public void injectMembers(LinkedVideoRoomListFragment instance) {
    injectLinkedVideoRoomListPresenter(instance, linkedVideoRoomListPresenterProvider.get());
    injectTelemetry(instance, telemetryProvider.get());
  }

  public static void injectLinkedVideoRoomListPresenter(
      LinkedVideoRoomListFragment instance, LinkedVideoRoomListPresenter linkedVideoRoomListPresenter) {
    instance.linkedVideoRoomListPresenter = linkedVideoRoomListPresenter;
  }

  public static void injectTelemetry(LinkedVideoRoomListFragment instance,
      CarbonTelemetryListener telemetry) {
    instance.telemetry = telemetry;
  }
}
