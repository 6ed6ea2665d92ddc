/*
 * Supplies a OneOnOneVideoChatGridPresenter by resolving a Gson instance and a VideoChatInteractor
 * and handing both to VideoChatModule.provideOneOnOneVideoChatGridPresenter. get() pulls from the
 * providers and then delegates to the static provide method, which applies a null check to the
 * module's result.
 */
package com.zalviren.carbon.dagger.controller.home.videochat;

import com.zalviren.carbon.provider.network.interactor.videochat.VideoChatInteractor;
import com.zalviren.carbon.view.videochat.oneonone.grid.OneOnOneVideoChatGridPresenter;
import com.google.gson.Gson;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoChatModule_ProvideOneOnOneVideoChatGridPresenterFactory implements Provider {
    private final VideoChatModule module;

    /**
     * Provider for the Gson instance that the module passes on to the grid presenter.
     */
    private final Provider<Gson> gsonProvider;

    private final Provider<VideoChatInteractor> videoChatInteractorProvider;

    public VideoChatModule_ProvideOneOnOneVideoChatGridPresenterFactory(VideoChatModule module,
            Provider<Gson> gsonProvider,
            Provider<VideoChatInteractor> videoChatInteractorProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.videoChatInteractorProvider = videoChatInteractorProvider;
    }

    public static VideoChatModule_ProvideOneOnOneVideoChatGridPresenterFactory create(
            VideoChatModule module, Provider<Gson> gsonProvider,
            Provider<VideoChatInteractor> videoChatInteractorProvider) {
        return new VideoChatModule_ProvideOneOnOneVideoChatGridPresenterFactory(module, gsonProvider, videoChatInteractorProvider);
    }

    public static OneOnOneVideoChatGridPresenter provideOneOnOneVideoChatGridPresenter(
            VideoChatModule instance, Gson gson, VideoChatInteractor videoChatInteractor) {
        // A null return from the module raises a NullPointerException here.
        return Preconditions.checkNotNullFromProvides(instance.provideOneOnOneVideoChatGridPresenter(gson, videoChatInteractor));
    }

    @Override
    public OneOnOneVideoChatGridPresenter get() {
        // Gson is resolved before the video chat interactor because arguments are evaluated left
        // to right. Both are requested again on each call.
        return provideOneOnOneVideoChatGridPresenter(module, gsonProvider.get(), videoChatInteractorProvider.get());
    }
}
