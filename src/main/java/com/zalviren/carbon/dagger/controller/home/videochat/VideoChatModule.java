/*
 * Wires the five video chat presenters to their implementations: one-on-one call and grid, video
 * room call and grid, and the room participant list. Every provider depends on the video chat
 * interactor. The call presenters add the Firestore interactor, the two grid presenters take a
 * Gson instance, and the room presenters also use the event interactor. None of these
 * collaborators is bound here, so ancestor graphs must provide them all. The methods are unscoped,
 * so each injection builds a fresh presenter around whatever instances those bindings hand out.
 */
package com.zalviren.carbon.dagger.controller.home.videochat;

import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.videochat.VideoChatInteractor;
import com.zalviren.carbon.view.videochat.oneonone.OneOnOneVideoChatPresenter;
import com.zalviren.carbon.view.videochat.oneonone.OneOnOneVideoChatPresenterImpl;
import com.zalviren.carbon.view.videochat.oneonone.grid.OneOnOneVideoChatGridPresenter;
import com.zalviren.carbon.view.videochat.oneonone.grid.OneOnOneVideoChatGridPresenterImpl;
import com.zalviren.carbon.view.videochat.videoroom.VideoRoomVideoChatPresenter;
import com.zalviren.carbon.view.videochat.videoroom.VideoRoomVideoChatPresenterImpl;
import com.zalviren.carbon.view.videochat.videoroom.grid.VideoRoomVideoChatGridPresenter;
import com.zalviren.carbon.view.videochat.videoroom.grid.VideoRoomVideoChatGridPresenterImpl;
import com.zalviren.carbon.view.videochat.videoroom.participants.VideoRoomParticipantListPresenter;
import com.zalviren.carbon.view.videochat.videoroom.participants.VideoRoomParticipantListPresenterImpl;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

@Module
public class VideoChatModule {

    /**
     * The one-on-one call presenter needs no event interactor, unlike its video room counterpart
     * below.
     */
    @Provides
    public OneOnOneVideoChatPresenter provideOneOnOneVideoChatPresenter(FirestoreInteractor firestoreInteractor,
                                                                        VideoChatInteractor videoChatInteractor) {
        return new OneOnOneVideoChatPresenterImpl(firestoreInteractor, videoChatInteractor);
    }

    /**
     * Grid presenters receive Gson rather than the Firestore interactor, and both grid providers
     * share this same pair of dependencies.
     */
    @Provides
    public OneOnOneVideoChatGridPresenter provideOneOnOneVideoChatGridPresenter(Gson gson,
                                                                                VideoChatInteractor videoChatInteractor) {
        return new OneOnOneVideoChatGridPresenterImpl(gson, videoChatInteractor);
    }

    /**
     * Constructor order is Firestore, video chat, then event interactor, and because the types
     * differ a mismatch fails to compile.
     */
    @Provides
    public VideoRoomVideoChatPresenter provideVideoRoomVideoChatPresenter(FirestoreInteractor firestoreInteractor,
                                                                          VideoChatInteractor videoChatInteractor,
                                                                          EventInteractor eventInteractor) {
        return new VideoRoomVideoChatPresenterImpl(firestoreInteractor, videoChatInteractor, eventInteractor);
    }

    @Provides
    public VideoRoomVideoChatGridPresenter provideVideoRoomVideoChatGridPresenter(Gson gson,
                                                                                  VideoChatInteractor videoChatInteractor) {
        return new VideoRoomVideoChatGridPresenterImpl(gson, videoChatInteractor);
    }

    /**
     * The participant list is the only presenter here that needs the attendee and connection
     * interactors.
     */
    @Provides
    public VideoRoomParticipantListPresenter provideVideoRoomParticipantListPresenter(EventInteractor eventInteractor,
                                                                                      AttendeeInteractor attendeeInteractor,
                                                                                      ConnectionInteractor connectionInteractor,
                                                                                      VideoChatInteractor videoChatInteractor) {
        // Adding a collaborator requires a matching parameter above and a binding somewhere in the
        // graph.
        return new VideoRoomParticipantListPresenterImpl(eventInteractor, attendeeInteractor, connectionInteractor,
                videoChatInteractor);
    }
}
