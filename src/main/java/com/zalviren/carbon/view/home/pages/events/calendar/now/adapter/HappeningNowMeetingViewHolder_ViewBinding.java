/*
 * Binds the four text views of a meeting card in the happening now list from the card's item view,
 * and clears them on unbind. Each lookup throws when its id is missing or is not a TextView, and
 * the lookups after it do not run.
 */
package com.zalviren.carbon.view.home.pages.events.calendar.now.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * ButterKnife binding for HappeningNowMeetingViewHolder: the views its fields bind, found by id.
 */
public class HappeningNowMeetingViewHolder_ViewBinding implements Unbinder {
  private HappeningNowMeetingViewHolder target;

  @UiThread
  public HappeningNowMeetingViewHolder_ViewBinding(HappeningNowMeetingViewHolder target, View source) {
    this.target = target;

    // textStartTime and textEndTime share their ids with the session card. Lookups search only
    // this card's view, so the two holders never pick up each other's views.
    target.textStartTime = Utils.findRequiredViewAsType(source, R.id.textStartTime, "field 'textStartTime'", TextView.class);
    target.textEndTime = Utils.findRequiredViewAsType(source, R.id.textEndTime, "field 'textEndTime'", TextView.class);
    target.textMeetingName = Utils.findRequiredViewAsType(source, R.id.textMeetingName, "field 'textMeetingName'", TextView.class);
    target.textMeetingNameHolder = Utils.findRequiredViewAsType(source, R.id.textMeetingNameHolder, "field 'textMeetingNameHolder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HappeningNowMeetingViewHolder target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textStartTime = null;
    target.textEndTime = null;
    target.textMeetingName = null;
    target.textMeetingNameHolder = null;
  }
}
