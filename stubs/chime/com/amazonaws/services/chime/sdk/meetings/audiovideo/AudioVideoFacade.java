// Stand-in for the Amazon Chime SDK's AudioVideoFacade (native media SDK, not on the JVM).
package com.amazonaws.services.chime.sdk.meetings.audiovideo;

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoRenderView;
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileObserver;
import com.amazonaws.services.chime.sdk.meetings.realtime.RealtimeObserver;

/**
 * The controls of a meeting session: start and stop it, mute, send local video, bind tiles to
 * views, and the observers that hear about it.
 */
public interface AudioVideoFacade {

    /**
     * The Chime SDK's facade declares many more calls, such as listing and choosing audio devices
     * and sending realtime data messages; this stub has only these.
     */
    void start();

    void stop();

    void addAudioVideoObserver(AudioVideoObserver observer);

    void removeAudioVideoObserver(AudioVideoObserver observer);

    void addRealtimeObserver(RealtimeObserver observer);

    void removeRealtimeObserver(RealtimeObserver observer);

    void addVideoTileObserver(VideoTileObserver observer);

    void removeVideoTileObserver(VideoTileObserver observer);

    boolean realtimeLocalMute();

    boolean realtimeLocalUnmute();

    void startLocalVideo();

    void stopLocalVideo();

    void startRemoteVideo();

    void stopRemoteVideo();

    void switchCamera();

    void bindVideoView(VideoRenderView videoView, int tileId);

    void unbindVideoView(int tileId);
}
