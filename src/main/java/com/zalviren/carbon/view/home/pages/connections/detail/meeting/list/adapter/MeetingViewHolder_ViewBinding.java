package com.zalviren.carbon.view.home.pages.connections.detail.meeting.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * ButterKnife binding for MeetingViewHolder: the views its fields bind, found by id.
 */
public class MeetingViewHolder_ViewBinding implements Unbinder {
  private MeetingViewHolder target;

  @UiThread
  public MeetingViewHolder_ViewBinding(MeetingViewHolder target, View source) {
    this.target = target;

    target.textMeetingDate = Utils.findRequiredViewAsType(source, R.id.text_meeting_date, "field 'textMeetingDate'", TextView.class);
    target.textStartTime = Utils.findRequiredViewAsType(source, R.id.text_start_time, "field 'textStartTime'", TextView.class);
    target.textEndTime = Utils.findRequiredViewAsType(source, R.id.text_end_time, "field 'textEndTime'", TextView.class);
    target.linearRoom = Utils.findRequiredViewAsType(source, R.id.linear_room, "field 'linearRoom'", LinearLayout.class);
    target.textRoomName = Utils.findRequiredViewAsType(source, R.id.text_room_name, "field 'textRoomName'", TextView.class);
    target.textMeetingName = Utils.findRequiredViewAsType(source, R.id.text_meeting_name, "field 'textMeetingName'", TextView.class);
    target.imageNote = Utils.findRequiredViewAsType(source, R.id.image_note, "field 'imageNote'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textMeetingDate = null;
    target.textStartTime = null;
    target.textEndTime = null;
    target.linearRoom = null;
    target.textRoomName = null;
    target.textMeetingName = null;
    target.imageNote = null;
  }
}
