/*
 * Adapts the shared account list for the add-account screen: rows inflate item_add_account, show
 * AddAccountItemView, and label each account by AccountHelper.getVisibleName of its typeId rather
 * than by its detail text. Binding stays in AccountListAdapter.onBindViewHolder, which calls this
 * getName and then updateContent on the holder.
 */
package com.zalviren.carbon.view.home.pages.me.account.addaccount.adapter

import android.view.View
import android.view.ViewGroup
import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.Account
import com.zalviren.carbon.provider.helper.AccountHelper
import com.zalviren.carbon.provider.widget.AddAccountItemView
import com.zalviren.carbon.view.home.pages.me.account.base.adapter.AccountListAdapter
import com.zalviren.carbon.view.home.pages.me.account.base.adapter.AccountListViewHolder
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter
import com.drarerex.frame.provider.widget.swipe.SwipeViewHelper

class AccountAddAdapter : AccountListAdapter {
    constructor(accountAddItemClickListener: BaseRecyclerAdapter.ItemClickListener<Account>) : super(accountAddItemClickListener)

    override fun getName(account: Account) = AccountHelper.getVisibleName(account.typeId)

    override fun initViewHolder(parent: ViewGroup, viewType: Int): AccountAddViewHolder {
        val view = inflateHolderView(parent, R.layout.item_add_account)
        // The Compose content is set once per holder; later binds only change its name and
        // drawableResourceId state, which recomposes the row.
        return AccountAddViewHolder(view).apply { initComposeContent() }
    }

    class AccountAddViewHolder(itemView: View) : AccountListViewHolder(itemView) {

        override fun initComposeContent() {
            composeContainer.setContent {
                AddAccountItemView(name, drawableResourceId)
            }
        }

        override fun getSwipeView(): View = SwipeViewHelper.findSwipeView(this)
    }
}
