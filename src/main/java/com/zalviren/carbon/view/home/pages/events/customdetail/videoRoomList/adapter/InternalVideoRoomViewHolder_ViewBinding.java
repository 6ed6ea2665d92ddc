/*
 * Extends the common row binding with a description view for an internal video room row. The
 * parent constructor runs first and binds the shared row views. unbind clears this level's target
 * and then calls the parent's unbind.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.videoRoomList.adapter;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.zalviren.carbon.R;
import com.zalviren.carbon.view.base.adapter.CommonItemViewHolder_ViewBinding;

/**
 * ButterKnife binding for InternalVideoRoomViewHolder: the views its fields bind and the clicks it handles, found by id.
 */
public class InternalVideoRoomViewHolder_ViewBinding extends CommonItemViewHolder_ViewBinding {
  private InternalVideoRoomViewHolder target;

  @UiThread
  public InternalVideoRoomViewHolder_ViewBinding(final InternalVideoRoomViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.textDescription = Utils.findRequiredViewAsType(source, R.id.textDescription, "field 'textDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    InternalVideoRoomViewHolder target = this.target;
    // Each level of the chain keeps its own target, so this check guards only this level; the
    // parent checks its own.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    super.unbind();
  }
}
