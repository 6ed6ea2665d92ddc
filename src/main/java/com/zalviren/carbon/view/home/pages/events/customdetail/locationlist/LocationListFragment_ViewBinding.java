/*
 * Binds the location list fragment's recycler and title from the recycler_view and text_title ids,
 * both required, and clears them on unbind.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.locationlist;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zalviren.carbon.R;

/**
 * ButterKnife binding for LocationListFragment: the views its fields bind and the clicks it handles, found by id.
 */
public class LocationListFragment_ViewBinding implements Unbinder {
  private LocationListFragment target;

  @UiThread
  public LocationListFragment_ViewBinding(final LocationListFragment target, View source) {
    // Kept so unbind can reach the fragment. unbind sets it to null, after which a second unbind
    // throws.
    this.target = target;

    // Throws if the view is absent or is not a RecyclerView, so a mismatched layout fails while
    // the fragment binds.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.textTitle = null;
  }
}
