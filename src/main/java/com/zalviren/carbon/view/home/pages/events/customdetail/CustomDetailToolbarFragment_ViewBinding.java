/*
 * Looks up the detail fragment's twelve views in the inflated layout and assigns them to its
 * fields, then clears them again on unbind. The constructor must be given the root view of that
 * layout. Every lookup is required, so a layout that lacks any of these ids, or uses another view
 * type for one, fails while binding rather than on first use. After unbind, every one of these
 * fields reads null.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.drarerex.frame.provider.widget.DescriptionView;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;
import com.zalviren.carbon.R;
import com.zalviren.carbon.provider.widget.RatingRowView;

/**
 * ButterKnife binding for CustomDetailToolbarFragment: the views its fields bind and the clicks it handles, found by id.
 */
public class CustomDetailToolbarFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; its null value is what marks the bindings as
   * cleared.
   */
  private CustomDetailToolbarFragment target;

  @UiThread
  public CustomDetailToolbarFragment_ViewBinding(final CustomDetailToolbarFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception raised when the view is missing or of
    // the wrong type.
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multi_state_frame_layout, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.imageItem = Utils.findRequiredViewAsType(source, R.id.image_item, "field 'imageItem'", ImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textInfo = Utils.findRequiredViewAsType(source, R.id.text_info, "field 'textInfo'", TextView.class);
    target.buttonInterested = Utils.findRequiredViewAsType(source, R.id.button_interested, "field 'buttonInterested'", Button.class);
    target.buttonSchedule = Utils.findRequiredViewAsType(source, R.id.button_schedule, "field 'buttonSchedule'", Button.class);
    target.linearItemDescription = Utils.findRequiredViewAsType(source, R.id.linear_item_description, "field 'linearItemDescription'", LinearLayout.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description_view, "field 'descriptionView'", DescriptionView.class);
    target.ratingRowView = Utils.findRequiredViewAsType(source, R.id.rating_row_view, "field 'ratingRowView'", RatingRowView.class);
    target.recyclerTrackList = Utils.findRequiredViewAsType(source, R.id.recycler_track_list, "field 'recyclerTrackList'", RecyclerView.class);
    target.textButtonAction = Utils.findRequiredViewAsType(source, R.id.text_button_action, "field 'textButtonAction'", TextView.class);
    target.textButtonChat = Utils.findRequiredViewAsType(source, R.id.text_button_chat, "field 'textButtonChat'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomDetailToolbarFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field leaves the fragment holding no reference to these views once unbound.
    target.multiStateFrameLayout = null;
    target.imageItem = null;
    target.textName = null;
    target.textInfo = null;
    target.buttonInterested = null;
    target.buttonSchedule = null;
    target.linearItemDescription = null;
    target.descriptionView = null;
    target.ratingRowView = null;
    target.recyclerTrackList = null;
    target.textButtonAction = null;
    target.textButtonChat = null;
  }
}
