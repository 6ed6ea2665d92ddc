/*
 * Binds the announcement card's image, title and message into the holder's fields and clears them
 * on unbind.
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
 * ButterKnife binding for RecentAnnouncementViewHolder: the views its fields bind, found by id.
 */
public class RecentAnnouncementViewHolder_ViewBinding implements Unbinder {
  private RecentAnnouncementViewHolder target;

  @UiThread
  public RecentAnnouncementViewHolder_ViewBinding(RecentAnnouncementViewHolder target, View source) {
    this.target = target;

    target.imageAnnouncement = Utils.findRequiredViewAsType(source, R.id.image_announcement, "field 'imageAnnouncement'", ImageView.class);
    // text_title is also used by other card layouts. The lookup searches only this card's view, so
    // the shared id finds this card's title.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textMessage = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'textMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentAnnouncementViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call throws rather than nulling the fields
    // twice.
    this.target = null;

    target.imageAnnouncement = null;
    target.textTitle = null;
    target.textMessage = null;
  }
}
