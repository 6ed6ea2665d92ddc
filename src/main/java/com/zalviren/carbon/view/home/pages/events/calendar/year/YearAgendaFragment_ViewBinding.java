/*
 * Binds the year grid's RecyclerView to the fragment's field and clears it on unbind.
 */
package com.zalviren.carbon.view.home.pages.events.calendar.year;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * ButterKnife binding for YearAgendaFragment: the views its fields bind, found by id.
 */
public class YearAgendaFragment_ViewBinding implements Unbinder {
  private YearAgendaFragment target;

  @UiThread
  public YearAgendaFragment_ViewBinding(YearAgendaFragment target, View source) {
    this.target = target;

    // Throws at bind time when the layout lacks this id or the view is not a RecyclerView.
    target.recyclerAgendaYear = Utils.findRequiredViewAsType(source, R.id.recyclerAgendaYear, "field 'recyclerAgendaYear'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YearAgendaFragment target = this.target;
    // A second unbind throws; target is dropped before the field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerAgendaYear = null;
  }
}

