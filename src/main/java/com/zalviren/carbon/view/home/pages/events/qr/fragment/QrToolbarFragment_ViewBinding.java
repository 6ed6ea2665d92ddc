/*
 * Fills QrToolbarFragment's view fields from its inflated layout and clears them again on unbind.
 * All six lookups are required, so a layout missing any of these ids, or declaring one with
 * another class, fails at bind time with the field named in the error. The image, avatar and three
 * text views are bound next to msflQr, which is a MultiStateFrameLayout.
 */
package com.zalviren.carbon.view.home.pages.events.qr.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * ButterKnife binding for QrToolbarFragment: the views its fields bind, found by id.
 */
public class QrToolbarFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. unbind nulls it, so a second unbind call throws instead of clearing the
   * fields twice.
   */
  private QrToolbarFragment target;

  @UiThread
  public QrToolbarFragment_ViewBinding(QrToolbarFragment target, View source) {
    this.target = target;

    target.imageQr = Utils.findRequiredViewAsType(source, R.id.imageQr, "field 'imageQr'", ImageView.class);
    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.imageAvatar, "field 'imageAvatar'", ImageView.class);
    target.textFullName = Utils.findRequiredViewAsType(source, R.id.textFullName, "field 'textFullName'", TextView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    target.textCompany = Utils.findRequiredViewAsType(source, R.id.textCompany, "field 'textCompany'", TextView.class);
    target.msflQr = Utils.findRequiredViewAsType(source, R.id.msflQr, "field 'msflQr'", MultiStateFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QrToolbarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageQr = null;
    target.imageAvatar = null;
    target.textFullName = null;
    target.textTitle = null;
    target.textCompany = null;
    target.msflQr = null;
  }
}
