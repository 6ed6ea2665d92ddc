/*
 * Fills MapToolbarFragment's spinner, web view and state layout fields from the given root view,
 * and nulls them on unbind. All three lookups are required, so a missing id or a wrong view type
 * fails while binding. Unbind clears the target before the fields, so calling it twice throws
 * instead of touching a released fragment.
 */
package com.zalviren.carbon.view.home.pages.events.map;

import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;
import com.zalviren.carbon.R;

/**
 * ButterKnife binding for MapToolbarFragment: the views its fields bind and the clicks it handles, found by id.
 */
public class MapToolbarFragment_ViewBinding implements Unbinder {
  private MapToolbarFragment target;

  @UiThread
  public MapToolbarFragment_ViewBinding(final MapToolbarFragment target, View source) {
    this.target = target;

    target.spinnerMap = Utils.findRequiredViewAsType(source, R.id.spinner_map, "field 'spinnerMap'", Spinner.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multi_state_frame, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapToolbarFragment target = this.target;
    // @CallSuper obliges overrides to keep this once-only check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerMap = null;
    target.webView = null;
    target.multiStateFrameLayout = null;
  }
}
