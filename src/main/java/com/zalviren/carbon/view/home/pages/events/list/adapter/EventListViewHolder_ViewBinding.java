/*
 * Looks up the event card's views in the given root view and assigns them to the holder's fields,
 * then clears them again on unbind. The constructor must run before the holder reads any field.
 * Unbind may run once per binding: a second call finds the target gone and throws.
 */
package com.zalviren.carbon.view.home.pages.events.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * Binds the views of one event card; the calendar image is optional.
 */
public class EventListViewHolder_ViewBinding implements Unbinder {
  private EventListViewHolder target;

  @UiThread
  public EventListViewHolder_ViewBinding(EventListViewHolder target, View source) {
    this.target = target;

    // Optional lookup: a layout without this id leaves imageCalendar null, so holder code must
    // check it. The four required lookups below fail instead.
    target.imageCalendar = Utils.findOptionalViewAsType(source, R.id.imageCalendar, "field 'imageCalendar'", ImageView.class);
    target.imageEvent = Utils.findRequiredViewAsType(source, R.id.imageEvent, "field 'imageEvent'", ImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
    target.textLocation = Utils.findRequiredViewAsType(source, R.id.textLocation, "field 'textLocation'", TextView.class);
    target.textDate = Utils.findRequiredViewAsType(source, R.id.textDate, "field 'textDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageCalendar = null;
    target.imageEvent = null;
    target.textName = null;
    target.textLocation = null;
    target.textDate = null;
  }
}
