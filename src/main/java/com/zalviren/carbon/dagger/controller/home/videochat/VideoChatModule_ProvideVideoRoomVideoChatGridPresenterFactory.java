/*
 * Supplies a VideoRoomVideoChatGridPresenter by resolving Gson and a VideoChatInteractor and
 * passing both to VideoChatModule.provideVideoRoomVideoChatGridPresenter. get() delegates to the
 * static provide method, which rejects a null result.
 */
package com.zalviren.carbon.dagger.controller.home.videochat;

import com.zalviren.carbon.provider.network.interactor.videochat.VideoChatInteractor;
import com.zalviren.carbon.view.videochat.videoroom.grid.VideoRoomVideoChatGridPresenter;
import com.google.gson.Gson;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoChatModule_ProvideVideoRoomVideoChatGridPresenterFactory implements Provider {
    private final VideoChatModule module;

    private final Provider<Gson> gsonProvider;

    private final Provider<VideoChatInteractor> videoChatInteractorProvider;

    public VideoChatModule_ProvideVideoRoomVideoChatGridPresenterFactory(VideoChatModule module,
            Provider<Gson> gsonProvider,
            Provider<VideoChatInteractor> videoChatInteractorProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.videoChatInteractorProvider = videoChatInteractorProvider;
    }

    public static VideoChatModule_ProvideVideoRoomVideoChatGridPresenterFactory create(
            VideoChatModule module, Provider<Gson> gsonProvider,
            Provider<VideoChatInteractor> videoChatInteractorProvider) {
        return new VideoChatModule_ProvideVideoRoomVideoChatGridPresenterFactory(module, gsonProvider, videoChatInteractorProvider);
    }

    public static VideoRoomVideoChatGridPresenter provideVideoRoomVideoChatGridPresenter(
            VideoChatModule instance, Gson gson, VideoChatInteractor videoChatInteractor) {
        // A null presenter from the module is turned into a NullPointerException here.
        return Preconditions.checkNotNullFromProvides(instance.provideVideoRoomVideoChatGridPresenter(gson, videoChatInteractor));
    }

    @Override
    public VideoRoomVideoChatGridPresenter get() {
        // Resolves Gson, then the video chat interactor, on every call. Whether repeated calls
        // share those objects depends on the providers' scoping.
        return provideVideoRoomVideoChatGridPresenter(module, gsonProvider.get(), videoChatInteractorProvider.get());
    }
}
