// Stand-in for the Amazon Chime SDK's DefaultAudioVideoFacade (native media SDK, not on the JVM).
package com.amazonaws.services.chime.sdk.meetings.audiovideo;

import android.os.Handler;
import android.util.Log;
import android.os.Looper;

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoRenderView;
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileObserver;
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileState;
import com.amazonaws.services.chime.sdk.meetings.realtime.RealtimeObserver;
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionConfiguration;
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionStatus;
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionStatusCode;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A meeting with no media: start() "joins" the configured meeting as the configured attendee and
 * tells the observers so on the main looper (audio and video sessions started, the local attendee
 * joined), local video adds a tile for the local attendee, mute/unmute report the local attendee.
 * What it was asked to do is written to the log (tag ChimeStandIn) and kept (bound views, mute,
 * local video). Like the video service, which tells the app's server who left, stop() reports the
 * local attendee's leave of a video room to the backend replacement (System property
 * "carbon.base_url"): the room's leave route, with the attendee's join token.
 */
public class DefaultAudioVideoFacade implements AudioVideoFacade {

    private static final String TAG = "ChimeStandIn";
    private static final int LOCAL_VIDEO_WIDTH = 640;
    private static final int LOCAL_VIDEO_HEIGHT = 480;

    private final MeetingSessionConfiguration configuration;
    private final AttendeeInfo localAttendee;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final List<AudioVideoObserver> audioVideoObservers = new CopyOnWriteArrayList<>();
    private final List<RealtimeObserver> realtimeObservers = new CopyOnWriteArrayList<>();
    private final List<VideoTileObserver> videoTileObservers = new CopyOnWriteArrayList<>();
    private final Map<Integer, VideoRenderView> boundViews = new HashMap<>();

    private boolean started;
    private boolean muted;
    private boolean localVideoOn;
    private boolean remoteVideoOn;
    private boolean frontCamera = true;
    private int nextTileId = 1;
    private VideoTileState localTile;

    /**
     * Only the configuration is taken here; the Chime SDK's DefaultAudioVideoFacade is built from
     * a context, the configuration and its audio-video, realtime, device and video tile
     * controllers.
     */
    public DefaultAudioVideoFacade(MeetingSessionConfiguration configuration) {
        this.configuration = configuration;
        this.localAttendee = new AttendeeInfo(configuration.getCredentials().getAttendeeId(),
                configuration.getCredentials().getExternalUserId());
    }

    @Override
    public synchronized void start() {
        if (started) return;
        started = true;
        Log.i(TAG, "start: joining meeting " + configuration.getMeetingId() + " as " + localAttendee);
        final MeetingSessionStatus ok = new MeetingSessionStatus(MeetingSessionStatusCode.OK);
        final boolean isMuted = muted;
        // Every start callback is posted at once in this fixed order, and only the local attendee
        // ever joins; in the Chime SDK these come as the media connection progresses, and remote
        // attendees join too.
        mainHandler.post(() -> {
            for (AudioVideoObserver o : audioVideoObservers) o.onAudioSessionStartedConnecting(false);
            for (AudioVideoObserver o : audioVideoObservers) o.onAudioSessionStarted(false);
            for (AudioVideoObserver o : audioVideoObservers) o.onVideoSessionStartedConnecting();
            for (AudioVideoObserver o : audioVideoObservers) o.onVideoSessionStarted(ok);
            final AttendeeInfo[] self = {localAttendee};
            for (RealtimeObserver o : realtimeObservers) {
                o.onAttendeesJoin(self);
                o.onVolumeChange(new VolumeUpdate[]{new VolumeUpdate(localAttendee,
                        isMuted ? VolumeLevel.Muted : VolumeLevel.NotSpeaking)});
                o.onSignalStrengthChange(new SignalUpdate[]{new SignalUpdate(localAttendee, SignalStrength.High)});
            }
        });
        if (localVideoOn) addLocalTile();
    }

    @Override
    public synchronized void stop() {
        if (!started) return;
        started = false;
        Log.i(TAG, "stop: leaving meeting " + configuration.getMeetingId());
        reportLeave();
        removeLocalTile();
        final MeetingSessionStatus left = new MeetingSessionStatus(MeetingSessionStatusCode.Left);
        mainHandler.post(() -> {
            final AttendeeInfo[] self = {localAttendee};
            for (RealtimeObserver o : realtimeObservers) o.onAttendeesLeave(self);
            for (AudioVideoObserver o : audioVideoObservers) o.onAudioSessionStopped(left);
            for (AudioVideoObserver o : audioVideoObservers) o.onVideoSessionStopped(left);
        });
    }

    @Override
    public void addAudioVideoObserver(AudioVideoObserver observer) {
        audioVideoObservers.add(observer);
    }

    @Override
    public void removeAudioVideoObserver(AudioVideoObserver observer) {
        audioVideoObservers.remove(observer);
    }

    @Override
    public void addRealtimeObserver(RealtimeObserver observer) {
        realtimeObservers.add(observer);
    }

