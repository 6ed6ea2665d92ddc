/*
 * Extends the attendee list binding: construction binds the base views first, then the count
 * title; unbinding clears the title before the base clears its own views, and works only once.
 */
package com.zalviren.carbon.view.videochat.videoroom.participants;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListFragment_ViewBinding;

/**
 * ButterKnife binding for VideoRoomParticipantListFragment: the participant count title, after the attendee list views.
 */
public class VideoRoomParticipantListFragment_ViewBinding extends BaseAttendeeListFragment_ViewBinding {
  private VideoRoomParticipantListFragment target;

  @UiThread
  public VideoRoomParticipantListFragment_ViewBinding(VideoRoomParticipantListFragment target, View source) {
    super(target, source);

    this.target = target;

    // Fails at once if the layout has no view with this id or that view is not a TextView.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoRoomParticipantListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call throw at the check above.
    this.target = null;

    target.textTitle = null;

    super.unbind();
  }
}
