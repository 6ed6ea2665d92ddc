/*
 * Extends the base video chat binding: construction binds the base views first, then the
 * participants button; unbinding clears that button before the base clears its own views, and
 * works only once.
 */
package com.zalviren.carbon.view.videochat.videoroom;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.videochat.base.BaseVideoChatFragment_ViewBinding;

/**
 * ButterKnife binding for VideoRoomVideoChatFragment: the participants button, after the base video chat views.
 */
public class VideoRoomVideoChatFragment_ViewBinding extends BaseVideoChatFragment_ViewBinding {
  private VideoRoomVideoChatFragment target;

  @UiThread
  public VideoRoomVideoChatFragment_ViewBinding(VideoRoomVideoChatFragment target, View source) {
    super(target, source);

    this.target = target;

    // Fails at once if the layout has no view with this id or that view is not an ImageView.
    target.imageButtonParticipants = Utils.findRequiredViewAsType(source, R.id.fragment_video_chat_iv_participants, "field 'imageButtonParticipants'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoRoomVideoChatFragment target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageButtonParticipants = null;

    super.unbind();
  }
}
