package com.zalviren.carbon.view.home.pages.events.search.accesscode.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * Binds the multi-state layout of the access code dialog.
 */
public class AccessCodeDialogFragment_ViewBinding implements Unbinder {
  /**
   * Dialog being bound. It is null once unbind has run, which makes a second unbind throw.
   */
  private AccessCodeDialogFragment target;

  @UiThread
  public AccessCodeDialogFragment_ViewBinding(AccessCodeDialogFragment target, View source) {
    this.target = target;

    // Required lookup: a dialog layout without this id throws while binding, and the error names
    // the field.
    target.multiStateFrameLayoutAccessCode = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayoutAccessCode, "field 'multiStateFrameLayoutAccessCode'", MultiStateFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccessCodeDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
