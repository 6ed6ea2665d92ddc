/*
 * Binds the user dialog's views from a source view into the fragment's fields, and sends debounced
 * clicks on the action button to onAttendeeActionClick. The constructor fills every field. unbind
 * reverses that work, and it can run only once, because the first call nulls the stored target.
 */
package com.zalviren.carbon.view.home.pages.events.attendee.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class UserDialogFragment_ViewBinding implements Unbinder {
  private UserDialogFragment target;

  /**
   * Kept only so unbind can detach the click listener after the fragment's field has been cleared.
   */
  private View buttonUserActionClickView;

  @UiThread
  public UserDialogFragment_ViewBinding(final UserDialogFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view is not of the given
    // class. The quoted string names the field in that failure message.
    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'imageAvatar'", ImageView.class);
    target.textFullName = Utils.findRequiredViewAsType(source, R.id.text_full_name, "field 'textFullName'", TextView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textCompany = Utils.findRequiredViewAsType(source, R.id.text_company, "field 'textCompany'", TextView.class);
    target.textPlace = Utils.findRequiredViewAsType(source, R.id.text_place, "field 'textPlace'", TextView.class);
    target.recyclerBadgeList = Utils.findRequiredViewAsType(source, R.id.recycler_badge_list, "field 'recyclerBadgeList'", RecyclerView.class);
    target.textBio = Utils.findRequiredViewAsType(source, R.id.text_bio, "field 'textBio'", TextView.class);
    View view;
    // The button is looked up once and then cast. The same view instance serves both the field and
    // the click listener, and the message names both.
    view = Utils.findRequiredView(source, R.id.button_user_action, "field 'buttonUserAction' and method 'onAttendeeActionClick'");
    target.buttonUserAction = Utils.castView(view, R.id.button_user_action, "field 'buttonUserAction'", Button.class);
    buttonUserActionClickView = view;
    // The debouncing listener collapses rapid repeated taps, so onAttendeeActionClick is not fired
    // several times by one burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttendeeActionClick();
      }
    });
    target.msflUserDialog = Utils.findRequiredViewAsType(source, R.id.msfl_user_dialog, "field 'msflUserDialog'", MultiStateFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDialogFragment target = this.target;
    // A second unbind call finds target already null and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageAvatar = null;
    target.textFullName = null;
    target.textTitle = null;
    target.textCompany = null;
    target.textPlace = null;
    target.recyclerBadgeList = null;
    target.textBio = null;
    target.buttonUserAction = null;
    target.msflUserDialog = null;

    // Removing the listener drops the anonymous listener's captured reference to the fragment.
    buttonUserActionClickView.setOnClickListener(null);
    buttonUserActionClickView = null;
  }
}
