/*
 * Binds the linked item list fragment's recycler and title by id and clears them on unbind. Both
 * views are required, so the layout must hold both ids with these types or binding throws.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.itemlist;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zalviren.carbon.R;

/**
 * ButterKnife binding for ItemListFragment: the views its fields bind and the clicks it handles, found by id.
 */
public class ItemListFragment_ViewBinding implements Unbinder {
  private ItemListFragment target;

  @UiThread
  public ItemListFragment_ViewBinding(final ItemListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemListFragment target = this.target;
    // The target doubles as the bound flag: null means already unbound, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.textTitle = null;
  }
}
