/*
 * Binds the sponsor card's image, header and info text into its holder when the card is created,
 * and clears them on unbind.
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
 * ButterKnife binding for RandomSponsorViewHolder: the views its fields bind, found by id.
 */
public class RandomSponsorViewHolder_ViewBinding implements Unbinder {
  private RandomSponsorViewHolder target;

  @UiThread
  public RandomSponsorViewHolder_ViewBinding(RandomSponsorViewHolder target, View source) {
    this.target = target;

    // Each lookup throws on a missing id or a wrong view class and names the field, so layout
    // mismatches show up when the holder is built.
    target.imageSponsor = Utils.findRequiredViewAsType(source, R.id.image_sponsor, "field 'imageSponsor'", ImageView.class);
    target.textHeader = Utils.findRequiredViewAsType(source, R.id.text_header, "field 'textHeader'", TextView.class);
    target.textInfo = Utils.findRequiredViewAsType(source, R.id.text_info, "field 'textInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RandomSponsorViewHolder target = this.target;
    // A repeated unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageSponsor = null;
    target.textHeader = null;
    target.textInfo = null;
  }
}
