/*
 * Finds the holder's Compose container by id in the row view and stores it in the holder, and
 * unbind then drops the reference to the holder. The constructor must run once the row view
 * exists.
 */
package com.zalviren.carbon.view.home.pages.events.followus.adapter;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.compose.ui.platform.ComposeView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zalviren.carbon.R;

/**
 * ButterKnife binding for FollowUsViewHolder: the views its fields bind and the clicks it handles, found by id.
 */
public class FollowUsViewHolder_ViewBinding implements Unbinder {
  private FollowUsViewHolder target;

  @UiThread
  public FollowUsViewHolder_ViewBinding(final FollowUsViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when compose_container is missing or is not a ComposeView, so
    // the row layout must contain that view.
    target.composeContainer = Utils.findRequiredViewAsType(source, R.id.compose_container, "field 'composeContainer'", ComposeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowUsViewHolder target = this.target;
    // target is cleared on the first call, so a second unbind throws. composeContainer on the
    // holder is left as it is.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

  }
}
