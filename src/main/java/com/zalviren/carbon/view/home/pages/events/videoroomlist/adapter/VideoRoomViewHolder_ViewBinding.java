/*
 * Finds the holder's six row views by id in the item view and assigns them to the holder's fields;
 * unbind clears them and the target reference together.
 */
package com.zalviren.carbon.view.home.pages.events.videoroomlist.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * ButterKnife binding for VideoRoomViewHolder: the room's name, description, icon, participant pictures and join button.
 */
public class VideoRoomViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as spent.
   */
  private VideoRoomViewHolder target;

  @UiThread
  public VideoRoomViewHolder_ViewBinding(VideoRoomViewHolder target, View source) {
    this.target = target;

    // Every view is required and type-checked, so an item layout that lacks one of these ids, or
    // uses a different widget type for it, throws while the holder is created.
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textDescription = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'textDescription'", TextView.class);
    target.frameImageList = Utils.findRequiredViewAsType(source, R.id.frame_image_list, "field 'frameImageList'", FrameLayout.class);
    target.recyclerImageList = Utils.findRequiredViewAsType(source, R.id.recycler_image_list, "field 'recyclerImageList'", RecyclerView.class);
    target.buttonJoin = Utils.findRequiredViewAsType(source, R.id.button_join, "field 'buttonJoin'", Button.class);
    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoRoomViewHolder target = this.target;
    // Refuses a second unbind, so the holder's fields are cleared exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textName = null;
    target.textDescription = null;
    target.frameImageList = null;
    target.recyclerImageList = null;
    target.buttonJoin = null;
    target.imageIcon = null;
  }
}
