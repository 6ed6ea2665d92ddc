/*
 * Finds the video chat screen's views by id in the fragment's view, writes each into its field of
 * BaseVideoChatFragment, and on unbind sets all of them back to null.
 */
package com.zalviren.carbon.view.videochat.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarerex.frame.view.helper.MultiStateFrameLayout;
import com.zalviren.carbon.R;

/**
 * ButterKnife binding for BaseVideoChatFragment: the state layout, title, leave button, call controls and the chat badge.
 */
public class BaseVideoChatFragment_ViewBinding implements Unbinder {
  private BaseVideoChatFragment target;

  @UiThread
  public BaseVideoChatFragment_ViewBinding(BaseVideoChatFragment target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type throws an
    // IllegalStateException naming the field from the quoted text, so the fragment never gets a
    // null view here.
    target.msflVideoChat = Utils.findRequiredViewAsType(source, R.id.msfl_video_chat, "field 'msflVideoChat'", MultiStateFrameLayout.class);
    target.textButtonLeave = Utils.findRequiredViewAsType(source, R.id.text_video_chat_leave, "field 'textButtonLeave'", TextView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_video_chat_title, "field 'textTitle'", TextView.class);
    target.imageButtonMicrophone = Utils.findRequiredViewAsType(source, R.id.image_video_chat_microphone, "field 'imageButtonMicrophone'", ImageView.class);
    target.imageButtonCamera = Utils.findRequiredViewAsType(source, R.id.image_video_chat_camera, "field 'imageButtonCamera'", ImageView.class);
    target.imageButtonCameraToggle = Utils.findRequiredViewAsType(source, R.id.image_video_chat_camera_toggle, "field 'imageButtonCameraToggle'", ImageView.class);
    target.imageButtonChat = Utils.findRequiredViewAsType(source, R.id.image_video_chat_chat, "field 'imageButtonChat'", ImageView.class);
    // The notification dot is taken as a plain View, so any view type is accepted for it.
    target.viewNotificationChat = Utils.findRequiredView(source, R.id.view_message_notification, "field 'viewNotificationChat'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseVideoChatFragment target = this.target;
    // The target is dropped before the fields, so a second call throws instead of touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment must not use these fields until a new binding sets them.
    target.msflVideoChat = null;
    target.textButtonLeave = null;
    target.textTitle = null;
    target.imageButtonMicrophone = null;
    target.imageButtonCamera = null;
    target.imageButtonCameraToggle = null;
    target.imageButtonChat = null;
    target.viewNotificationChat = null;
  }
}
