/*
 * Connects EventsFragment to its layout. The constructor looks up the tab layout, pager and
 * multi-state layout by id, assigns them to the fragment's fields, and routes clicks on the search
 * button to onSearchEventClick. unbind undoes all of this and can succeed only once per binding.
 */
package com.zalviren.carbon.view.home.pages.events;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.google.android.material.tabs.TabLayout;
import com.drarerex.frame.provider.widget.DynamicViewPager;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class EventsFragment_ViewBinding implements Unbinder {
  private EventsFragment target;

  private View buttonSearchEventView;

  @UiThread
  public EventsFragment_ViewBinding(final EventsFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the view is missing or of the wrong
    // type.
    target.tabLayoutEvents = Utils.findRequiredViewAsType(source, R.id.tabs_events_home, "field 'tabLayoutEvents'", TabLayout.class);
    target.viewPagerTabs = Utils.findRequiredViewAsType(source, R.id.view_pager_tabs, "field 'viewPagerTabs'", DynamicViewPager.class);
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_events_home, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    buttonSearchEventView = Utils.findRequiredView(source, R.id.button_search_event, "method 'onSearchEventClick'");
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so rapid taps do not start several search screens.
    buttonSearchEventView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchEventClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EventsFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayoutEvents = null;
    target.viewPagerTabs = null;
    target.multiStateFrameLayout = null;

    // Removing the listener and dropping the view reference stops this binding from keeping the
    // fragment and its views reachable.
    buttonSearchEventView.setOnClickListener(null);
    buttonSearchEventView = null;
  }
}
