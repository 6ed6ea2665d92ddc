/*
 * Puts the comment row's four views, found by id in the item view, into the nested
 * CommentViewHolder's public fields, and clears them on unbind.
 */
package com.zalviren.carbon.view.home.pages.events.wall.comment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * Binds one comment row: the author's picture and name, the comment and its date.
 */
public class CommentAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  /**
   * The nested holder being bound; null once unbind has run.
   */
  private CommentAdapter.CommentViewHolder target;

  @UiThread
  public CommentAdapter$CommentViewHolder_ViewBinding(CommentAdapter.CommentViewHolder target, View source) {
    this.target = target;

    // Each lookup is required and type-checked, so an item layout missing one of these ids, or
    // using another widget type, throws when the holder is built.
    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'imageAvatar'", ImageView.class);
    target.textFullName = Utils.findRequiredViewAsType(source, R.id.text_full_name, "field 'textFullName'", TextView.class);
    target.textCaption = Utils.findRequiredViewAsType(source, R.id.text_caption, "field 'textCaption'", TextView.class);
    target.textDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'textDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.CommentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind is caught by the check above.
    this.target = null;

    target.imageAvatar = null;
    target.textFullName = null;
    target.textCaption = null;
    target.textDate = null;
  }
}
