/*
 * Injects the presenter into a VideoRoomVideoChatFragment for Dagger's MembersInjector interface.
 * The create factory and the constructor both just keep the provider. Nothing is fetched until
 * injectMembers, which asks the provider for one presenter per call and passes it to the static
 * setter.
 */
package com.zalviren.carbon.view.videochat.videoroom;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoRoomVideoChatFragment_MembersInjector
    implements MembersInjector<VideoRoomVideoChatFragment> {
  private final Provider<VideoRoomVideoChatPresenter> presenterVideoRoomVideoChatProvider;

  public VideoRoomVideoChatFragment_MembersInjector(
      Provider<VideoRoomVideoChatPresenter> presenterVideoRoomVideoChatProvider) {
    this.presenterVideoRoomVideoChatProvider = presenterVideoRoomVideoChatProvider;
  }

  public static MembersInjector<VideoRoomVideoChatFragment> create(
      Provider<VideoRoomVideoChatPresenter> presenterVideoRoomVideoChatProvider) {
    return new VideoRoomVideoChatFragment_MembersInjector(presenterVideoRoomVideoChatProvider);
  }

  @Override
  public void injectMembers(VideoRoomVideoChatFragment instance) {
    injectPresenterVideoRoomVideoChat(instance, presenterVideoRoomVideoChatProvider.get());
  }

  public static void injectPresenterVideoRoomVideoChat(VideoRoomVideoChatFragment instance,
      VideoRoomVideoChatPresenter presenterVideoRoomVideoChat) {
    // Each injection overwrites the field, so injecting twice leaves the second presenter in
    // place.
    instance.presenterVideoRoomVideoChat = presenterVideoRoomVideoChat;
  }
}
