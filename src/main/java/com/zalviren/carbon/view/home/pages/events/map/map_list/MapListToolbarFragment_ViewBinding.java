/*
 * Binds MapListToolbarFragment's single state layout field to the fl_multi_state view and clears
 * it on unbind. The lookup is required, so a layout without that id, or with another view type
 * there, fails at binding time. Unbind drops the target first, which makes a repeated call throw.
 */
package com.zalviren.carbon.view.home.pages.events.map.map_list;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;
import com.zalviren.carbon.R;

/**
 * ButterKnife binding for MapListToolbarFragment: the views its fields bind and the clicks it handles, found by id.
 */
public class MapListToolbarFragment_ViewBinding implements Unbinder {
  private MapListToolbarFragment target;

  @UiThread
  public MapListToolbarFragment_ViewBinding(final MapListToolbarFragment target, View source) {
    this.target = target;

    target.msflMapList = Utils.findRequiredViewAsType(source, R.id.fl_multi_state, "field 'msflMapList'", MultiStateFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapListToolbarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msflMapList = null;
  }
}
