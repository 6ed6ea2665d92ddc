/*
 * Supplies a VideoRoomParticipantListPresenter from four dependencies: event, attendee, connection
 * and video chat interactors. The constructor or create captures VideoChatModule and the four
 * providers. get() resolves them and calls the static provide method, which delegates to the
 * module and throws if the module returns null. No presenter is cached between calls.
 */
package com.zalviren.carbon.dagger.controller.home.videochat;

import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.videochat.VideoChatInteractor;
import com.zalviren.carbon.view.videochat.videoroom.participants.VideoRoomParticipantListPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoChatModule_ProvideVideoRoomParticipantListPresenterFactory implements Provider {
    /**
     * Module shared by every get() call. It is the same kind of module that backs the other video
     * chat presenter factories.
     */
    private final VideoChatModule module;

    private final Provider<EventInteractor> eventInteractorProvider;

    private final Provider<AttendeeInteractor> attendeeInteractorProvider;

    private final Provider<ConnectionInteractor> connectionInteractorProvider;

    private final Provider<VideoChatInteractor> videoChatInteractorProvider;

    public VideoChatModule_ProvideVideoRoomParticipantListPresenterFactory(VideoChatModule module,
            Provider<EventInteractor> eventInteractorProvider,
            Provider<AttendeeInteractor> attendeeInteractorProvider,
            Provider<ConnectionInteractor> connectionInteractorProvider,
            Provider<VideoChatInteractor> videoChatInteractorProvider) {
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
        this.attendeeInteractorProvider = attendeeInteractorProvider;
        this.connectionInteractorProvider = connectionInteractorProvider;
        this.videoChatInteractorProvider = videoChatInteractorProvider;
    }

    public static VideoChatModule_ProvideVideoRoomParticipantListPresenterFactory create(
            VideoChatModule module, Provider<EventInteractor> eventInteractorProvider,
            Provider<AttendeeInteractor> attendeeInteractorProvider,
            Provider<ConnectionInteractor> connectionInteractorProvider,
            Provider<VideoChatInteractor> videoChatInteractorProvider) {
        return new VideoChatModule_ProvideVideoRoomParticipantListPresenterFactory(module, eventInteractorProvider, attendeeInteractorProvider, connectionInteractorProvider, videoChatInteractorProvider);
    }

    /**
     * Static path for callers that already hold all four interactors. The parameters must stay in
     * the order event, attendee, connection, video chat, because they are passed straight to the
     * module method in that order.
     */
    public static VideoRoomParticipantListPresenter provideVideoRoomParticipantListPresenter(
            VideoChatModule instance, EventInteractor eventInteractor,
            AttendeeInteractor attendeeInteractor, ConnectionInteractor connectionInteractor,
            VideoChatInteractor videoChatInteractor) {
        // checkNotNullFromProvides throws a NullPointerException if the module yields null, so the
        // participant list view never receives a null presenter from this path.
        return Preconditions.checkNotNullFromProvides(instance.provideVideoRoomParticipantListPresenter(eventInteractor, attendeeInteractor, connectionInteractor, videoChatInteractor));
    }

    @Override
    public VideoRoomParticipantListPresenter get() {
        // Providers are queried left to right: event, attendee, connection, then video chat. An
        // exception from an earlier provider means the later ones are never asked.
        return provideVideoRoomParticipantListPresenter(module, eventInteractorProvider.get(), attendeeInteractorProvider.get(), connectionInteractorProvider.get(), videoChatInteractorProvider.get());
    }
}
