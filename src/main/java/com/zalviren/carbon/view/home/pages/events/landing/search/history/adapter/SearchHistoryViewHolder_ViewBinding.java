/*
 * Finds the query text view of one history row, assigns it to the holder, and nulls it again on
 * unbind.
 */
package com.zalviren.carbon.view.home.pages.events.landing.search.history.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * ButterKnife binding for SearchHistoryViewHolder: the views its fields bind, found by id.
 */
public class SearchHistoryViewHolder_ViewBinding implements Unbinder {
  private SearchHistoryViewHolder target;

  @UiThread
  public SearchHistoryViewHolder_ViewBinding(SearchHistoryViewHolder target, View source) {
    this.target = target;

    // Throws if the row layout lacks textQuery or if that view is not a TextView.
    target.textQuery = Utils.findRequiredViewAsType(source, R.id.textQuery, "field 'textQuery'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryViewHolder target = this.target;
    // target is cleared before the field, so a repeated unbind throws instead of touching a
    // released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textQuery = null;
  }
}
