// Stand-in for the Amazon Chime SDK's DefaultMeetingSession (native media SDK, not on the JVM).
package com.amazonaws.services.chime.sdk.meetings.session;

import android.content.Context;

import com.amazonaws.services.chime.sdk.meetings.audiovideo.AudioVideoFacade;
import com.amazonaws.services.chime.sdk.meetings.audiovideo.DefaultAudioVideoFacade;
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglCoreFactory;
import com.amazonaws.services.chime.sdk.meetings.utils.logger.ConsoleLogger;

/**
 * A meeting session for the given configuration; its audioVideo facade joins it (without media).
 */
public class DefaultMeetingSession {

    private final MeetingSessionConfiguration configuration;
    private final ConsoleLogger logger;
    private final AudioVideoFacade audioVideo;

    public DefaultMeetingSession(MeetingSessionConfiguration configuration, ConsoleLogger logger,
                                 Context context, EglCoreFactory eglCoreFactory) {
        this.configuration = configuration;
        this.logger = logger;
        // Context and EGL factory go unused here; the SDK's session builds its audio and video
        // clients from them.
        this.audioVideo = new DefaultAudioVideoFacade(configuration);
    }

    public MeetingSessionConfiguration getConfiguration() {
        return configuration;
    }

    public ConsoleLogger getLogger() {
        return logger;
    }

    public AudioVideoFacade getAudioVideo() {
        return audioVideo;
    }
}
