/*
 * Binds the announcement list fragment's state layout and recycler view by id on construction, and
 * clears both on unbind.
 */
package com.zalviren.carbon.view.home.pages.events.announcements;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;
import com.zalviren.carbon.R;

/**
 * ButterKnife binding for AnnouncementListFragment: the views its fields bind and the clicks it handles, found by id.
 */
public class AnnouncementListFragment_ViewBinding implements Unbinder {
  private AnnouncementListFragment target;

  @UiThread
  public AnnouncementListFragment_ViewBinding(final AnnouncementListFragment target, View source) {
    this.target = target;

    // These lookups are required: if the layout lacks either id, or holds a view of another class
    // there, binding throws with the quoted field name in its message.
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multi_state_frame, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnouncementListFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the fragment holds no reference to these views.
    target.multiStateFrameLayout = null;
    target.recyclerView = null;
  }
}
