/*
 * Adds the badge views on top of the shared event card binding. super binds the base card fields
 * first, then the badge text, the badge list and the badge container are bound here. unbind works
 * in reverse order: it nulls the badge fields and then calls the base unbind.
 */
package com.zalviren.carbon.view.home.pages.events.search.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.home.pages.events.list.adapter.EventListViewHolder_ViewBinding;

/**
 * Adds the badge views to the event card bindings.
 */
public class TogetherEventListViewHolder_ViewBinding extends EventListViewHolder_ViewBinding {
  private TogetherEventListViewHolder target;

  @UiThread
  public TogetherEventListViewHolder_ViewBinding(TogetherEventListViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.textBadgeHolder = Utils.findRequiredViewAsType(source, R.id.txtBadgeHolder, "field 'textBadgeHolder'", TextView.class);
    target.recyclerBadgeList = Utils.findRequiredViewAsType(source, R.id.recyBadgeList, "field 'recyclerBadgeList'", RecyclerView.class);
    // linearBadges is fetched as a plain View, so its class is not checked. The other two lookups
    // are cast and fail if the layout declares a different class.
    target.linearBadges = Utils.findRequiredView(source, R.id.linearBadges, "field 'linearBadges'");
  }

  @Override
  public void unbind() {
    TogetherEventListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textBadgeHolder = null;
    target.recyclerBadgeList = null;
    target.linearBadges = null;

    super.unbind();
  }
}
