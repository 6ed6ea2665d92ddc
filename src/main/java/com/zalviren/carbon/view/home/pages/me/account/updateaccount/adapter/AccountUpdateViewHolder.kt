/*
 * Row holder for the editing list that adds two ComposeView containers, composeEditContainer and
 * composeDeleteContainer, for the edit and delete icons. initComposeContent fills all three
 * containers once, when the adapter creates the holder.
 */
package com.zalviren.carbon.view.home.pages.me.account.updateaccount.adapter

import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import butterknife.BindView
import com.zalviren.carbon.R
import com.zalviren.carbon.provider.widget.AccountDetailItemView
import com.zalviren.carbon.provider.widget.DeleteImage
import com.zalviren.carbon.provider.widget.EditImage
import com.zalviren.carbon.view.home.pages.me.account.base.adapter.AccountListViewHolder
import com.drarerex.frame.provider.widget.swipe.SwipeViewHelper

class AccountUpdateViewHolder(itemView: View) : AccountListViewHolder(itemView) {
    @BindView(R.id.composeDeleteContainer)
    internal lateinit var composeDeleteContainer: ComposeView

    @BindView(R.id.composeEditContainer)
    internal lateinit var composeEditContainer: ComposeView

    override fun initComposeContent() {
        composeContainer.setContent {
            // Only this main content reads the name and drawableResourceId state, so only it
            // recomposes on updateContent; the icons are static.
            AccountDetailItemView(name, drawableResourceId, paddingBetweenTextViews = 6.dp)
        }
        composeEditContainer.setContent {
            EditImage()
        }
        composeDeleteContainer.setContent {
            DeleteImage()
        }
    }

    override fun getSwipeView(): View = SwipeViewHelper.findSwipeView(this)
}
