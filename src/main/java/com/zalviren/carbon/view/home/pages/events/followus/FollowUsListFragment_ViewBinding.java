/*
 * Binds the follow-us list fragment's recycler and multi-state container from the recycler_view
 * and multi_state_frame_layout ids. Both are required, so binding throws if the layout lacks
 * either.
 */
package com.zalviren.carbon.view.home.pages.events.followus;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;
import com.zalviren.carbon.R;

/**
 * ButterKnife binding for FollowUsListFragment: the views its fields bind and the clicks it handles, found by id.
 */
public class FollowUsListFragment_ViewBinding implements Unbinder {
  private FollowUsListFragment target;

  @UiThread
  public FollowUsListFragment_ViewBinding(final FollowUsListFragment target, View source) {
    // Cleared by unbind. Because unbind checks it first, a second unbind throws.
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The layout must supply a MultiStateFrameLayout here; any other view type with this id makes
    // the lookup throw.
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multi_state_frame_layout, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowUsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

  }
}
