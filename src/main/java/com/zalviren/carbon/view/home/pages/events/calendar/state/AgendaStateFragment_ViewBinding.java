/*
 * Binds the page's multi-state layout, calendar-state tabs, filter image and popup anchor to the
 * fragment's fields, and clears them again on unbind.
 */
package com.zalviren.carbon.view.home.pages.events.calendar.state;

import android.view.View;
import android.widget.ImageView;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * ButterKnife binding for AgendaStateFragment: the views its fields bind, found by id.
 */
public class AgendaStateFragment_ViewBinding implements Unbinder {
  private AgendaStateFragment target;

  @UiThread
  public AgendaStateFragment_ViewBinding(AgendaStateFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the layout or the view has another type, so a
    // layout that drops one of these views fails at bind time.
    target.multiStateFrameLayoutAgendaState = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayoutAgendaState, "field 'multiStateFrameLayoutAgendaState'", MultiStateFrameLayout.class);
    target.tabLayoutCalendarState = Utils.findRequiredViewAsType(source, R.id.tabLayoutCalendarState, "field 'tabLayoutCalendarState'", TabLayout.class);
    target.imageFilter = Utils.findRequiredViewAsType(source, R.id.image_filter, "field 'imageFilter'", ImageView.class);
    target.viewPopupAnchor = Utils.findRequiredView(source, R.id.view_popup_anchor, "field 'viewPopupAnchor'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AgendaStateFragment target = this.target;
    // A second unbind throws instead of clearing twice; target is nulled first so the binding no
    // longer holds the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateFrameLayoutAgendaState = null;
    target.tabLayoutCalendarState = null;
    target.imageFilter = null;
    target.viewPopupAnchor = null;
  }
}

