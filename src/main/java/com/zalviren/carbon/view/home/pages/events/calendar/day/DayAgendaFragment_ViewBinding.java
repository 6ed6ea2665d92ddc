/*
 * Assigns DayAgendaFragment's horizontalDateView from its root view by id and nulls it on unbind,
 * so the strip is not held after the view is gone. The constructor throws if that view is missing
 * or is not a HorizontalDateView.
 */
package com.zalviren.carbon.view.home.pages.events.calendar.day;

import android.view.View;
import com.zalviren.carbon.provider.widget.HorizontalDateView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * ButterKnife binding for DayAgendaFragment: the views its fields bind, found by id.
 */
public class DayAgendaFragment_ViewBinding implements Unbinder {
  private DayAgendaFragment target;

  @UiThread
  public DayAgendaFragment_ViewBinding(DayAgendaFragment target, View source) {
    this.target = target;

    target.horizontalDateView = Utils.findRequiredViewAsType(source, R.id.view_day_agenda_horizontal_date, "field 'horizontalDateView'", HorizontalDateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DayAgendaFragment target = this.target;
    // Only the first unbind gets past here, because target is nulled right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.horizontalDateView = null;
  }
}

