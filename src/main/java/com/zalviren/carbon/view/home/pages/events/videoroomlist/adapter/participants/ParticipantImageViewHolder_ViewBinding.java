/*
 * Stores the holder's one picture view, found by id in its item view, in the image field, and
 * clears it again on unbind.
 */
package com.zalviren.carbon.view.home.pages.events.videoroomlist.adapter.participants;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * ButterKnife binding for ParticipantImageViewHolder: the participant's picture.
 */
public class ParticipantImageViewHolder_ViewBinding implements Unbinder {
  private ParticipantImageViewHolder target;

  @UiThread
  public ParticipantImageViewHolder_ViewBinding(ParticipantImageViewHolder target, View source) {
    this.target = target;

    // Required lookup: a layout whose image view is missing or is not an ImageView fails right
    // here.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParticipantImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the field is cleared, so a repeat call hits the check above.
    this.target = null;

    target.image = null;
  }
}
