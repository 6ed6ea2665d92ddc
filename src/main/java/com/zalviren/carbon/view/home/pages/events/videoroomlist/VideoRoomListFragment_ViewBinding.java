/*
 * Looks up each of the fragment's views by id in the given root view and writes it into the
 * matching fragment field. Unbind clears those fields again, and each binding may be unbound only
 * once.
 */
package com.zalviren.carbon.view.home.pages.events.videoroomlist;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarerex.frame.view.helper.MultiStateFrameLayout;
import com.zalviren.carbon.R;

/**
 * ButterKnife binding for VideoRoomListFragment: the outer and inner state layouts, the room list, the search field and the title bar.
 */
public class VideoRoomListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind, so it also serves as the bound flag.
   */
  private VideoRoomListFragment target;

  @UiThread
  public VideoRoomListFragment_ViewBinding(VideoRoomListFragment target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view has another type, so a layout missing
    // one of these views fails here, during binding.
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateLayout, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.multiStateFrameLayoutInner = Utils.findRequiredViewAsType(source, R.id.multi_state_layout_inner_fl, "field 'multiStateFrameLayoutInner'", MultiStateFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.sv, "field 'searchView'", SearchView.class);
    // imageBack is looked up without a type check, so any View type is accepted.
    target.imageBack = Utils.findRequiredView(source, R.id.image_nav, "field 'imageBack'");
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_titlebar, "field 'textTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoRoomListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's hold on the old view tree; the fragment must not
    // read these fields again until a new binding sets them.
    target.multiStateFrameLayout = null;
    target.multiStateFrameLayoutInner = null;
    target.recyclerView = null;
    target.searchView = null;
    target.imageBack = null;
    target.textTitle = null;
  }
}
