/*
 * Binds the refer card's image, header and message into the holder's fields and clears them on
 * unbind.
 */
package com.zalviren.carbon.view.home.pages.events.whatsup.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * ButterKnife binding for ReferViewHolder: the views its fields bind, found by id.
 */
public class ReferViewHolder_ViewBinding implements Unbinder {
  private ReferViewHolder target;

  @UiThread
  public ReferViewHolder_ViewBinding(ReferViewHolder target, View source) {
    this.target = target;

    // The card's image is looked up by image_money_bank and must be an ImageView. A missing id or
    // another class throws with the field name.
    target.imageMoneyBank = Utils.findRequiredViewAsType(source, R.id.image_money_bank, "field 'imageMoneyBank'", ImageView.class);
    target.textHeader = Utils.findRequiredViewAsType(source, R.id.text_header, "field 'textHeader'", TextView.class);
    target.textMessage = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'textMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReferViewHolder target = this.target;
    // The same binding cannot be unbound twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners were attached, so unbinding only drops the view references.
    target.imageMoneyBank = null;
    target.textHeader = null;
    target.textMessage = null;
  }
}
