/*
 * Binds the fragment's view fields to views in its inflated layout and wires the done button's
 * click to onFabDoneClick; unbind reverses both. The constructor must run before the fragment uses
 * any bound field. unbind works only once, because a second call finds target cleared and throws.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class AddMemberListFragment_ViewBinding implements Unbinder {
  private AddMemberListFragment target;

  /**
   * Kept apart from target.fabDone so unbind can still remove the click listener after the
   * fragment's field has been set to null.
   */
  private View fabDoneView;

  @UiThread
  public AddMemberListFragment_ViewBinding(final AddMemberListFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the field name when the id is missing or the view has the
    // wrong type, instead of leaving a null field.
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_participant_list, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_participant_list, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fab_done, "field 'fabDone' and method 'onFabDoneClick'");
    target.fabDone = Utils.castView(view, R.id.fab_done, "field 'fabDone'", FloatingActionButton.class);
    fabDoneView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the current one has been
    // handled, so a fast double tap cannot call onFabDoneClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFabDoneClick();
      }
    });
    target.textParticipantCount = Utils.findRequiredViewAsType(source, R.id.text_participant_count, "field 'textParticipantCount'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMemberListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any repeated unbind hits the check above.
    this.target = null;

    target.multiStateFrameLayout = null;
    target.recyclerView = null;
    target.fabDone = null;
    target.textParticipantCount = null;
    target.searchView = null;

    fabDoneView.setOnClickListener(null);
    fabDoneView = null;
  }
}
