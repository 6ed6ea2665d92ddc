/*
 * Binds the upcoming session card's two text views, the title and the hour, into its holder, and
 * nulls them on unbind.
 */
package com.zalviren.carbon.view.home.pages.events.whatsup.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * ButterKnife binding for UpcomingSessionViewHolder: the views its fields bind, found by id.
 */
public class UpcomingSessionViewHolder_ViewBinding implements Unbinder {
  private UpcomingSessionViewHolder target;

  @UiThread
  public UpcomingSessionViewHolder_ViewBinding(UpcomingSessionViewHolder target, View source) {
    this.target = target;

    // Both views must be TextViews. A missing id or another class throws while the holder is
    // built, naming the field.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textHour = Utils.findRequiredViewAsType(source, R.id.text_hour, "field 'textHour'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpcomingSessionViewHolder target = this.target;
    // A second unbind throws, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.textHour = null;
  }
}
