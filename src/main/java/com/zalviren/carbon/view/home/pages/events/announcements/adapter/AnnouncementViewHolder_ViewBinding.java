/*
 * Binds the five views of an announcement row to its holder's fields on construction, and sets
 * them back to null on unbind.
 */
package com.zalviren.carbon.view.home.pages.events.announcements.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zalviren.carbon.R;

/**
 * ButterKnife binding for AnnouncementViewHolder: the views its fields bind and the clicks it handles, found by id.
 */
public class AnnouncementViewHolder_ViewBinding implements Unbinder {
  private AnnouncementViewHolder target;

  @UiThread
  public AnnouncementViewHolder_ViewBinding(final AnnouncementViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a layout missing any of the five ids, or holding a view of another
    // class there, makes binding throw with the field's name in the message.
    target.imageAnnouncement = Utils.findRequiredViewAsType(source, R.id.image_announcement, "field 'imageAnnouncement'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textMessage = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'textMessage'", TextView.class);
    target.textDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'textDate'", TextView.class);
    target.imageChevronEnd = Utils.findRequiredViewAsType(source, R.id.image_chevron_end, "field 'imageChevronEnd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnouncementViewHolder target = this.target;
    // Calling unbind twice throws, since the first call clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once cleared, the holder keeps no references to its row views.
    target.imageAnnouncement = null;
    target.textTitle = null;
    target.textMessage = null;
    target.textDate = null;
    target.imageChevronEnd = null;
  }
}
