/*
 * Supplies a VideoRoomVideoChatPresenter from a FirestoreInteractor, a VideoChatInteractor and an
 * EventInteractor via VideoChatModule.provideVideoRoomVideoChatPresenter. The factory holds the
 * module and the three providers. get() resolves them in order and forwards them to the static
 * provide method, which null-checks the module's result.
 */
package com.zalviren.carbon.dagger.controller.home.videochat;

import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.videochat.VideoChatInteractor;
import com.zalviren.carbon.view.videochat.videoroom.VideoRoomVideoChatPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoChatModule_ProvideVideoRoomVideoChatPresenterFactory implements Provider {
    private final VideoChatModule module;

    private final Provider<FirestoreInteractor> firestoreInteractorProvider;

    private final Provider<VideoChatInteractor> videoChatInteractorProvider;

    private final Provider<EventInteractor> eventInteractorProvider;

    /**
     * The providers are stored as given; construction alone resolves none of them, so dependency
     * objects are only requested when get() runs.
     */
    public VideoChatModule_ProvideVideoRoomVideoChatPresenterFactory(VideoChatModule module,
            Provider<FirestoreInteractor> firestoreInteractorProvider,
            Provider<VideoChatInteractor> videoChatInteractorProvider,
            Provider<EventInteractor> eventInteractorProvider) {
        this.module = module;
        this.firestoreInteractorProvider = firestoreInteractorProvider;
        this.videoChatInteractorProvider = videoChatInteractorProvider;
        this.eventInteractorProvider = eventInteractorProvider;
    }

    public static VideoChatModule_ProvideVideoRoomVideoChatPresenterFactory create(
            VideoChatModule module, Provider<FirestoreInteractor> firestoreInteractorProvider,
            Provider<VideoChatInteractor> videoChatInteractorProvider,
            Provider<EventInteractor> eventInteractorProvider) {
        return new VideoChatModule_ProvideVideoRoomVideoChatPresenterFactory(module, firestoreInteractorProvider, videoChatInteractorProvider, eventInteractorProvider);
    }

    public static VideoRoomVideoChatPresenter provideVideoRoomVideoChatPresenter(
            VideoChatModule instance, FirestoreInteractor firestoreInteractor,
            VideoChatInteractor videoChatInteractor, EventInteractor eventInteractor) {
        // Passes the dependencies in the order Firestore, video chat, event, matching the module
        // method. A null result throws a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideVideoRoomVideoChatPresenter(firestoreInteractor, videoChatInteractor, eventInteractor));
    }

    @Override
    public VideoRoomVideoChatPresenter get() {
        // Queries Firestore, then video chat, then event providers on every call. The presenter is
        // not cached, so each call reaches the module again.
        return provideVideoRoomVideoChatPresenter(module, firestoreInteractorProvider.get(), videoChatInteractorProvider.get(), eventInteractorProvider.get());
    }
}
