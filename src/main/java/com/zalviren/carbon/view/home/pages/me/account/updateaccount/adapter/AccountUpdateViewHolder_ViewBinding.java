/*
 * Connects an editable account row to its layout. The parent binding first binds the row's own
 * ComposeView. This class then finds the delete and edit ComposeViews by id. unbind clears this
 * class's fields before handing over to the parent's unbind.
 */
package com.zalviren.carbon.view.home.pages.me.account.updateaccount.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.compose.ui.platform.ComposeView;

import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.home.pages.me.account.base.adapter.AccountListViewHolder_ViewBinding;

/**
 * Binds the delete and edit compose containers of an editable account row, after the row's own
 * compose container bound by the parent binding.
 */
public class AccountUpdateViewHolder_ViewBinding extends AccountListViewHolder_ViewBinding {
    /**
     * This private target is separate from the parent's own; each one is nulled by its own unbind.
     */
    private AccountUpdateViewHolder target;

    @UiThread
    public AccountUpdateViewHolder_ViewBinding(AccountUpdateViewHolder target, View source) {
        // The parent's lookup runs first, so a missing composeContainer fails before the delete
        // and edit ids are looked up.
        super(target, source);

        this.target = target;
        target.composeDeleteContainer = Utils.findRequiredViewAsType(source, R.id.composeDeleteContainer, "field 'composeDeleteContainer'", ComposeView.class);
        target.composeEditContainer = Utils.findRequiredViewAsType(source, R.id.composeEditContainer, "field 'composeEditContainer'", ComposeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountUpdateViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.composeDeleteContainer = null;
        target.composeEditContainer = null;

        // This runs last and clears composeContainer. A second unbind throws at this class's own
        // check before it gets here.
        super.unbind();
    }
}
