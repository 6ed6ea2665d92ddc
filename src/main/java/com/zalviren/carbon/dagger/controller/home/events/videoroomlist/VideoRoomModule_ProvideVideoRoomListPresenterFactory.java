/*
 * Builds a VideoRoomListPresenter from two collaborators. It resolves an EventInteractor and a
 * VideoChatInteractor from their providers and passes both to VideoRoomModule's
 * provideVideoRoomListPresenter, and a null result is rejected. The factory holds the module and
 * both providers but no presenter, so each get() goes through the module again.
 */
package com.zalviren.carbon.dagger.controller.home.events.videoroomlist;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.videochat.VideoChatInteractor;
import com.zalviren.carbon.view.home.pages.events.videoroomlist.VideoRoomListPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoRoomModule_ProvideVideoRoomListPresenterFactory implements Provider<VideoRoomListPresenter> {
  private final VideoRoomModule module;

  private final Provider<EventInteractor> eventInteractorProvider;

  private final Provider<VideoChatInteractor> videoChatInteractorProvider;

  public VideoRoomModule_ProvideVideoRoomListPresenterFactory(VideoRoomModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<VideoChatInteractor> videoChatInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
    this.videoChatInteractorProvider = videoChatInteractorProvider;
  }

  @Override
  public VideoRoomListPresenter get() {
    // Java evaluates arguments left to right, so the event interactor is resolved before the video
    // chat interactor. This order matters if either provider has side effects or throws.
    return provideVideoRoomListPresenter(module, eventInteractorProvider.get(), videoChatInteractorProvider.get());
  }

  public static VideoRoomModule_ProvideVideoRoomListPresenterFactory create(
      VideoRoomModule module, Provider<EventInteractor> eventInteractorProvider,
      Provider<VideoChatInteractor> videoChatInteractorProvider) {
    return new VideoRoomModule_ProvideVideoRoomListPresenterFactory(module, eventInteractorProvider, videoChatInteractorProvider);
  }

  public static VideoRoomListPresenter provideVideoRoomListPresenter(VideoRoomModule instance,
      EventInteractor eventInteractor, VideoChatInteractor videoChatInteractor) {
    // The two interactors must be passed in the same order the module method declares them. A null
    // presenter raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideVideoRoomListPresenter(eventInteractor, videoChatInteractor));
  }
}
