/*
 * Extends the event card binding with the join status image. The base constructor binds the shared
 * card views first, then imgEventJoinStatus is bound here. unbind clears this field before letting
 * the base release its own.
 */
package com.zalviren.carbon.view.home.pages.events.search.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.home.pages.events.list.adapter.EventListViewHolder_ViewBinding;

/**
 * Adds the join status image to the event card bindings.
 */
public class LineEventListViewHolder_ViewBinding extends EventListViewHolder_ViewBinding {
  /**
   * Kept apart from the base class's own reference, so each level checks for a repeated unbind by
   * itself.
   */
  private LineEventListViewHolder target;

  @UiThread
  public LineEventListViewHolder_ViewBinding(LineEventListViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.imageJoin = Utils.findRequiredViewAsType(source, R.id.imgEventJoinStatus, "field 'imageJoin'", ImageView.class);
  }

  @Override
  public void unbind() {
    LineEventListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageJoin = null;

    super.unbind();
  }
}
