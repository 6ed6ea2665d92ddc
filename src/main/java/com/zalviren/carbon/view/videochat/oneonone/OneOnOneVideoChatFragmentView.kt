/*
 * Screen contract of a one-on-one call: supplies its conversation id and opens messages from a
 * lower creation-time bound.
 */
package com.zalviren.carbon.view.videochat.oneonone

import com.zalviren.carbon.view.videochat.base.BaseVideoChatFragmentView

interface OneOnOneVideoChatFragmentView : BaseVideoChatFragmentView {

    fun getConversationId(): String

    fun openMessages(minCreatedAt: Long)
}
