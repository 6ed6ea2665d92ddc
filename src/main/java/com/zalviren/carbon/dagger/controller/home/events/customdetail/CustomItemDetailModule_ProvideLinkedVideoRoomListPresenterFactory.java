/*
 * Builds LinkedVideoRoomListPresenter objects from CustomItemDetailModule. The presenter depends
 * on a VideoChatInteractor alone, with no EventInteractor. get() resolves that interactor and
 * hands it to the static provideLinkedVideoRoomListPresenter, which calls the module and rejects a
 * null result.
 */
package com.zalviren.carbon.dagger.controller.home.events.customdetail;

import com.zalviren.carbon.provider.network.interactor.videochat.VideoChatInteractor;
import com.zalviren.carbon.view.home.pages.events.customdetail.videoRoomList.LinkedVideoRoomListPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CustomItemDetailModule_ProvideLinkedVideoRoomListPresenterFactory implements Provider<LinkedVideoRoomListPresenter> {
    private final CustomItemDetailModule module;
    /**
     * This is the only dependency; it is read anew on every get() call.
     */
    private final Provider<VideoChatInteractor> videoChatInteractorProvider;

    public CustomItemDetailModule_ProvideLinkedVideoRoomListPresenterFactory(CustomItemDetailModule module, Provider<VideoChatInteractor> videoChatInteractorProvider) {
        this.module = module;
        this.videoChatInteractorProvider = videoChatInteractorProvider;
    }

    public static CustomItemDetailModule_ProvideLinkedVideoRoomListPresenterFactory create(CustomItemDetailModule module, Provider<VideoChatInteractor> videoChatInteractorProvider) {
        return new CustomItemDetailModule_ProvideLinkedVideoRoomListPresenterFactory(module, videoChatInteractorProvider);
    }

    public static LinkedVideoRoomListPresenter provideLinkedVideoRoomListPresenter(CustomItemDetailModule module, VideoChatInteractor videoChatInteractor) {
        // NullPointerException is thrown here if the module method yields null.
        return Preconditions.checkNotNullFromProvides(module.provideLinkedVideoRoomListPresenter(videoChatInteractor));
    }

    @Override
    public LinkedVideoRoomListPresenter get() {
        // The class holds no presenter of its own, so each call produces whatever the module
        // returns for a freshly resolved interactor.
        return provideLinkedVideoRoomListPresenter(this.module, this.videoChatInteractorProvider.get());
    }
}
