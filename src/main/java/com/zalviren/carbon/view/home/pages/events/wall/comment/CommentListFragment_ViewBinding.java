/*
 * Fills the comment list fragment's three view fields from the fragment's root view and empties
 * them again on unbind.
 */
package com.zalviren.carbon.view.home.pages.events.wall.comment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * Binds the comment list's views: the progress bar over older comments, the state layout and the
 * list.
 */
public class CommentListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind reads it and then nulls it before clearing the fields.
   */
  private CommentListFragment target;

  @UiThread
  public CommentListFragment_ViewBinding(CommentListFragment target, View source) {
    this.target = target;

    // Required, type-checked lookups: a missing id or a wrong widget type in the fragment's layout
    // throws during binding, before any list code runs.
    target.progressTop = Utils.findRequiredViewAsType(source, R.id.progress_top, "field 'progressTop'", ProgressBar.class);
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a repeat call on the same binding stops at the check above.
    this.target = null;

    target.progressTop = null;
    target.multiStateFrameLayout = null;
    target.recyclerView = null;
  }
}
