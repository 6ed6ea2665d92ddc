// Stand-in for the Amazon Chime SDK's VideoTileState (native media SDK, not on the JVM).
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video;

import com.amazonaws.services.chime.sdk.meetings.utils.ModalityType;

/**
 * The state of one video tile: its id, the attendee whose video it shows and the stream size.
 */
public class VideoTileState {

    private final int tileId;
    private final String attendeeId;
    private int videoStreamContentWidth;
    private int videoStreamContentHeight;
    private final boolean isLocalTile;

    /**
     * There is no pause state among these arguments, unlike the SDK's VideoTileState, which also
     * tracks whether the tile is paused.
     */
    public VideoTileState(int tileId, String attendeeId, int videoStreamContentWidth,
                          int videoStreamContentHeight, boolean isLocalTile) {
        this.tileId = tileId;
        this.attendeeId = attendeeId;
        this.videoStreamContentWidth = videoStreamContentWidth;
        this.videoStreamContentHeight = videoStreamContentHeight;
        this.isLocalTile = isLocalTile;
    }

    public int getTileId() {
        return tileId;
    }

    public String getAttendeeId() {
        return attendeeId;
    }

    public int getVideoStreamContentWidth() {
        return videoStreamContentWidth;
    }

    public void setVideoStreamContentWidth(int videoStreamContentWidth) {
        this.videoStreamContentWidth = videoStreamContentWidth;
    }

    public int getVideoStreamContentHeight() {
        return videoStreamContentHeight;
    }

    public void setVideoStreamContentHeight(int videoStreamContentHeight) {
        this.videoStreamContentHeight = videoStreamContentHeight;
    }

    public boolean isLocalTile() {
        return isLocalTile;
    }

    /**
     * A screen share: its attendee id carries the content modality after '#'.
     */
    public boolean isContent() {
        return attendeeId != null && attendeeId.endsWith("#" + ModalityType.Content.getValue());
    }

    @Override
    public String toString() {
        return "VideoTileState(tileId=" + tileId + ", attendeeId=" + attendeeId
                + ", videoStreamContentWidth=" + videoStreamContentWidth
                + ", videoStreamContentHeight=" + videoStreamContentHeight
                + ", isLocalTile=" + isLocalTile + ")";
    }
}
