/*
 * Supplies a VideoRoomParticipantListFragment with a telemetry listener and its participant-list
 * presenter for Dagger's MembersInjector interface. Both providers are held from construction, and
 * injectMembers reads each one once. Telemetry is set through
 * BaseAttendeeListFragment_MembersInjector's setter, and the presenter through this class's own
 * static setter.
 */
package com.zalviren.carbon.view.videochat.videoroom.participants;

import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoRoomParticipantListFragment_MembersInjector
    implements MembersInjector<VideoRoomParticipantListFragment> {
  private final Provider<CarbonTelemetryListener> telemetryProvider;

  private final Provider<VideoRoomParticipantListPresenter> presenterVideoRoomParticipantListProvider;

  public VideoRoomParticipantListFragment_MembersInjector(
      Provider<CarbonTelemetryListener> telemetryProvider,
      Provider<VideoRoomParticipantListPresenter> presenterVideoRoomParticipantListProvider) {
    this.telemetryProvider = telemetryProvider;
    this.presenterVideoRoomParticipantListProvider = presenterVideoRoomParticipantListProvider;
  }

  public static MembersInjector<VideoRoomParticipantListFragment> create(
      Provider<CarbonTelemetryListener> telemetryProvider,
      Provider<VideoRoomParticipantListPresenter> presenterVideoRoomParticipantListProvider) {
    return new VideoRoomParticipantListFragment_MembersInjector(
        telemetryProvider, presenterVideoRoomParticipantListProvider);
  }

  @Override
  public void injectMembers(VideoRoomParticipantListFragment instance) {
    // Telemetry is fetched and set first. If the telemetry provider or its setter throws, the
    // presenter provider is never asked and the presenter field stays unset.
    BaseAttendeeListFragment_MembersInjector.injectTelemetry(instance, telemetryProvider.get());
    injectPresenterVideoRoomParticipantList(
        instance, presenterVideoRoomParticipantListProvider.get());
  }

  public static void injectPresenterVideoRoomParticipantList(
      VideoRoomParticipantListFragment instance,
      VideoRoomParticipantListPresenter presenterVideoRoomParticipantList) {
    // Written directly by this class, so the fragment's field must not be private.
    instance.presenterVideoRoomParticipantList = presenterVideoRoomParticipantList;
  }
}
