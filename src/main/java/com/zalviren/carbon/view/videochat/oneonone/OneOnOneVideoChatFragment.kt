/*
 * Hosts a one-on-one video chat, holding the video chat id and conversation id that its Builder
 * writes in and that willSaveVariables keeps across recreation. Dagger injection fills the
 * presenter, which initPresenter hands to the base class. joinVideoChat asks the presenter to
 * fetch the meeting configuration, and buildGridFragment turns a configuration into a one-on-one
 * grid owned by this fragment. Opening the "chat" page makes the presenter resolve the
 * conversation, which then calls openMessages with the earliest creation time to show.
 */
package com.zalviren.carbon.view.videochat.oneonone

import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionConfiguration
import com.zalviren.carbon.R
import com.zalviren.carbon.dagger.controller.home.videochat.VideoChatModule
import com.zalviren.carbon.view.home.HomeActivity
import com.zalviren.carbon.view.home.pages.chatkit.message.MessageListToolbarFragment
import com.zalviren.carbon.view.videochat.base.BaseVideoChatFragment
import com.zalviren.carbon.view.videochat.base.grid.BaseVideoChatGridFragment
import com.zalviren.carbon.view.videochat.oneonone.grid.OneOnOneVideoChatGridFragment
import com.drarerex.frame.model.VariableHolder
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.widget.OnAsyncSetter
import javax.inject.Inject
import kotlin.properties.Delegates

class OneOnOneVideoChatFragment :
    BaseVideoChatFragment<OneOnOneVideoChatFragmentView, OneOnOneVideoChatPresenter>(),
    OneOnOneVideoChatFragmentView {

    @Inject
    internal lateinit var presenterOneOnOneVideoChat: OneOnOneVideoChatPresenter

    /**
     * Stays null until the Builder sets it; while it is null, joinVideoChat does nothing.
     */
    private var videoChatId: Long? = null

    /**
     * Keeps "-1" when the Builder is never given a conversation id, and that value then reaches
     * the presenter and the message list.
     */
    private var conversationId: String = "-1"



    override fun getConversationId(): String = conversationId

    /**
     * Only the "chat" type does anything; any other value is ignored.
     */
    override fun initInternalPageForOpening(videoChatObserverType: String) {
        if ("chat" == videoChatObserverType) {
            presenterOneOnOneVideoChat.executeMessagesOpening(conversationId)
        }
    }

    override fun joinVideoChat() {
        videoChatId?.let {
            presenter.joinVideoChat(it)
        }
    }

    override fun onSessionConnected() {
        super.onSessionConnected()
        // The title is set after the base handling has run.
        textTitle.text = ResourceHelper.getString(R.string.one_on_one_video_chat_title)
    }

    /**
     * minCreatedAt comes from the presenter's ConversationOpener and is passed through unchanged,
     * with the list marked as opened from video chat.
     */
    override fun openMessages(minCreatedAt: Long) {
        openFragment(
            MessageListToolbarFragment.Builder()
                .conversationId(conversationId)
                .isFromVideoChat(true)
                .minCreatedAt(minCreatedAt)
                .build()
        )
    }

    /**
     * Adds the video chat id and the conversation id to the state the base class saves, so they
     * are put back when the fragment is recreated.
     */
    override fun willSaveVariables(): MutableList<VariableHolder> {
        val resultList = super.willSaveVariables().apply {
            // Each holder pairs the current value with a setter that casts the restored value
            // back, so the id must come back as a Long and the conversation id as a String.
            add(VariableHolder(videoChatId, object : OnAsyncSetter<Any> {
                override fun onObjectResult(input: Any) {
                    videoChatId = input as Long
                }
            }))
            add(VariableHolder(conversationId, object : OnAsyncSetter<Any> {
                override fun onObjectResult(input: Any) {
                    conversationId = input as String
                }
            }))
        }

        return resultList
    }

    /**
     * Reading the lateinit field throws if initDagger has not injected it yet.
     */
    override fun initPresenter(): OneOnOneVideoChatPresenter = presenterOneOnOneVideoChat

    override fun initBaseView(): OneOnOneVideoChatFragmentView{
        return  this
    }

    /**
     * The presenter comes from a video chat subcomponent of HomeActivity's controller component.
     */
    override fun initDagger() {
        super.initDagger()
        HomeActivity.getHomeControllerComponent()
            .createVideoChatSubComponent(VideoChatModule())
            .inject(this)
    }

    override fun buildGridFragment(meetingConfiguration: MeetingSessionConfiguration): BaseVideoChatGridFragment<*> {
        return OneOnOneVideoChatGridFragment.Builder()
            .meetingConfiguration(meetingConfiguration)
            .videoChatGridOwner(this)
            .build()
    }

    override fun initBackStackCountLimitOnBackPress(): Int = 1

    /**
     * build throws IllegalStateException when videoChatId was never called, because the notNull
     * delegate has no value; conversationId may be left out and stays "-1".
     */
    class Builder : BaseVideoChatFragment.Builder<OneOnOneVideoChatFragment>() {

        private var conversationId: String = "-1"

        private var videoChatId: Long by Delegates.notNull()

        fun conversationId(conversationId: String) = apply { this.conversationId = conversationId }

        fun videoChatId(videoChatId: Long) = apply { this.videoChatId = videoChatId }

        /**
         * Both values are written directly onto the instance made by the base builder, before it
         * is returned.
         */
        override fun build(): OneOnOneVideoChatFragment {
            val fragment = super.build()

            fragment.videoChatId = videoChatId

            fragment.conversationId = conversationId

            return fragment
        }

        override fun initClass() = OneOnOneVideoChatFragment::class.java
    }
}
