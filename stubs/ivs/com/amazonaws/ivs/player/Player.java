// Stand-in for the Amazon IVS player's Player (native player SDK, not on the JVM).
package com.amazonaws.ivs.player;

import android.net.Uri;
import android.view.Surface;

import java.util.Set;

/**
 * A player of one stream at a time; its listeners hear about it on the main thread.
 */
public interface Player {

    enum State {
        IDLE, READY, BUFFERING, PLAYING, ENDED
    }

    abstract class Listener {

        public abstract void onCue(Cue cue);

        public abstract void onDurationChanged(long duration);

        public abstract void onStateChanged(State state);

        public abstract void onError(PlayerException exception);

        public abstract void onRebuffering();

        public abstract void onSeekCompleted(long seekDuration);

        public abstract void onVideoSizeChanged(int width, int height);

        public abstract void onQualityChanged(Quality quality);

        public void onAnalyticsEvent(String name, String properties) {
        }
    }

    /**
     * The stub declares only load, play, pause, release, setSurface, getState, getQualities,
     * setAutoMaxQuality and the listener calls, while the IVS Player also has others such as
     * seekTo, setMuted and getDuration.
     */
    void load(Uri uri);

    void play();

    void pause();

    void release();

    void setSurface(Surface surface);

    State getState();

    Set<Quality> getQualities();

    void setAutoMaxQuality(Quality quality);

    void addListener(Listener listener);

    void removeListener(Listener listener);
}
