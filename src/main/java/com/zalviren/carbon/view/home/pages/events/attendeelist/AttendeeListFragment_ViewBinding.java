/*
 * Binds the attendee list screen's views onto AttendeeListFragment, on top of whatever the base
 * binding sets. The fields bound here are the state layouts, the list, the title, the sort and
 * filter icons, the search frame, the swipe refresh, the popup anchor and the touch-consuming
 * frame. Debounced clicks go to onImageSortClick and onImageBackClick. unbind clears this class's
 * fields and listeners before delegating to the base.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListFragment_ViewBinding;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;
import com.drarerex.frame.view.helper.SearchViewFrame;
import com.drarerex.frame.view.helper.TouchConsumerLayout;

public class AttendeeListFragment_ViewBinding extends BaseAttendeeListFragment_ViewBinding {
  /**
   * This reference is held apart from the base binding's own. Nulling it in unbind is what lets a
   * repeated call here be detected.
   */
  private AttendeeListFragment target;

  /**
   * The clickable views are retained only so unbind can remove their listeners.
   */
  private View imageSortClickView;

  private View imageBackClickView;

  @UiThread
  public AttendeeListFragment_ViewBinding(final AttendeeListFragment target, View source) {
    // The base binding runs first and binds the fields declared in the base fragment, before this
    // constructor binds the subclass fields.
    super(target, source);

    this.target = target;

    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_attendee_list, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_attendee_list, "field 'recyclerView'", RecyclerView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    View view;
    // The sort icon is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.image_sort, "field 'imageSort' and method 'onImageSortClick'");
    target.imageSort = Utils.castView(view, R.id.image_sort, "field 'imageSort'", ImageView.class);
    imageSortClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageSortClick();
      }
    });
    target.imageFilter = Utils.findRequiredViewAsType(source, R.id.image_filter, "field 'imageFilter'", ImageView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchViewFrame.class);
    target.multiStateFrameLayoutInner = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_attendee_list_inner, "field 'multiStateFrameLayoutInner'", MultiStateFrameLayout.class);
    target.swipeRefreshAttendeeList = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_attendee_list, "field 'swipeRefreshAttendeeList'", SwipeRefreshLayout.class);
    // No type is given for the anchor, so it is bound as a plain View.
    target.viewPopupAnchor = Utils.findRequiredView(source, R.id.view_popup_anchor, "field 'viewPopupAnchor'");
    target.touchConsumerLayout = Utils.findRequiredViewAsType(source, R.id.frame_search_nest, "field 'touchConsumerLayout'", TouchConsumerLayout.class);
    // The back icon has no field on the fragment. The only reference to it is imageBackClickView,
    // kept so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onImageBackClick'");
    imageBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    AttendeeListFragment target = this.target;
    // Calling unbind twice throws here before the base unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateFrameLayout = null;
    target.recyclerView = null;
    target.textTitle = null;
    target.imageSort = null;
    target.imageFilter = null;
    target.searchView = null;
    target.multiStateFrameLayoutInner = null;
    target.swipeRefreshAttendeeList = null;
    target.viewPopupAnchor = null;
    target.touchConsumerLayout = null;

    // Detaching both listeners releases their captured references to the fragment.
    imageSortClickView.setOnClickListener(null);
    imageSortClickView = null;
    imageBackClickView.setOnClickListener(null);
    imageBackClickView = null;

    // The base unbind runs last, after this class's fields and listeners have been cleared.
    super.unbind();
  }
}
