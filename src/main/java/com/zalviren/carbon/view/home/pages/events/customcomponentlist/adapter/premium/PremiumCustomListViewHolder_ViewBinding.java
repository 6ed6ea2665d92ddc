/*
 * Adds the description view to the custom row binding, making a three-level chain: common row,
 * custom row, then this one. Construction runs top-down through the chain, so every parent field
 * is bound before textDescription is looked up. unbind clears this level's target and then defers
 * to the custom row binding, which in turn defers to the common one.
 */
package com.zalviren.carbon.view.home.pages.events.customcomponentlist.adapter.premium;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.home.pages.events.customcomponentlist.adapter.CustomListItemViewHolder_ViewBinding;

/**
 * ButterKnife binding for PremiumCustomListViewHolder: the description on top of the custom row.
 */
public class PremiumCustomListViewHolder_ViewBinding extends CustomListItemViewHolder_ViewBinding {
  private PremiumCustomListViewHolder target;

  @UiThread
  public PremiumCustomListViewHolder_ViewBinding(PremiumCustomListViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.textDescription = Utils.findRequiredViewAsType(source, R.id.textDescription, "field 'textDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    PremiumCustomListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    super.unbind();
  }
}
