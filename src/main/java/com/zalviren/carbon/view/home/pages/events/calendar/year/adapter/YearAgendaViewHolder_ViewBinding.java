/*
 * Binds the year cell's calendar, focus view and multi-state layout to the holder's fields and
 * clears them on unbind.
 */
package com.zalviren.carbon.view.home.pages.events.calendar.year.adapter;

import android.view.View;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;
import com.kizitonwose.calendarview.CalendarView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * ButterKnife binding for YearAgendaViewHolder: the views its fields bind, found by id.
 */
public class YearAgendaViewHolder_ViewBinding implements Unbinder {
  private YearAgendaViewHolder target;

  @UiThread
  public YearAgendaViewHolder_ViewBinding(YearAgendaViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'", CalendarView.class);
    // The field names differ from the ids, view_ly and state_ly, so search the layout by id, not
    // by field name.
    target.viewFocus = Utils.findRequiredViewAsType(source, R.id.view_ly, "field 'viewFocus'", View.class);
    target.msflAgendaYear = Utils.findRequiredViewAsType(source, R.id.state_ly, "field 'msflAgendaYear'", MultiStateFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YearAgendaViewHolder target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarView = null;
    target.viewFocus = null;
    target.msflAgendaYear = null;
  }
}

