/*
 * Connects an AccountAddFragment to its layout. The constructor finds the MultiStateFrameLayout
 * and the RecyclerView by id and stores them in the fragment's fields. unbind nulls those fields
 * once.
 */
package com.zalviren.carbon.view.home.pages.me.account.addaccount;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * Binds the add-account list and its state layout (the ids of fragment_account_list).
 */
public class AccountAddFragment_ViewBinding implements Unbinder {
    private AccountAddFragment target;

    @UiThread
    public AccountAddFragment_ViewBinding(AccountAddFragment target, View source) {
        this.target = target;
        // Both lookups throw if the layout lacks the id or the view has another type. The quoted
        // field name appears in that error.
        target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multi_state, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
        target.recyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_account_list, "field 'recyclerList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountAddFragment target = this.target;
        // A second unbind throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.multiStateFrameLayout = null;
        target.recyclerList = null;
    }
}
