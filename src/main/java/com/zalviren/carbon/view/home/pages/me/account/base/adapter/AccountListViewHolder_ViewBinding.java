/*
 * Connects an account row holder to its layout. The constructor finds the row's ComposeView by id
 * and stores it in composeContainer, and unbind nulls that field. Subclass bindings call this
 * constructor and unbind for the row's own container.
 */
package com.zalviren.carbon.view.home.pages.me.account.base.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.compose.ui.platform.ComposeView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * Binds the account row's compose container.
 */
public class AccountListViewHolder_ViewBinding implements Unbinder {
    private AccountListViewHolder target;

    @UiThread
    public AccountListViewHolder_ViewBinding(AccountListViewHolder target, View source) {
        this.target = target;
        target.composeContainer = Utils.findRequiredViewAsType(source, R.id.composeContainer, "field 'composeContainer'", ComposeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountListViewHolder target = this.target;
        // A subclass calls this after clearing its own fields, so this check fires only when this
        // binding was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.composeContainer = null;
    }
}
