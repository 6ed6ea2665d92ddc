/*
 * Connects an AccountListFragment to its layout. The constructor finds the account RecyclerView
 * and the MultiStateFrameLayout by id and writes them into the fragment. unbind nulls them again
 * and may run only once.
 */
package com.zalviren.carbon.view.home.pages.me.account.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * Binds the account list and its state layout.
 */
public class AccountListFragment_ViewBinding implements Unbinder {
    private AccountListFragment target;

    @UiThread
    public AccountListFragment_ViewBinding(AccountListFragment target, View source) {
        this.target = target;
        // Each lookup throws if its id is missing or has the wrong view type; the quoted field
        // name is the one reported in that error.
        target.recyclerAccountList = Utils.findRequiredViewAsType(source, R.id.recycler_account_list, "field 'recyclerAccountList'", RecyclerView.class);
        target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multi_state, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountListFragment target = this.target;
        // Reaching here a second time means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerAccountList = null;
        target.multiStateFrameLayout = null;
    }
}