    @Override
    public void removeRealtimeObserver(RealtimeObserver observer) {
        realtimeObservers.remove(observer);
    }

    @Override
    public void addVideoTileObserver(VideoTileObserver observer) {
        videoTileObservers.add(observer);
    }

    @Override
    public void removeVideoTileObserver(VideoTileObserver observer) {
        videoTileObservers.remove(observer);
    }

    /**
     * False while the session is not started, as nothing can be muted then.
     */
    @Override
    public synchronized boolean realtimeLocalMute() {
        if (!started) return false;
        if (!muted) {
            muted = true;
            Log.i(TAG, "realtimeLocalMute");
            mainHandler.post(() -> {
                for (RealtimeObserver o : realtimeObservers) {
                    o.onAttendeesMute(new AttendeeInfo[]{localAttendee});
                    o.onVolumeChange(new VolumeUpdate[]{new VolumeUpdate(localAttendee, VolumeLevel.Muted)});
                }
            });
        }
        return true;
    }

    @Override
    public synchronized boolean realtimeLocalUnmute() {
        if (!started) return false;
        if (muted) {
            muted = false;
            Log.i(TAG, "realtimeLocalUnmute");
            mainHandler.post(() -> {
                for (RealtimeObserver o : realtimeObservers) {
                    o.onAttendeesUnmute(new AttendeeInfo[]{localAttendee});
                    o.onVolumeChange(new VolumeUpdate[]{new VolumeUpdate(localAttendee, VolumeLevel.NotSpeaking)});
                }
            });
        }
        return true;
    }

    /**
     * Adds the local attendee's tile once the session is started (at once, or when it starts).
     */
    @Override
    public synchronized void startLocalVideo() {
        if (localVideoOn) return;
        localVideoOn = true;
        Log.i(TAG, "startLocalVideo");
        if (started) addLocalTile();
    }

    @Override
    public synchronized void stopLocalVideo() {
        if (!localVideoOn) return;
        localVideoOn = false;
        Log.i(TAG, "stopLocalVideo");
        removeLocalTile();
    }

    @Override
    public synchronized void startRemoteVideo() {
        remoteVideoOn = true;
        Log.i(TAG, "startRemoteVideo");
    }

    @Override
    public synchronized void stopRemoteVideo() {
        remoteVideoOn = false;
        Log.i(TAG, "stopRemoteVideo");
    }

    @Override
    public synchronized void switchCamera() {
        // Only a flag flips in this stub; the Chime SDK switches the active camera device.
        frontCamera = !frontCamera;
        Log.i(TAG, "switchCamera: " + (frontCamera ? "front" : "back"));
    }

    @Override
    public synchronized void bindVideoView(VideoRenderView videoView, int tileId) {
        Log.i(TAG, "bindVideoView: tile " + tileId);
        // The view is only remembered; unlike the Chime SDK, this stub never renders frames into
        // it.
        boundViews.put(tileId, videoView);
    }

    @Override
    public synchronized void unbindVideoView(int tileId) {
        Log.i(TAG, "unbindVideoView: tile " + tileId);
        boundViews.remove(tileId);
    }

    /**
     * A video room's meeting has the room's path at the backend as its external id; the leave is
     * posted off the caller's thread.
     */
    private void reportLeave() {
        final String room = configuration.getExternalMeetingId();
        final String base = System.getProperty("carbon.base_url");
        if (room == null || !room.startsWith("events/") || base == null || base.trim().isEmpty()) return;
        final String url = base.trim() + (base.trim().endsWith("/") ? "" : "/") + room + "/leave";
        final String token = configuration.getCredentials().getJoinToken();
        // This POST is the stub's own: the Chime SDK's stop() sends no request to the app's
        // server.
        new Thread(() -> {
            try {
                final HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setRequestMethod("POST");
                c.setRequestProperty("Authorization", "Bearer " + token);
                c.setDoOutput(true);
                c.getOutputStream().close();
                Log.i(TAG, "stop: reported the leave to " + url + ": " + c.getResponseCode());
                c.disconnect();
            } catch (IOException e) {
                Log.w(TAG, "stop: could not report the leave to " + url, e);
            }
        }, "chime-stand-in").start();
    }

    private void addLocalTile() {
        if (localTile != null) return;
        // In this stub tile ids count up from 1 and the size is always 640 by 480, as no camera is
        // read.
        final VideoTileState tile = new VideoTileState(nextTileId++, localAttendee.getAttendeeId(),
                LOCAL_VIDEO_WIDTH, LOCAL_VIDEO_HEIGHT, true);
        localTile = tile;
        mainHandler.post(() -> {
            for (VideoTileObserver o : videoTileObservers) o.onVideoTileAdded(tile);
        });
    }

    private void removeLocalTile() {
        final VideoTileState tile = localTile;
        if (tile == null) return;
        localTile = null;
        boundViews.remove(tile.getTileId());
        mainHandler.post(() -> {
            for (VideoTileObserver o : videoTileObservers) o.onVideoTileRemoved(tile);
        });
    }
}
