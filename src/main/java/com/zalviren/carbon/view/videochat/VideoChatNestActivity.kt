/*
 * Hosts a single video chat screen, either a one-on-one chat or a video room, inside the
 * frame_video_chat_nest container. The nested Builder writes the launch values into the Intent
 * under string keys. initExtras reads those same keys back into the activity's fields, and
 * onActivityCreated uses the fields to build and open the matching fragment. When the type or the
 * required ids don't fit, it shows a generic error and finishes. onActivityCreated therefore
 * depends on initExtras having filled the fields first: with videoChatType still null it goes
 * straight to the error.
 */
package com.zalviren.carbon.view.videochat

import android.content.Intent
import android.os.Bundle
import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.VideoRoom
import com.zalviren.carbon.view.videochat.oneonone.OneOnOneVideoChatFragment
import com.zalviren.carbon.view.videochat.videoroom.VideoRoomVideoChatFragment
import com.drarerex.frame.model.VariableHolder
import com.drarerex.frame.provider.helper.FragmentHelper
import com.drarerex.frame.provider.widget.OnAsyncSetter
import com.drarerex.frame.view.activity.BaseActivity
import com.drarerex.frame.view.activity.BaseActivityPresenter
import com.drarerex.frame.view.activity.BaseActivityView
import com.drarerex.frame.view.activity.SimpleActivity
import com.drarerex.frame.view.fragment.BaseFragment

class VideoChatNestActivity : SimpleActivity<BaseActivityView, BaseActivityPresenter<BaseActivityView>>() {

    /**
     * Last fragment passed to openFragment; onBackPressed offers it the back press before the
     * activity handles it.
     */
    private var openedFragment: BaseFragment<*, *>? = null
    /**
     * Selects the branch in onActivityCreated: "oneOnOne", "videoRoom", or "-1" when the extra was
     * absent.
     */
    private var videoChatType: String? = null

    private var videoChatId: Long? = null
    private var conversationId: String? = null

    private var videoRoomId: Long? = null
    private var videoRoomName = ""
    private var videoRoomComponentId: Long? = null
    private var videoRoomEventId: Long? = null
    /**
     * Filled from the same moderator list as videoRoomModeratorUserIds, so index i of both arrays
     * belongs to the same moderator; null when the room had no moderators.
     */
    private var videoRoomModeratorIds: LongArray? = null
    private var videoRoomModeratorUserIds: LongArray? = null

    private var shouldFetchVideoRoomAgain: Boolean = false

    /**
     * Opens at most one fragment and returns; every other path ends in the error toast and finish.
     * Example: type "oneOnOne" with videoChatId 42 and conversationId "abc" opens the one-on-one
     * fragment, while a missing conversationId arrives as "-1" and falls through to the error.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (videoChatType != null) {
            if (videoChatType == "oneOnOne") {
                if (videoChatId != null && videoChatId != -1L && conversationId != null && conversationId != "-1") {
                    // Local copies give the builder a fixed snapshot of the fields.
                    val videoChatId = videoChatId
                    val conversationId = conversationId
                    val oneOnOneVideoChatFragment = OneOnOneVideoChatFragment.Builder()
                            .conversationId(conversationId!!)
                            .videoChatId(videoChatId!!)
                            .build()

                    openFragment(oneOnOneVideoChatFragment)
                    return
                }
            } else if (videoChatType == "videoRoom") {
                if (videoRoomId != null && videoRoomComponentId != null) {
                    // Without an event id nothing is opened, but no error is shown either
                    if (videoRoomEventId != null) {
                        val videoRoomId = videoRoomId
                        val videoRoomComponentId = videoRoomComponentId
                        val videoRoomEventId = videoRoomEventId
                        val videoRoomModeratorIds = videoRoomModeratorIds
                        val videoRoomModeratorUserIds = videoRoomModeratorUserIds
                        val shouldFetchVideoRoomAgain = shouldFetchVideoRoomAgain

                        // The fragment is given the same container id that openFragment replaces
                        // into.
                        val videoRoomVideoChatFragment = VideoRoomVideoChatFragment.Builder()
                                .shouldFetchVideoRoomAgain(shouldFetchVideoRoomAgain)
                                .videoRoomId(videoRoomId!!)
                                .videoRoomName(videoRoomName)
                                .videoRoomModeratorIds(videoRoomModeratorIds)
                                .videoRoomModeratorUserIds(videoRoomModeratorUserIds)
                                .videoRoomName(videoRoomName)
                                .componentId(videoRoomComponentId!!)
                                .eventId(videoRoomEventId!!)
                                .parentBaseContainerId(R.id.frame_video_chat_nest)
                                .build()

                        openFragment(videoRoomVideoChatFragment)
                    }
                    return
                }
            }
        }

        // Reached for an unknown type, or when the one-on-one ids are absent or still hold their
        // -1 and "-1" defaults; the activity then closes itself.
        showToast(R.string.error_generic)
        finishActivity()
    }

    /**
     * Reads back the keys written by Builder.addExtras. Any type other than "oneOnOne", including
     * the "-1" default, takes the room branch. getLong always returns a value, so absent ids
     * become -1 rather than null.
     */
    override fun initExtras(extras: Bundle) {
        super.initExtras(extras)

        videoChatType = extras.getString("videoChatType", "-1")

        if (videoChatType == "oneOnOne") {
            videoChatId = extras.getLong("videoChatId", -1)
            conversationId = extras.getString("conversationId", "-1")
        } else {
            videoRoomId = extras.getLong("videoRoomId", -1)
            videoRoomName = extras.getString("videoRoomName", "")
            videoRoomComponentId =
                    extras.getLong("videoRoomComponentId", -1)
            videoRoomEventId = extras.getLong("videoRoomEventId", -1)
            videoRoomModeratorIds =
                    extras.getLongArray("videoRoomModeratorIds")
            videoRoomModeratorUserIds =
                    extras.getLongArray("videoRoomModeratorUserIds")

            shouldFetchVideoRoomAgain =
                    extras.getBoolean("shouldFetchVideoRoomAgain")
        }
    }

