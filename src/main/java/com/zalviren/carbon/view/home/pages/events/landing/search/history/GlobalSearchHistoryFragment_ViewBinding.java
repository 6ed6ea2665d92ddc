/*
 * Finds the history fragment's multi-state layout, history list and outer search frame in the
 * inflated view and assigns them to its fields, then clears them on unbind. The fields hold views
 * only between construction and unbind, and unbind may run once.
 */
package com.zalviren.carbon.view.home.pages.events.landing.search.history;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * ButterKnife binding for GlobalSearchHistoryFragment: the views its fields bind, found by id.
 */
public class GlobalSearchHistoryFragment_ViewBinding implements Unbinder {
  private GlobalSearchHistoryFragment target;

  @UiThread
  public GlobalSearchHistoryFragment_ViewBinding(GlobalSearchHistoryFragment target, View source) {
    this.target = target;

    // Each id must exist in the fragment's layout with the stated type, or the lookup throws
    // during construction.
    target.multiStateSearchHistory = Utils.findRequiredViewAsType(source, R.id.multiStateSearchHistory, "field 'multiStateSearchHistory'", MultiStateFrameLayout.class);
    target.recyclerHistoryList = Utils.findRequiredViewAsType(source, R.id.recyclerHistoryList, "field 'recyclerHistoryList'", RecyclerView.class);
    target.frameSearchOuter = Utils.findRequiredViewAsType(source, R.id.frameSearchOuter, "field 'frameSearchOuter'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GlobalSearchHistoryFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateSearchHistory = null;
    target.recyclerHistoryList = null;
    target.frameSearchOuter = null;
  }
}
