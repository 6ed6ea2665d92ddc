/*
 * Holds one account row whose UI is a Compose tree inside composeContainer. The content is set
 * once by initComposeContent and reads the name and drawableResourceId state, so updateContent
 * from the adapter's bind recomposes the row instead of setting new content.
 */
package com.zalviren.carbon.view.home.pages.me.account.base.adapter

import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import butterknife.BindView
import com.zalviren.carbon.R
import com.zalviren.carbon.provider.widget.AccountItemView
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder
import com.drarerex.frame.provider.widget.swipe.SwipeViewHelper

open class AccountListViewHolder : BaseRecyclerViewHolder {
    @BindView(R.id.composeContainer)
    internal lateinit var composeContainer: ComposeView

    var name by mutableStateOf("")
    /**
     * -1 is the value before the first updateContent call.
     */
    var drawableResourceId by mutableStateOf(-1)

    /**
     * Runs after super(itemView), so the lateinit composeContainer must be bound by then or this
     * access throws; disposing only on view tree lifecycle destruction keeps the composition alive
     * while the row is detached and reattached.
     */
    init {
        composeContainer.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
    }

    constructor(itemView: View) : super(itemView)

    open fun initComposeContent() {
        composeContainer.setContent {
            AccountItemView(name, drawableResourceId)
        }
    }

    fun updateContent(name: String, drawableResourceId: Int) {
        this.name = name
        this.drawableResourceId = drawableResourceId
    }

    override fun getSwipeView(): View = SwipeViewHelper.findSwipeView(this)
}
