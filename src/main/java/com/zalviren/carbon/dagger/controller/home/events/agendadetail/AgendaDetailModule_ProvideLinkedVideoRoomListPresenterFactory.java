/*
 * Supplies LinkedVideoRoomListPresenter objects by giving an AgendaDetailModule the
 * VideoChatInteractor drawn from its provider. get() resolves that one dependency and routes it
 * through the static provide method, where the module builds the presenter and a null result is
 * rejected.
 */
package com.zalviren.carbon.dagger.controller.home.events.agendadetail;

import com.zalviren.carbon.provider.network.interactor.videochat.VideoChatInteractor;
import com.zalviren.carbon.view.home.pages.events.customdetail.videoRoomList.LinkedVideoRoomListPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AgendaDetailModule_ProvideLinkedVideoRoomListPresenterFactory implements Provider<LinkedVideoRoomListPresenter> {
  private final AgendaDetailModule module;

  private final Provider<VideoChatInteractor> videoChatInteractorProvider;

  public AgendaDetailModule_ProvideLinkedVideoRoomListPresenterFactory(AgendaDetailModule module,
      Provider<VideoChatInteractor> videoChatInteractorProvider) {
    this.module = module;
    this.videoChatInteractorProvider = videoChatInteractorProvider;
  }

  @Override
  public LinkedVideoRoomListPresenter get() {
    // The interactor is resolved before the module runs, so a failure inside its provider stops
    // construction before any presenter is made.
    return provideLinkedVideoRoomListPresenter(module, videoChatInteractorProvider.get());
  }

  public static AgendaDetailModule_ProvideLinkedVideoRoomListPresenterFactory create(
      AgendaDetailModule module, Provider<VideoChatInteractor> videoChatInteractorProvider) {
    return new AgendaDetailModule_ProvideLinkedVideoRoomListPresenterFactory(module, videoChatInteractorProvider);
  }

  public static LinkedVideoRoomListPresenter provideLinkedVideoRoomListPresenter(
      AgendaDetailModule instance, VideoChatInteractor videoChatInteractor) {
    // Returns the module's presenter unchanged unless it is null, in which case
    // NullPointerException is thrown.
    return Preconditions.checkNotNullFromProvides(instance.provideLinkedVideoRoomListPresenter(videoChatInteractor));
  }
}
