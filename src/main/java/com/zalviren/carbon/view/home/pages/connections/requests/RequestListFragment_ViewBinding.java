package com.zalviren.carbon.view.home.pages.connections.requests;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * ButterKnife binding for RequestListFragment: the views its fields bind, found by id.
 */
public class RequestListFragment_ViewBinding implements Unbinder {
  private RequestListFragment target;

  @UiThread
  public RequestListFragment_ViewBinding(RequestListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multistatelayout, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.multiStateFrameLayout = null;
  }
}
