/*
 * The tile id tells the owner which tile's video goes into the given view.
 */
package com.zalviren.carbon.model.base;

import android.view.View;

/**
 * Holds a video tile: told when the tile's view can show the video of the given tile id.
 */
public interface TileOwner {

    void onVideoViewReadyForVideo(View videoView, int tileId);
}
