/*
 * Binds the connections screen's views to fields of a ConnectionsFragment and routes clicks on the
 * export icon to onImageExportClick. The constructor looks up each view by id in the given root
 * and fails if one is missing or has the wrong type. unbind clears every field and the click
 * listener and may run only once per binding.
 */
package com.zalviren.carbon.view.home.pages.connections.main;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class ConnectionsFragment_ViewBinding implements Unbinder {
  private ConnectionsFragment target;

  /**
   * Kept separately so unbind can still detach the click listener after the fragment's imageExport
   * field is cleared.
   */
  private View viewImageExport;

  @UiThread
  public ConnectionsFragment_ViewBinding(final ConnectionsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.swipeRefreshConnectionList = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_connection_list, "field 'swipeRefreshConnectionList'", SwipeRefreshLayout.class);
    target.imageFilter = Utils.findRequiredViewAsType(source, R.id.image_filter, "field 'imageFilter'", ImageView.class);
    target.imageNotification = Utils.findRequiredViewAsType(source, R.id.image_notification, "field 'imageNotification'", ImageView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_connection_list_inner, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_connection_list, "field 'recyclerView'", RecyclerView.class);
    target.viewPopupAnchor = Utils.findRequiredView(source, R.id.view_popup_anchor, "field 'viewPopupAnchor'");
    // The same view serves as the imageExport field and as the click source, so it is found once
    // and then cast.
    viewImageExport = Utils.findRequiredView(source, R.id.image_export, "field 'imageExport' and method 'onImageExportClick'");
    target.imageExport = Utils.castView(viewImageExport, R.id.image_export, "field 'imageExport'", ImageView.class);
    // ButterKnife's debouncing listener drops clicks that follow one another in quick succession,
    // so one tap calls onImageExportClick only once.
    viewImageExport.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageExportClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectionsFragment target = this.target;
    // A second unbind throws because target has already been set to null here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshConnectionList = null;
    target.imageFilter = null;
    target.imageNotification = null;
    target.searchView = null;
    target.multiStateFrameLayout = null;
    target.recyclerView = null;
    target.viewPopupAnchor = null;
    target.imageExport = null;

    // Detaching the listener stops the view from holding a reference to the fragment through the
    // anonymous class.
    viewImageExport.setOnClickListener(null);
    viewImageExport = null;
  }
}