    override fun initLayoutId(): Int {
        return R.layout.activity_video_chat_nest
    }

    override fun onBackPressed() {
        // The opened fragment gets the first chance to consume the back press
        val openedFragment = openedFragment
        // super runs when nothing is open or when the fragment does not consume the press.
        if (openedFragment == null || !FragmentHelper.handleBackPressed(openedFragment)) {
            super.onBackPressed()
        }
    }

    /**
     * Keeps the reference even for null, which clears openedFragment, but replaces the container
     * only for a real fragment.
     */
    private fun openFragment(inputFragment: BaseFragment<*, *>?) {
        this.openedFragment = inputFragment
        if (inputFragment != null) {
            replaceFragment(R.id.frame_video_chat_nest, inputFragment)
        }
    }

    /**
     * Adds five fields to the base list. Each holder carries the current value and a setter that
     * casts the restored value back to the field's type, so a value of another type would throw
     * ClassCastException.
     */
    override fun willSaveVariables(): MutableList<VariableHolder> {
        val saveVariables = super.willSaveVariables()

        saveVariables.add(VariableHolder(videoChatId, object : OnAsyncSetter<Any> {
            override fun onObjectResult(input: Any) {
                videoChatId = input as Long
            }
        }))

        saveVariables.add(VariableHolder(videoChatType, object : OnAsyncSetter<Any> {
            override fun onObjectResult(input: Any) {
                videoChatType = input as String
            }
        }))

        saveVariables.add(VariableHolder(conversationId, object : OnAsyncSetter<Any> {
            override fun onObjectResult(input: Any) {
                conversationId = input as String
            }
        }))

        saveVariables.add(VariableHolder(videoRoomModeratorIds, object : OnAsyncSetter<Any> {
            override fun onObjectResult(input: Any) {
                videoRoomModeratorIds = input as LongArray
            }
        }))

        saveVariables.add(VariableHolder(videoRoomModeratorUserIds, object : OnAsyncSetter<Any> {
            override fun onObjectResult(input: Any) {
                videoRoomModeratorUserIds = input as LongArray
            }
        }))

        return saveVariables
    }

    /**
     * Collects launch values and turns them into Intent extras whose keys must match those read in
     * initExtras.
     */
    class Builder : BaseActivity.CoreBuilder<Builder, VideoChatNestActivity>() {

        /**
         * Stays "-1" unless videoChatType is called, which leads onActivityCreated to the error
         * path.
         */
        private var videoChatType: String? = "-1"

        private var videoChatId: Long? = null
        private var conversationId: String? = null

        private var videoRoom: VideoRoom? = null

        private var eventId: Long? = null
        private var shouldFetchVideoRoomAgain: Boolean = false

        fun videoChatType(videoChatType: String): Builder {
            this.videoChatType = videoChatType
            return this
        }

        fun videoChatId(videoChatId: Long): Builder {
            this.videoChatId = videoChatId
            return this
        }

        fun conversationId(conversationId: String): Builder {
            this.conversationId = conversationId
            return this
        }

        fun videoRoom(videoRoom: VideoRoom): Builder {
            this.videoRoom = videoRoom
            return this
        }

        fun eventId(eventId: Long): Builder {
            this.eventId = eventId
            return this
        }

        fun shouldFetchVideoRoomAgain(shouldFetchVideoRoomAgain: Boolean): Builder {
            this.shouldFetchVideoRoomAgain = shouldFetchVideoRoomAgain
            return this
        }

        override fun initClass(): Class<VideoChatNestActivity> {
            return VideoChatNestActivity::class.java
        }

        override fun addExtras(extras: Intent): Intent {
            val intent = super.addExtras(extras)

            intent.putExtra("videoChatType", videoChatType)

            // This test differs from initExtras: any type other than "videoRoom" writes the
            // one-on-one extras, while initExtras reads them only for "oneOnOne". A type of "-1"
            // therefore writes chat extras that initExtras ignores, and the activity shows the
            // error.
            if (videoChatType != "videoRoom") {
                intent.putExtra("videoChatId", videoChatId)
                intent.putExtra("conversationId", conversationId)
            } else {
                // Without a videoRoom only the type is written, so initExtras fills the room ids
                // with -1.
                if (videoRoom != null) {
                    if (videoRoom!!.moderators != null && !videoRoom!!.moderators.isEmpty()) {
                        // Both arrays map the same list in order, keeping ids and user ids aligned
                        // by index. An empty or null moderator list writes neither array, so
                        // initExtras reads null for both.
                        val videoRoomModeratorIds = videoRoom!!.moderators.map { it.id }
                        val videoRoomModeratorUserIds = videoRoom!!.moderators.map { it.userId }
                        intent.putExtra("videoRoomModeratorIds",
                                videoRoomModeratorIds.toLongArray())
                        intent.putExtra("videoRoomModeratorUserIds",
                                videoRoomModeratorUserIds.toLongArray())
                    }
                    intent.putExtra("videoRoomId", videoRoom!!.id)
                    intent.putExtra("videoRoomName", videoRoom!!.name)
                    intent.putExtra("videoRoomComponentId",
                            videoRoom!!.componentId)
                    // The event id is not taken from the room; it comes only from eventId().
                    intent.putExtra("videoRoomEventId", eventId)
                    intent.putExtra("shouldFetchVideoRoomAgain",
                            shouldFetchVideoRoomAgain)
                }
            }

            return intent
        }
    }

}
