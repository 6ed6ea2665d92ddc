/*
 * Connects SearchFragment's fields to its inflated layout and releases them on unbind. The
 * constructor resolves each id under the given root. unbind clears the fragment reference first,
 * so a repeated call throws rather than running again.
 */
package com.zalviren.carbon.view.home.pages.events.search;

import android.view.View;
import android.widget.SearchView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.google.android.material.tabs.TabLayout;
import com.drarerex.frame.provider.widget.DynamicViewPager;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * Binds the search box, the result tabs and the access code entry of the search screen.
 */
public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    // The searchview id is cast to android.widget.SearchView, so a layout that declares a
    // different SearchView class fails this typed lookup.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchView'", SearchView.class);
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multi_state_layout, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.tabLayoutSearch = Utils.findRequiredViewAsType(source, R.id.tab_layout_search, "field 'tabLayoutSearch'", TabLayout.class);
    target.viewPagerSearch = Utils.findRequiredViewAsType(source, R.id.viewpager_search, "field 'viewPagerSearch'", DynamicViewPager.class);
    // tabDivider is bound as a plain View, so any view type with this id is accepted. Unlike the
    // other lookups, no class is checked.
    target.tabDivider = Utils.findRequiredView(source, R.id.tab_divider, "field 'tabDivider'");
    target.constraintEventCode = Utils.findRequiredViewAsType(source, R.id.constraint_event_code, "field 'constraintEventCode'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.multiStateFrameLayout = null;
    target.tabLayoutSearch = null;
    target.viewPagerSearch = null;
    target.tabDivider = null;
    target.constraintEventCode = null;
  }
}
