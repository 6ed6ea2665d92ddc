/*
 * Dagger members injector for VideoRoomListFragment. It holds one provider per injected field, and
 * injectMembers pulls a value from each provider and writes it straight into the fragment's
 * presenterVideoRoomList and telemetry fields.
 */
package com.zalviren.carbon.view.home.pages.events.videoroomlist;

import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoRoomListFragment_MembersInjector implements MembersInjector<VideoRoomListFragment> {
  private final Provider<VideoRoomListPresenter> presenterVideoRoomListProvider;

  private final Provider<CarbonTelemetryListener> telemetryProvider;

  public VideoRoomListFragment_MembersInjector(
      Provider<VideoRoomListPresenter> presenterVideoRoomListProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    this.presenterVideoRoomListProvider = presenterVideoRoomListProvider;
    this.telemetryProvider = telemetryProvider;
  }

  public static MembersInjector<VideoRoomListFragment> create(
      Provider<VideoRoomListPresenter> presenterVideoRoomListProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    return new VideoRoomListFragment_MembersInjector(presenterVideoRoomListProvider, telemetryProvider);
  }

  @Override
  public void injectMembers(VideoRoomListFragment instance) {
    // Each call asks the providers again, so whether the same presenter or telemetry instance is
    // reused depends on how those providers are scoped.
    injectPresenterVideoRoomList(instance, presenterVideoRoomListProvider.get());
    injectTelemetry(instance, telemetryProvider.get());
  }

  public static void injectPresenterVideoRoomList(VideoRoomListFragment instance,
      VideoRoomListPresenter presenterVideoRoomList) {
    // The direct field write needs the fragment field to be non-private and visible from this
    // package.
    instance.presenterVideoRoomList = presenterVideoRoomList;
  }

  public static void injectTelemetry(VideoRoomListFragment instance,
      CarbonTelemetryListener telemetry) {
    instance.telemetry = telemetry;
  }
}
