/*
 * Presenter contract of a one-on-one call: joins a call by numeric id and opens messages for a
 * conversation id.
 */
package com.zalviren.carbon.view.videochat.oneonone

import com.zalviren.carbon.view.videochat.base.BaseVideoChatPresenter

interface OneOnOneVideoChatPresenter : BaseVideoChatPresenter<OneOnOneVideoChatFragmentView> {

    fun executeMessagesOpening(conversationId: String)

    fun joinVideoChat(videoChatId: Long)
}
