/*
 * Hosts a group chat screen. A Builder writes component, session, live stream, item and video room
 * values into the launching Intent, and initExtras reads them back under the same keys.
 * onActivityCreated then passes them to a GroupChatToolbarFragment placed in frameGroupChat. The
 * activity keeps that fragment so back presses reach it first, and willSaveVariables registers
 * three of the ids with setters that write restored values back.
 */
package com.zalviren.carbon.view.event.groupchat

import android.content.Intent
import android.os.Bundle

import com.zalviren.carbon.R
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment
import com.drarerex.frame.model.VariableHolder
import com.drarerex.frame.provider.helper.FragmentHelper
import com.drarerex.frame.provider.widget.OnAsyncSetter
import com.drarerex.frame.view.activity.BaseActivity
import com.drarerex.frame.view.activity.BaseActivityPresenter
import com.drarerex.frame.view.activity.BaseActivityView
import com.drarerex.frame.view.activity.SimpleActivity

class GroupChatActivity : SimpleActivity<BaseActivityView, BaseActivityPresenter<BaseActivityView>>() {
    override fun initLayoutId() = R.layout.activity_group_chat

    private var componentId: Long? = null
    private var sessionId: Long? = null
    private var liveStreamId: Long? = null
    private var itemId: Long? = null
    private var videoRoomId: Long? = null
    private var videoRoomName: String? = null
    private var fragment: GroupChatToolbarFragment? = null


    /**
     * Each key falls back to a default when absent: -1L for the ids and "-1" for the room name.
     * After this call, every field holds a value rather than null.
     */
    override fun initExtras(extras: Bundle) {
        super.initExtras(extras)
        componentId = extras.getLong("componentId", -1L)
        sessionId = extras.getLong("sessionId", -1L)
        liveStreamId = extras.getLong("liveStreamId", -1L)
        itemId = extras.getLong("itemId", -1L)
        videoRoomId = extras.getLong("videoRoomId", -1L)
        videoRoomName = extras.getString("videoRoomName", "-1")
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)

        // The fragment is built only when componentId is set. Otherwise a generic error toast is
        // shown, the activity finishes and fragment stays null.
        if (componentId != null) {
            val fragment = GroupChatToolbarFragment.Builder()
                .eventLandingSubComponent(EventLandingFragment.getEventLandingSubComponent())
                .componentId(componentId!!)
                .sessionId(sessionId)
                .liveStreamId(liveStreamId)
                .itemId(itemId)
                .videoRoomId(videoRoomId)
                .videoRoomName(videoRoomName)
                .build()
            // Kept so onBackPressed can offer the back press to this fragment.
            this.fragment = fragment
            replaceFragment(R.id.frameGroupChat, fragment)
        } else {
            showToast(R.string.error_generic)
            finishActivity()
        }
    }

    override fun onBackPressed() {
        val fragment = this.fragment
        // Default back handling runs when no fragment was created or when FragmentHelper reports
        // that the fragment did not consume the press.
        if (fragment == null || !FragmentHelper.handleBackPressed(fragment))
            super.onBackPressed()
    }

    /**
     * Appends one holder per saved id to the base list, pairing the current value with a setter
     * that writes the restored value back into the field. itemId, videoRoomId and videoRoomName
     * are not added here.
     */
    override fun willSaveVariables(): MutableList<VariableHolder> {
        val holders = super.willSaveVariables()
        holders.add(
            VariableHolder(
                componentId,
                object : OnAsyncSetter<Any> {
                    override fun onObjectResult(`object`: Any) {
                        // The cast throws ClassCastException if the restored object is not a Long.
                        componentId = `object` as Long?
                    }
                })
        )
        holders.add(
            VariableHolder(
                sessionId,
                object : OnAsyncSetter<Any> {
                    override fun onObjectResult(`object`: Any) {
                        sessionId = `object` as Long?
                    }
                })
        )

        holders.add(
            VariableHolder(
                liveStreamId,
                object : OnAsyncSetter<Any> {
                    override fun onObjectResult(`object`: Any) {
                        liveStreamId = `object` as Long?
                    }
                })
        )

        return holders
    }

    /**
     * Collects the launch values and writes them into the Intent under the keys that initExtras
     * reads. Values that are never set are written as null.
     */
    class Builder : BaseActivity.CoreBuilder<Builder, GroupChatActivity>() {
        private var componentId: Long? = null
        private var sessionId: Long? = null
        private var liveStreamId: Long? = null
        private var itemId: Long? = null
        private var videoRoomId: Long? = null
        private var videoRoomName: String? = null

        override fun initClass(): Class<GroupChatActivity> {
            return GroupChatActivity::class.java
        }

        override fun addExtras(extras: Intent): Intent {
            val intent = super.addExtras(extras)
            intent.putExtra("componentId", componentId)
            intent.putExtra("sessionId", sessionId)
            intent.putExtra("liveStreamId", liveStreamId)
            intent.putExtra("itemId", itemId)
            intent.putExtra("videoRoomId", videoRoomId)
            intent.putExtra("videoRoomName", videoRoomName)

            return intent
        }


        /**
         * Each setter assigns its field and returns this builder through apply, so calls can be
         * chained.
         */
        fun componentId(componentId: Long) = apply {
            this.componentId = componentId
        }

        fun sessionId(sessionId: Long) = apply {
            this.sessionId = sessionId
        }

        fun liveStreamId(liveStreamId: Long) = apply {
            this.liveStreamId = liveStreamId
        }

        fun itemId(itemId: Long) = apply {
            this.itemId = itemId
        }

        fun videoRoomId(videoRoomId: Long) = apply { this.videoRoomId = videoRoomId }
        fun videoRoomName(videoRoomName: String) =
            apply { this.videoRoomName = videoRoomName }
    }
}
