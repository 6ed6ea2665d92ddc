/*
 * Connects a GlobalSearchToolbarFragment to the views under a source View using ButterKnife. The
 * constructor looks up each view by id and stores it in a fragment field. It also attaches
 * debounced click listeners that forward taps on the filter, back and options images to fragment
 * methods. unbind reverses this by clearing the fragment's view fields and detaching the
 * listeners, and it may run only once per binding.
 */
package com.zalviren.carbon.view.home.pages.events.landing.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class GlobalSearchToolbarFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a repeated unbind is detected.
   */
  private GlobalSearchToolbarFragment target;

  /**
   * The three click views are kept only so unbind can remove their listeners; back and options
   * have no matching fragment field.
   */
  private View imageFilterClickView;

  private View imageBackClickView;

  private View imageOptionsClickView;

  @UiThread
  public GlobalSearchToolbarFragment_ViewBinding(GlobalSearchToolbarFragment target, View source) {
    this.target = target;

    // The findRequired lookups throw when the id is missing from source or the view has another
    // type, and the quoted text names the field in that error.
    target.multiStateFrameLayoutGlobal = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_search_global, "field 'multiStateFrameLayoutGlobal'", MultiStateFrameLayout.class);
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_search_global_inner, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.recyclerGlobalSearchList = Utils.findRequiredViewAsType(source, R.id.recycler_global_search_list, "field 'recyclerGlobalSearchList'", RecyclerView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    View view;
    // image_filter both fills a field and takes a click handler, so the found view is cast to
    // ImageView and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.image_filter, "field 'imageFilter' and method 'onImageFilterClick'");
    target.imageFilter = Utils.castView(view, R.id.image_filter, "field 'imageFilter'", ImageView.class);
    imageFilterClickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before doClick forwards the tap to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageFilterClick();
      }
    });
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.frameSearchHistory = Utils.findRequiredViewAsType(source, R.id.frame_search_history, "field 'frameSearchHistory'", FrameLayout.class);
    target.viewPopupAnchor = Utils.findRequiredView(source, R.id.view_popup_anchor, "field 'viewPopupAnchor'");
    target.viewOptionsAnchor = Utils.findRequiredView(source, R.id.view_options_anchor, "field 'viewOptionsAnchor'");
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onImageBackClick'");
    imageBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_options, "method 'onImageOptionsClick'");
    imageOptionsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageOptionsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GlobalSearchToolbarFragment target = this.target;
    // A second unbind finds target already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateFrameLayoutGlobal = null;
    target.multiStateFrameLayout = null;
    target.recyclerGlobalSearchList = null;
    target.textTitle = null;
    target.imageFilter = null;
    target.searchView = null;
    target.frameSearchHistory = null;
    target.viewPopupAnchor = null;
    target.viewOptionsAnchor = null;

    // Removing the listeners stops the views from holding the anonymous listeners, each of which
    // keeps a reference to the fragment.
    imageFilterClickView.setOnClickListener(null);
    imageFilterClickView = null;
    imageBackClickView.setOnClickListener(null);
    imageBackClickView = null;
    imageOptionsClickView.setOnClickListener(null);
    imageOptionsClickView = null;
  }
}
