/*
 * Declares video chat setup: the two configuration lookups give a MeetingSessionConfiguration for
 * a conversation's video chat or for an event component's video room, and createMeetingSession
 * builds a DefaultMeetingSession from one, together with a logger, the application context and an
 * EGL factory.
 */
package com.zalviren.carbon.provider.network.interactor.videochat;

import android.content.Context;

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.DefaultEglCoreFactory;
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglCoreFactory;
import com.amazonaws.services.chime.sdk.meetings.session.DefaultMeetingSession;
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionConfiguration;
import com.amazonaws.services.chime.sdk.meetings.utils.logger.ConsoleLogger;
import com.zalviren.carbon.model.chatkit.Conversation;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

/**
 * Video chats of a conversation or a video room: the backend gives the meeting to join, and the
 * meeting session is built from it.
 */
public interface VideoChatInteractor {

    /**
     * Its result fits the eglCoreFactory parameter of createMeetingSession.
     */
    DefaultEglCoreFactory createDefaultEglFactory();

    DefaultMeetingSession createMeetingSession(MeetingSessionConfiguration meetingConfiguration,
                                               ConsoleLogger chimeLogger,
                                               Context applicationContext,
                                               EglCoreFactory eglCoreFactory);

    Single<MeetingSessionConfiguration> getVideoChatConfiguration(long videoChatId);

    Single<MeetingSessionConfiguration> getVideoRoomVideoChatConfiguration(long eventId, long componentId, long videoRoomId);

    boolean hasBanIndicator(long banTimestamp);

    /**
     * Only completes or fails; no value comes back.
     */
    Completable sendVideoChatRequest(Conversation conversation);
}
