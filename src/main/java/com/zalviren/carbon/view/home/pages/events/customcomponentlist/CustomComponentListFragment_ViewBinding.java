/*
 * When constructed, looks up the title, list, outer and inner multi-state layouts, filter icon,
 * search view and popup anchor, and wires the back image to the fragment's onImageBackClick.
 * unbind undoes both steps: it nulls every bound field and detaches the click listener. A second
 * unbind call throws, because the target is already cleared.
 */
package com.zalviren.carbon.view.home.pages.events.customcomponentlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;
import com.zalviren.carbon.R;

/**
 * ButterKnife binding for CustomComponentListFragment: the views its fields bind and the clicks it handles, found by id.
 */
public class CustomComponentListFragment_ViewBinding implements Unbinder {
  private CustomComponentListFragment target;

  /**
   * Kept only so unbind can remove the click listener; the back image itself has no field on the
   * fragment.
   */
  private View viewImageBackClick;

  @UiThread
  public CustomComponentListFragment_ViewBinding(final CustomComponentListFragment target, View source) {
    this.target = target;

    View view;
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multi_state_outer, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.multiStateFrameLayoutInner = Utils.findRequiredViewAsType(source, R.id.multi_state_inner, "field 'multiStateFrameLayoutInner'", MultiStateFrameLayout.class);
    target.imageFilter = Utils.findRequiredViewAsType(source, R.id.image_filter, "field 'imageFilter'", ImageView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    // findRequiredView does no type check, unlike the typed lookups above, so the anchor is bound
    // as a plain View.
    target.viewPopupAnchor = Utils.findRequiredView(source, R.id.view_popup_anchor, "field 'viewPopupAnchor'");
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onImageBackClick'");
    viewImageBackClick = view;
    // DebouncingOnClickListener ignores further clicks until the pending one has been handled, so
    // a fast double tap calls onImageBackClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomComponentListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.recyclerView = null;
    target.multiStateFrameLayout = null;
    target.multiStateFrameLayoutInner = null;
    target.imageFilter = null;
    target.searchView = null;
    target.viewPopupAnchor = null;

    // The listener captures the final target, so removing it stops a late click from reaching a
    // fragment that is no longer bound.
    viewImageBackClick.setOnClickListener(null);
    viewImageBackClick = null;
  }
}
