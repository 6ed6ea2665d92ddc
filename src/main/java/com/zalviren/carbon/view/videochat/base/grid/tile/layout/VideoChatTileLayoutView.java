/*
 * Builds the tile's three child views in code and keeps them in step with one bound participant.
 * bindParticipant stores the participant, the update methods read it to set name, muted label,
 * background and mirroring, and bindVideo or removeVideo switches between video and name. The tile
 * owner, when set, gets the render view and tile id; onResume redraws everything but the video.
 */
package com.zalviren.carbon.view.videochat.base.grid.tile.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileState;
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.TextureRenderView;
import com.zalviren.carbon.R;
import com.zalviren.carbon.model.base.TileOwner;
import com.zalviren.carbon.model.entity.VideoChatParticipant;
import com.zalviren.carbon.model.entity.VideoChatUser;
import com.drarerex.frame.provider.utils.ViewUtils;

/**
 * The inside of a participant's tile: the video when the participant sends one, their name
 * otherwise, a muted label and a frame that lights up while they speak. The tile's owner binds the
 * video to the render view once the view is ready for it.
 */
public class VideoChatTileLayoutView extends FrameLayout {

    /**
     * Parsed once, when the class loads; the layout's own background switches between the two, so
     * it shows wherever the children leave the tile uncovered.
     */
    private static final int ACTIVE_SPEAKER_COLOR = Color.parseColor("#2E7D32");
    private static final int IDLE_COLOR = Color.parseColor("#212121");

    private final TextureRenderView videoView;
    private final TextView nameView;
    private final TextView mutedView;

    /**
     * Optional: while null, bindVideo still shows the render view, but nobody is handed it to bind
     * video to.
     */
    private TileOwner tileOwner;
    /**
     * Null until bindParticipant runs; the update methods and onResume check for that and then do
     * nothing or treat the tile as unmirrored.
     */
    private VideoChatParticipant participant;

    public VideoChatTileLayoutView(Context context) {
        this(context, null);
    }

    public VideoChatTileLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoChatTileLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(IDLE_COLOR);
        // Children are added in drawing order: video at the back, name above it, muted label last
        // so it stays on top of the video.
        videoView = new TextureRenderView(context);
        // Hidden until a tile state arrives, so a fresh tile shows the name rather than an empty
        // render view.
        videoView.setVisibility(View.GONE);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        nameView = new TextView(context);
        nameView.setTextColor(Color.WHITE);
        nameView.setGravity(Gravity.CENTER);
        addView(nameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mutedView = new TextView(context);
        mutedView.setTextColor(Color.WHITE);
        mutedView.setText(R.string.video_chat_tile_muted);
        mutedView.setVisibility(View.GONE);
        addView(mutedView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }

    public TileOwner getTileOwner() {
        return tileOwner;
    }

    public void setTileOwner(TileOwner tileOwner) {
        this.tileOwner = tileOwner;
    }

    public void bindParticipant(VideoChatParticipant participant) {
        // Stored first because every update call below reads this field; the participant itself
        // must not be null, since its getters are called directly.
        this.participant = participant;
        updateParticipantProperties();
        updateMicrophoneStatus(participant.isMuted());
        updateActiveSpeakerStatus(participant.isSelected());
        updateMirrorStatus();
        VideoTileState tileState = participant.getTileState();
        if (tileState != null) {
            bindVideo(tileState);
        } else {
            removeVideo();
        }
    }

    /**
     * Shows the render view and hands it to the tile's owner, which binds the tile's video to it.
     */
    public void bindVideo(VideoTileState tileState) {
        videoView.setVisibility(View.VISIBLE);
        nameView.setVisibility(View.GONE);
        if (tileOwner != null) {
            tileOwner.onVideoViewReadyForVideo(videoView, tileState.getTileId());
        }
        // A tile state with a zero content width or height makes updateVideoSize return false and
        // leaves the render view's layout as it was.
        updateVideoSize(tileState.getVideoStreamContentWidth(), tileState.getVideoStreamContentHeight());
    }

    public void removeVideo() {
        videoView.setVisibility(View.GONE);
        nameView.setVisibility(View.VISIBLE);
    }

    /**
     * The local camera's picture is shown mirrored while the participant is marked mirrored.
     */
    public void updateMirrorStatus() {
        // A scaleX of -1 flips the picture left to right around the view's pivot; a null
        // participant counts as unmirrored.
        videoView.setScaleX(participant != null && participant.isMirrored() ? -1f : 1f);
    }

    public void updateParticipantProperties() {
        if (participant == null) return;
        VideoChatUser user = participant.getUser();
        // Example: no user, or a user whose full name is empty, gets the unknown participant
        // string instead of a blank label.
        String name = user != null && !user.getFullName().isEmpty() ? user.getFullName() : null;
        nameView.setText(name != null ? name : getContext().getString(R.string.video_chat_tile_unknown_participant));
    }

    /**
     * Fits the video into the tile with the stream's aspect ratio; false while the size is unknown.
     */
    public boolean updateVideoSize(int width, int height) {
        // Example: 1280 by 720 is passed on and returns true; 1280 by 0, or any negative side,
        // returns false without touching the view.
        if (width <= 0 || height <= 0) return false;
        ViewUtils.Companion.matchParentRatio(videoView, width, height);
        return true;
    }

    public void updateActiveSpeakerStatus(boolean isActiveSpeaker) {
        setBackgroundColor(isActiveSpeaker ? ACTIVE_SPEAKER_COLOR : IDLE_COLOR);
    }

    public void updateMicrophoneStatus(boolean isMuted) {
        mutedView.setVisibility(isMuted ? View.VISIBLE : View.GONE);
    }

    /**
     * The tile comes back on screen: shows the participant's current state again.
     */
    public void onResume() {
        // Unlike bindParticipant, the video is neither rebound nor removed here; the render view
        // keeps whatever state it had.
        if (participant == null) return;
        updateParticipantProperties();
        updateMicrophoneStatus(participant.isMuted());
        updateActiveSpeakerStatus(participant.isSelected());
        updateMirrorStatus();
    }
}
