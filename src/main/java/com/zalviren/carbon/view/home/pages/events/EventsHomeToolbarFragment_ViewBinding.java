/*
 * Wires the events home fragment's multi-state layout and swipe refresh views from the inflated
 * layout into its fields, and lets the binding be cleared once.
 */
package com.zalviren.carbon.view.home.pages.events;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * Binds the multi-state layout and the swipe refresh of the events home.
 */
public class EventsHomeToolbarFragment_ViewBinding implements Unbinder {
  /**
   * Held only so that unbind can tell whether it has already run; it is nulled there.
   */
  private EventsHomeToolbarFragment target;

  @UiThread
  public EventsHomeToolbarFragment_ViewBinding(EventsHomeToolbarFragment target, View source) {
    this.target = target;

    // A view missing from the layout, or of another type, makes ButterKnife throw here, so both
    // ids must exist in the fragment's layout.
    target.multiStateFrameLayoutEvents = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayoutEvents, "field 'multiStateFrameLayoutEvents'", MultiStateFrameLayout.class);
    target.swipeRefreshEvents = Utils.findRequiredViewAsType(source, R.id.swipeRefreshEvents, "field 'swipeRefreshEvents'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventsHomeToolbarFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
