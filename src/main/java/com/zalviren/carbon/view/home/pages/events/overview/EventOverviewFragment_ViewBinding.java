/*
 * Connects EventOverviewFragment's view fields to the views of its inflated layout and later
 * clears them. The constructor looks each view up by id under the given root view and casts it to
 * the field's type. unbind drops the fragment reference and nulls every field, so no view is kept
 * after the layout is gone. A binding can be released only once, and a second unbind call throws.
 */
package com.zalviren.carbon.view.home.pages.events.overview;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * ButterKnife binding for EventOverviewFragment: the views its fields bind, found by id.
 */
public class EventOverviewFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills. It is null after unbind, and that null is how a
   * repeated unbind is detected.
   */
  private EventOverviewFragment target;

  @UiThread
  public EventOverviewFragment_ViewBinding(EventOverviewFragment target, View source) {
    this.target = target;

    // Every lookup here is required: when the layout lacks the id, or the view there has another
    // class, ButterKnife throws and puts the quoted field description in its message.
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayoutOverview, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.imageHeader = Utils.findRequiredViewAsType(source, R.id.imageHeader, "field 'imageHeader'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    target.textDate = Utils.findRequiredViewAsType(source, R.id.textDate, "field 'textDate'", TextView.class);
    target.textOverview = Utils.findRequiredViewAsType(source, R.id.textOverview, "field 'textOverview'", TextView.class);
    target.textAddress = Utils.findRequiredViewAsType(source, R.id.textAddress, "field 'textAddress'", TextView.class);
    target.buttonJoin = Utils.findRequiredViewAsType(source, R.id.buttonJoin, "field 'buttonJoin'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventOverviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateFrameLayout = null;
    target.imageHeader = null;
    target.textTitle = null;
    target.textDate = null;
    target.textOverview = null;
    target.textAddress = null;
    target.buttonJoin = null;
  }
}
