/*
 * ButterKnife binding that fills the agenda fragment's state layout, tab layout and pager fields
 * from the inflated view, and nulls them again on unbind.
 */
package com.zalviren.carbon.view.home.pages.events.agenda;

import android.view.View;
import com.drarerex.frame.provider.widget.DynamicViewPager;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * ButterKnife binding for AgendaToolbarFragment: the views its fields bind, found by id.
 */
public class AgendaToolbarFragment_ViewBinding implements Unbinder {
  private AgendaToolbarFragment target;

  @UiThread
  public AgendaToolbarFragment_ViewBinding(AgendaToolbarFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or has another type, so all three
    // ids must be in the fragment's layout.
    target.multiStateFrameLayoutAgenda = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayoutAgenda, "field 'multiStateFrameLayoutAgenda'", MultiStateFrameLayout.class);
    target.tabLayoutAgenda = Utils.findRequiredViewAsType(source, R.id.tabLayoutAgenda, "field 'tabLayoutAgenda'", TabLayout.class);
    target.viewPagerAgenda = Utils.findRequiredViewAsType(source, R.id.viewPagerAgenda, "field 'viewPagerAgenda'", DynamicViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgendaToolbarFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding destroyed views after unbind.
    target.multiStateFrameLayoutAgenda = null;
    target.tabLayoutAgenda = null;
    target.viewPagerAgenda = null;
  }
}

