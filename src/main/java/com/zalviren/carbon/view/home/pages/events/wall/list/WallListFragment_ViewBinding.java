/*
 * Finds the wall list fragment's four views by id in the inflated layout and stores them in its
 * fields. On unbind it nulls them, so the fragment no longer holds the view tree.
 */
package com.zalviren.carbon.view.home.pages.events.wall.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * Binds the wall list's views: the pull-to-refresh layout, the post list, the "load new items"
 * prompt and the state layout around the list.
 */
public class WallListFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws.
   */
  private WallListFragment target;

  @UiThread
  public WallListFragment_ViewBinding(WallListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and names the
    // field in the message.
    target.srlPostList = Utils.findRequiredViewAsType(source, R.id.srl_post_list, "field 'srlPostList'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.textLoadNewItems = Utils.findRequiredViewAsType(source, R.id.tv_load_new_items, "field 'textLoadNewItems'", TextView.class);
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multi_state_frame_layout, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WallListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the fragment outlive its views without keeping them in memory.
    target.srlPostList = null;
    target.recyclerView = null;
    target.textLoadNewItems = null;
    target.multiStateFrameLayout = null;
  }
}
