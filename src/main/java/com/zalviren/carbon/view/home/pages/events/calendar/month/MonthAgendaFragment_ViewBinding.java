/*
 * Binds the month page's two arrows, legend, scroll-date text and calendar widget from its root
 * view by id, and nulls all five on unbind. A missing id or a view of another type makes the
 * constructor throw at that lookup.
 */
package com.zalviren.carbon.view.home.pages.events.calendar.month;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.kizitonwose.calendarview.CalendarView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * ButterKnife binding for MonthAgendaFragment: the views its fields bind, found by id.
 */
public class MonthAgendaFragment_ViewBinding implements Unbinder {
  private MonthAgendaFragment target;

  @UiThread
  public MonthAgendaFragment_ViewBinding(MonthAgendaFragment target, View source) {
    this.target = target;

    target.imageLeftArrow = Utils.findRequiredViewAsType(source, R.id.imageLeftArrow, "field 'imageLeftArrow'", ImageView.class);
    target.imageRightArrow = Utils.findRequiredViewAsType(source, R.id.imageRightArrow, "field 'imageRightArrow'", ImageView.class);
    target.legendLayout = Utils.findRequiredViewAsType(source, R.id.legendLayout, "field 'legendLayout'", ViewGroup.class);
    target.textScrollDate = Utils.findRequiredViewAsType(source, R.id.textScrollDate, "field 'textScrollDate'", TextView.class);
    // The lookups run in this order, so a failure here leaves the four fields above already set.
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthAgendaFragment target = this.target;
    // A second unbind throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageLeftArrow = null;
    target.imageRightArrow = null;
    target.legendLayout = null;
    target.textScrollDate = null;
    target.calendarView = null;
  }
}

