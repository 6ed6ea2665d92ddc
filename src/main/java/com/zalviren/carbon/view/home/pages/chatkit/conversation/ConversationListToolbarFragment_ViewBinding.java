/*
 * Binds a ConversationListToolbarFragment to its inflated view tree. The constructor looks up the
 * state layout and the dialog list by ID and stores them in the fragment, then wires the add
 * button to onFabAddClick through a debouncing listener. unbind reverses this once, clearing those
 * fields and the button's listener.
 */
package com.zalviren.carbon.view.home.pages.chatkit.conversation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;
import com.stfalcon.chatkit.dialogs.DialogsList;

public class ConversationListToolbarFragment_ViewBinding implements Unbinder {
  private ConversationListToolbarFragment target;

  /**
   * Kept only so unbind can detach the click listener from the same view.
   */
  private View fabAddView;

  @UiThread
  public ConversationListToolbarFragment_ViewBinding(final ConversationListToolbarFragment target,
      View source) {
    this.target = target;

    View view;
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_dialogs, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.dialogList = Utils.findRequiredViewAsType(source, R.id.dialog_list, "field 'dialogList'", DialogsList.class);
    // The button is looked up without a type because it is only used for its click and is never
    // stored in the fragment.
    view = Utils.findRequiredView(source, R.id.fab_add, "method 'onFabAddClick'");
    fabAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFabAddClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationListToolbarFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateFrameLayout = null;
    target.dialogList = null;

    fabAddView.setOnClickListener(null);
    fabAddView = null;
  }
}
