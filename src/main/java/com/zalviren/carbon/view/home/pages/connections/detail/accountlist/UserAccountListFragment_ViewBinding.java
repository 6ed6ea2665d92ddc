package com.zalviren.carbon.view.home.pages.connections.detail.accountlist;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * ButterKnife binding for UserAccountListFragment: the views its fields bind, found by id.
 */
public class UserAccountListFragment_ViewBinding implements Unbinder {
  private UserAccountListFragment target;

  @UiThread
  public UserAccountListFragment_ViewBinding(UserAccountListFragment target, View source) {
    this.target = target;

    target.recyclerAccountList = Utils.findRequiredViewAsType(source, R.id.recycler_account_list, "field 'recyclerAccountList'", RecyclerView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multi_layout, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAccountListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerAccountList = null;
    target.textTitle = null;
    target.multiStateFrameLayout = null;
  }
}
