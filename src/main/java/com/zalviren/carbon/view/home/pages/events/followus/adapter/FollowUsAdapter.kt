/*
 * Binds a list of SocialAccount items to FollowUsViewHolder rows that draw their content with
 * Compose. onCreateViewHolder sets up each holder's composition once, onBindViewHolder only
 * updates that holder's state with the account and an icon chosen by typeId, and onViewRecycled
 * disposes the composition when the row is recycled.
 */
package com.zalviren.carbon.view.home.pages.events.followus.adapter

import android.view.ViewGroup

import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.SocialAccount
import com.zalviren.carbon.provider.helper.AccountHelper
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter
import com.drarerex.frame.provider.helper.Logger

class FollowUsAdapter(itemClickListener: BaseRecyclerAdapter.ItemClickListener<SocialAccount>) :
    BaseRecyclerAdapter<SocialAccount, FollowUsViewHolder>(itemClickListener) {

    override fun initViewHolder(parent: ViewGroup, viewType: Int): FollowUsViewHolder {
        return FollowUsViewHolder(
            inflateHolderView(parent, R.layout.item_social_account)
        )
    }

    override fun onBindViewHolder(holder: FollowUsViewHolder, position: Int) {
        Logger.debug(TAG, "onBindViewHolder() called with: holder = [$holder], position = [$position]")
        val socialAccount = itemList[position]

        // icon for the social account type
        val typeId = socialAccount.typeId
        // Both values go into the holder's Compose state, so the visible row recomposes without
        // setting new content.
        holder.updateContent(socialAccount, AccountHelper.getDrawableResource(typeId))
    }

    override fun onViewRecycled(holder: FollowUsViewHolder) {
        holder.composeContainer.disposeComposition()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowUsViewHolder {
        val viewHolder = super.onCreateViewHolder(parent, viewType) as FollowUsViewHolder
        viewHolder.initComposeContent()
        return viewHolder
    }
}
