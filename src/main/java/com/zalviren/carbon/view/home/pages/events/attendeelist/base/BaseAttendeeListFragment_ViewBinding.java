/*
 * Binds the base attendee list fragment's recycler view and state layout by id, and nulls both on
 * unbind.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * ButterKnife binding for BaseAttendeeListFragment: its list and state layout. A subclass with
 * its own layout binds its own views to these fields afterwards, so they are looked up as
 * optional here.
 */
public class BaseAttendeeListFragment_ViewBinding implements Unbinder {
  private BaseAttendeeListFragment target;

  @UiThread
  public BaseAttendeeListFragment_ViewBinding(BaseAttendeeListFragment target, View source) {
    this.target = target;

    // Optional lookups give null when the id is absent rather than throwing, so either field can
    // be null after binding and code reading them must allow for that.
    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.rv_items_list, "field 'recyclerView'", RecyclerView.class);
    target.multiStateFrameLayout = Utils.findOptionalViewAsType(source, R.id.multi_state_layout, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseAttendeeListFragment target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both fields end up null, whatever the subclass bound into them.
    target.recyclerView = null;
    target.multiStateFrameLayout = null;
  }
}
