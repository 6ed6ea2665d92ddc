/*
 * Hands a VideoRoomVideoChatGridFragment its grid presenter for Dagger's MembersInjector
 * interface. The provider stored at construction is read once in each injectMembers call. The
 * static setter assigns the returned presenter straight into the fragment's field, which must be
 * visible from this package.
 */
package com.zalviren.carbon.view.videochat.videoroom.grid;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoRoomVideoChatGridFragment_MembersInjector
    implements MembersInjector<VideoRoomVideoChatGridFragment> {
  private final Provider<VideoRoomVideoChatGridPresenter> presenterVideoRoomVideoChatGridProvider;

  public VideoRoomVideoChatGridFragment_MembersInjector(
      Provider<VideoRoomVideoChatGridPresenter> presenterVideoRoomVideoChatGridProvider) {
    this.presenterVideoRoomVideoChatGridProvider = presenterVideoRoomVideoChatGridProvider;
  }

  public static MembersInjector<VideoRoomVideoChatGridFragment> create(
      Provider<VideoRoomVideoChatGridPresenter> presenterVideoRoomVideoChatGridProvider) {
    return new VideoRoomVideoChatGridFragment_MembersInjector(
        presenterVideoRoomVideoChatGridProvider);
  }

  @Override
  public void injectMembers(VideoRoomVideoChatGridFragment instance) {
    // If get() throws, the setter is never reached and the fragment's field keeps its previous
    // value.
    injectPresenterVideoRoomVideoChatGrid(
        instance, presenterVideoRoomVideoChatGridProvider.get());
  }

  public static void injectPresenterVideoRoomVideoChatGrid(
      VideoRoomVideoChatGridFragment instance,
      VideoRoomVideoChatGridPresenter presenterVideoRoomVideoChatGrid) {
    instance.presenterVideoRoomVideoChatGrid = presenterVideoRoomVideoChatGrid;
  }
}
