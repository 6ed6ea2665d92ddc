// Stand-in for the Amazon IVS player's MediaPlayer (native player SDK, not on the JVM).
package com.amazonaws.ivs.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A player with no media: load() remembers the stream and, for an http(s) URL, reports READY;
 * play() reports PLAYING and the video size, pause() IDLE. Every stream offers the same two
 * renditions. Listeners are called on the main looper; what it was asked to play is logged (tag
 * IvsPlayerStandIn).
 */
public class MediaPlayer implements Player {

    private static final String TAG = "IvsPlayerStandIn";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private final Set<Quality> streamQualities;
    private Uri uri;
    private Surface surface;
    private Quality quality;
    private State state = State.IDLE;
    private boolean released;

    public MediaPlayer(Context context) {
        Set<Quality> qualities = new LinkedHashSet<>();
        qualities.add(new Quality(1280, 720, "720p"));
        qualities.add(new Quality(1920, 1080, "1080p"));
        streamQualities = Collections.unmodifiableSet(qualities);
    }

    @Override
    public synchronized void load(Uri uri) {
        if (released) return;
        this.uri = uri;
        Log.i(TAG, "load: " + uri);
        setState(State.IDLE, false);
        String scheme = uri == null ? null : uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            final PlayerException error = new PlayerException(ErrorType.ERROR_NOT_SUPPORTED,
                    "Can't play " + uri);
            mainHandler.post(() -> {
                for (Listener l : listeners) l.onError(error);
            });
            return;
        }
        quality = streamQualities.iterator().next();
        setState(State.READY, true);
    }

    @Override
    public synchronized void play() {
        if (released || uri == null || state == State.PLAYING) return;
        if (state != State.READY && state != State.IDLE) return;
        Log.i(TAG, "play: " + uri);
        setState(State.PLAYING, true);
        final Quality playing = quality;
        mainHandler.post(() -> {
            for (Listener l : listeners) l.onVideoSizeChanged(playing.getWidth(), playing.getHeight());
        });
    }

    @Override
    public synchronized void pause() {
        if (released || state != State.PLAYING) return;
        Log.i(TAG, "pause: " + uri);
        setState(State.IDLE, true);
    }

    @Override
    public synchronized void release() {
        Log.i(TAG, "release: " + uri);
        released = true;
        listeners.clear();
        state = State.IDLE;
        surface = null;
    }

    @Override
    public synchronized void setSurface(Surface surface) {
        // The surface is only kept; no frame is drawn on it, unlike the IVS player.
        this.surface = surface;
    }

    @Override
    public synchronized State getState() {
        return state;
    }

    @Override
    public Set<Quality> getQualities() {
        return streamQualities;
    }

    /**
     * The stand-in plays the best rendition up to the given one.
     */
    @Override
    public synchronized void setAutoMaxQuality(Quality maxQuality) {
        Quality best = null;
        for (Quality q : streamQualities) {
            if (q.getHeight() <= maxQuality.getHeight() && (best == null || q.getHeight() > best.getHeight())) {
                best = q;
            }
        }
        if (best != null && !best.equals(quality)) {
            quality = best;
            final Quality changed = best;
            mainHandler.post(() -> {
                for (Listener l : listeners) l.onQualityChanged(changed);
            });
        }
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    private void setState(final State newState, boolean report) {
        state = newState;
        if (!report) return;
        mainHandler.post(() -> {
            for (Listener l : listeners) l.onStateChanged(newState);
        });
    }
}
