/*
 * Adapter for the account editing list: each row, from item_update_account, shows the account's
 * detail with edit and delete icons, and clicks on those icons go to two separate listeners.
 * Naming, icon lookup and binding come from AccountListAdapter.
 */
package com.zalviren.carbon.view.home.pages.me.account.updateaccount.adapter

import android.view.ViewGroup
import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.Account
import com.zalviren.carbon.view.home.pages.me.account.base.adapter.AccountListAdapter
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter
import com.drarerex.frame.provider.utils.ListUtils

class AccountUpdateAdapter : AccountListAdapter {
    private var itemEditClickListener: BaseRecyclerAdapter.ItemClickListener<Account>? = null
    private var itemDeleteClickListener: BaseRecyclerAdapter.ItemClickListener<Account>? = null

    /**
     * Delegates to the no-argument base constructor, so no whole-row listener is passed up; either
     * icon listener may be null.
     */
    constructor(
        itemEditClickListener: BaseRecyclerAdapter.ItemClickListener<Account>?,
        itemDeleteClickListener: BaseRecyclerAdapter.ItemClickListener<Account>?
    ) {
        this.itemEditClickListener = itemEditClickListener
        this.itemDeleteClickListener = itemDeleteClickListener
    }

    override fun getName(account: Account): String = account.detail

    override fun initViewHolder(parent: ViewGroup, viewType: Int): AccountUpdateViewHolder {
        val view = inflateHolderView(parent, R.layout.item_update_account)
        return AccountUpdateViewHolder(view).apply {
            // Edit and delete each get their own call, pairing one container with its listener;
            // this holder and itemList are passed with them, before the Compose content is set.
            ListUtils.setItemClickListener(
                composeEditContainer,
                this,
                itemEditClickListener,
                itemList
            )
            ListUtils.setItemClickListener(
                composeDeleteContainer,
                this,
                itemDeleteClickListener,
                itemList
            )
            initComposeContent()
        }
    }
}
