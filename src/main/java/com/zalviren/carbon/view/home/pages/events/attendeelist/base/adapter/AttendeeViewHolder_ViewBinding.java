/*
 * Binds the ten views of a person row to AttendeeViewHolder's fields on construction, and sets
 * them back to null on unbind.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist.base.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * ButterKnife binding for AttendeeViewHolder: the views its fields bind, found by id.
 */
public class AttendeeViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind, then null.
   */
  private AttendeeViewHolder target;

  @UiThread
  public AttendeeViewHolder_ViewBinding(AttendeeViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: a layout lacking any of the ten ids, or holding a view of another
    // class there, makes binding throw with the field's name. Even the connection views that
    // non-friend rows hide must therefore exist in the layout.
    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.image_attendee_avatar, "field 'imageAvatar'", ImageView.class);
    target.textFullName = Utils.findRequiredViewAsType(source, R.id.text_attendee_full_name, "field 'textFullName'", TextView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_attendee_title, "field 'textTitle'", TextView.class);
    target.textCompany = Utils.findRequiredViewAsType(source, R.id.text_attendee_company, "field 'textCompany'", TextView.class);
    target.textAddCheck = Utils.findRequiredViewAsType(source, R.id.text_attendee_add_check, "field 'textAddCheck'", TextView.class);
    target.linearAttendeeFriend = Utils.findRequiredViewAsType(source, R.id.linear_attendee_friend, "field 'linearAttendeeFriend'", LinearLayout.class);
    target.textAddedDate = Utils.findRequiredViewAsType(source, R.id.text_attendee_added_date, "field 'textAddedDate'", TextView.class);
    target.imageOneToOne = Utils.findRequiredViewAsType(source, R.id.image_attendee_one_to_one, "field 'imageOneToOne'", ImageView.class);
    target.imageNote = Utils.findRequiredViewAsType(source, R.id.image_attendee_note, "field 'imageNote'", ImageView.class);
    target.imageFavorite = Utils.findRequiredViewAsType(source, R.id.image_attendee_favorite, "field 'imageFavorite'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendeeViewHolder target = this.target;
    // Target is cleared before the fields, so a second unbind fails at the check above instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the holder keeps no reference to any of its row views.
    target.imageAvatar = null;
    target.textFullName = null;
    target.textTitle = null;
    target.textCompany = null;
    target.textAddCheck = null;
    target.linearAttendeeFriend = null;
    target.textAddedDate = null;
    target.imageOneToOne = null;
    target.imageNote = null;
    target.imageFavorite = null;
  }
}
