/*
 * Finds the single remaining-count text in the holder's item view, stores it in textRemaining, and
 * clears that field on unbind.
 */
package com.zalviren.carbon.view.home.pages.events.videoroomlist.adapter.participants;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * ButterKnife binding for MoreParticipantsViewHolder: the remaining participants count.
 */
public class MoreParticipantsViewHolder_ViewBinding implements Unbinder {
  private MoreParticipantsViewHolder target;

  @UiThread
  public MoreParticipantsViewHolder_ViewBinding(MoreParticipantsViewHolder target, View source) {
    this.target = target;

    // Throws if the item layout has no text_remaining view or if that view is not a TextView.
    target.textRemaining = Utils.findRequiredViewAsType(source, R.id.text_remaining, "field 'textRemaining'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreParticipantsViewHolder target = this.target;
    // A second unbind fails with an exception instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textRemaining = null;
  }
}
