/*
 * Base RecyclerView adapter for account rows: it inflates item_account, and on each bind takes the
 * Account at that position. It gets a label from the overridable getName and an icon from
 * AccountHelper.getDrawableResource of the typeId, then pushes both into the holder's Compose
 * state. Subclasses swap the layout, holder type and label, and swipe dismissal is handed to
 * ItemDismissHelper.
 */
package com.zalviren.carbon.view.home.pages.me.account.base.adapter

import android.view.ViewGroup
import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.Account
import com.zalviren.carbon.provider.helper.AccountHelper
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.widget.swipe.ItemDismissHelper

open class AccountListAdapter : BaseRecyclerAdapter<Account, AccountListViewHolder> {
    constructor() : super()

    constructor(itemClickListener: BaseRecyclerAdapter.ItemClickListener<Account>) : super(itemClickListener)

    protected open fun getName(account: Account): String = account.detail

    override fun initViewHolder(parent: ViewGroup, viewType: Int): AccountListViewHolder {
        val view = inflateHolderView(parent, R.layout.item_account)
        return AccountListViewHolder(view).apply { initComposeContent() }
    }

    override fun onBindViewHolder(holder: AccountListViewHolder, position: Int) {
        Logger.log(TAG, "onBindViewHolder() called with: holder = [$holder], position = [$position]")

        val item = itemList[position]
        // No view is rebuilt here; updateContent only writes state that the content set in
        // initViewHolder already reads.
        holder.updateContent(getName(item), AccountHelper.getDrawableResource(item.typeId))
    }

    //-------------- Implement ------------
    override fun onItemDismiss(fromPosition: Int, toPosition: Int) = ItemDismissHelper.dismissItem(this, fromPosition, toPosition)
    //--------------
}
