/*
 * Connects a WelcomeViewHolder to its layout. The constructor finds the header and message
 * TextViews under the source view and writes them into the holder's fields. unbind clears both
 * fields again, and it can run only once per binding.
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
 * ButterKnife binding for WelcomeViewHolder: the views its fields bind, found by id.
 */
public class WelcomeViewHolder_ViewBinding implements Unbinder {
  private WelcomeViewHolder target;

  @UiThread
  public WelcomeViewHolder_ViewBinding(WelcomeViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView. The quoted field name
    // is what that error reports.
    target.textHeader = Utils.findRequiredViewAsType(source, R.id.text_header, "field 'textHeader'", TextView.class);
    target.textMessage = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'textMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeViewHolder target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind fails here instead of
    // clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textHeader = null;
    target.textMessage = null;
  }
}
