/*
 * Holds one social-account row drawn by Compose inside a ComposeView. detail and
 * drawableResourceId are Compose state read within setContent, so updateContent changes the shown
 * row through recomposition without calling setContent again. initComposeContent has to run before
 * updates appear.
 */
package com.zalviren.carbon.view.home.pages.events.followus.adapter

import android.view.View

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import butterknife.BindView

import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.SocialAccount
import com.zalviren.carbon.provider.widget.SocialAccountView
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder

class FollowUsViewHolder(itemView: View) : BaseRecyclerViewHolder(itemView) {
    @BindView(R.id.compose_container)
    internal lateinit var composeContainer: ComposeView

    var detail by mutableStateOf("")

    /**
     * -1 marks that no icon is chosen yet and is replaced on the first updateContent.
     */
    var drawableResourceId by mutableStateOf(-1)

    init {
        // Reads composeContainer in init, so it must already be bound when the superclass
        // constructor returns; the composition is disposed when the view tree's lifecycle owner is
        // destroyed.
        composeContainer.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }

    fun initComposeContent() {
        composeContainer.setContent {
            SocialAccountView(detail, drawableResourceId)
        }
    }

    fun updateContent(socialAccount: SocialAccount, drawableResourceId: Int) {
        detail = socialAccount.detail
        this.drawableResourceId = drawableResourceId
    }
}
