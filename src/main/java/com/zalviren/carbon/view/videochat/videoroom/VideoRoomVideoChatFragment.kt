/*
 * Runs a video chat inside a video room. The Builder sets the event, component and room ids, the
 * room name and the moderator ids, and willSaveVariables keeps them when the fragment is
 * recreated. joinVideoChat asks the presenter to join only when all three ids are known. The grid
 * gets the moderator id arrays that are current when it is built. The chat and participants pages
 * open through initInternalPageForOpening. A cached Dagger subcomponent serves both injection and
 * the participant list page, and updateVideoRoomDetails can replace the moderator arrays with data
 * from a fetched room.
 */
package com.zalviren.carbon.view.videochat.videoroom

import android.view.View
import android.widget.ImageView

import butterknife.BindView

import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionConfiguration
import com.zalviren.carbon.R2
import com.zalviren.carbon.dagger.controller.home.videochat.VideoChatModule
import com.zalviren.carbon.dagger.controller.home.videochat.VideoChatSubComponent
import com.zalviren.carbon.model.entity.AttendeeItem
import com.zalviren.carbon.model.entity.VideoRoom
import com.zalviren.carbon.model.entity.VideoRoomParticipant
import com.zalviren.carbon.view.event.groupchat.GroupChatToolbarFragment
import com.zalviren.carbon.view.home.HomeActivity
import com.zalviren.carbon.view.videochat.base.BaseVideoChatFragment
import com.zalviren.carbon.view.videochat.base.grid.BaseVideoChatGridFragment
import com.zalviren.carbon.view.videochat.videoroom.grid.VideoRoomVideoChatGridFragment
import com.zalviren.carbon.view.videochat.videoroom.participants.VideoRoomParticipantListToolbarFragment
import com.drarerex.frame.model.VariableHolder
import com.drarerex.frame.provider.widget.OnAsyncSetter

import javax.inject.Inject

class VideoRoomVideoChatFragment : BaseVideoChatFragment<VideoRoomVideoChatFragmentView, VideoRoomVideoChatPresenter>(), VideoRoomVideoChatFragmentView {
    @Inject
    internal lateinit var presenterVideoRoomVideoChat: VideoRoomVideoChatPresenter

    /**
     * Created lazily by getVideoChatSubComponent and then reused, so injection and the
     * participants page share one instance.
     */
    private var videoChatSubComponent: VideoChatSubComponent? = null
    private var eventId: Long? = null
    private var videoRoomId: Long? = null
    private var componentId: Long? = null
    /**
     * Defaults are an empty name and empty arrays, so these fields are never null even when the
     * Builder leaves them unset.
     */
    private var videoRoomName = ""
    private var videoRoomModeratorIds = LongArray(0)
    private var videoRoomModeratorUserIds = LongArray(0)
    private var shouldFetchVideoRoomAgain = false

    @BindView(R2.id.fragment_video_chat_iv_participants)
    internal lateinit var imageButtonParticipants: ImageView

    /**
     * Holds values until build() and then copies them onto the new fragment. Ids that are not set
     * stay null.
     */
    class Builder : BaseVideoChatFragment.Builder<VideoRoomVideoChatFragment>() {
        private var videoRoomId: Long? = null
        private var videoRoomName = ""
        private var videoRoomModeratorIds = LongArray(0)
        private var videoRoomModeratorUserIds = LongArray(0)
        private var componentId: Long? = null
        private var eventId: Long? = null
        private var shouldFetchVideoRoomAgain = false

        fun videoRoomId(videoRoomId: Long): Builder {
            this.videoRoomId = videoRoomId
            return this
        }

        fun videoRoomName(videoRoomName: String): Builder {
            this.videoRoomName = videoRoomName
            return this
        }

        /**
         * A null array becomes an empty one, so the fragment's moderator arrays are never null.
         */
        fun videoRoomModeratorIds(videoRoomModeratorIds: LongArray?): Builder {
            this.videoRoomModeratorIds = videoRoomModeratorIds ?: LongArray(0)
            return this
        }

        fun videoRoomModeratorUserIds(videoRoomModeratorUserIds: LongArray?): Builder {
            this.videoRoomModeratorUserIds = videoRoomModeratorUserIds ?: LongArray(0)
            return this
        }

        fun componentId(componentId: Long): Builder {
            this.componentId = componentId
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

        override fun initClass(): Class<VideoRoomVideoChatFragment> {
            return VideoRoomVideoChatFragment::class.java
        }

        /**
         * super.build() creates the fragment, and the fields are then assigned directly. They live
         * only in memory, which is why willSaveVariables lists each one.
         */
        override fun build(): VideoRoomVideoChatFragment {
            val fragment = super.build()
            fragment.videoRoomId = videoRoomId
            fragment.videoRoomName = videoRoomName
            fragment.videoRoomModeratorIds = videoRoomModeratorIds
            fragment.videoRoomModeratorUserIds = videoRoomModeratorUserIds
            fragment.componentId = componentId
            fragment.eventId = eventId
            fragment.shouldFetchVideoRoomAgain = shouldFetchVideoRoomAgain
            return fragment
        }
    }

    override fun getEventId(): Long? {
        return eventId
    }

    override fun getVideoRoomId(): Long? {
        return videoRoomId
    }

    override fun initBackStackCountLimitOnBackPress(): Int {
        return 1
    }

    // Each holder writes its saved value back into the matching field on restore
    override fun willSaveVariables(): MutableList<VariableHolder> {
        // Starts from the base class's list, so the base fields are still saved. Each restore
        // callback casts back with `as`, so a restored value of another type throws
        // ClassCastException.
        val resultList = super.willSaveVariables()
        resultList.apply {
            add(VariableHolder(
                    eventId, object : OnAsyncSetter<Any> {
                override fun onObjectResult(input: Any) {
                    eventId = input as Long
                }

            }
            ))
            add(VariableHolder(
                    videoRoomId, object : OnAsyncSetter<Any> {
                override fun onObjectResult(input: Any) {
                    videoRoomId = input as Long
                }

            }
            ))
            add(VariableHolder(
                    videoRoomName, object : OnAsyncSetter<Any> {
                override fun onObjectResult(input: Any) {
                    videoRoomName = input as String
                }

            }
            ))
            add(VariableHolder(
                    componentId, object : OnAsyncSetter<Any> {
                override fun onObjectResult(input: Any) {
                    componentId = input as Long
                }

            }
            ))
            add(VariableHolder(
                    videoRoomModeratorIds, object : OnAsyncSetter<Any> {
                override fun onObjectResult(input: Any) {
                    videoRoomModeratorIds = input as LongArray
                }

            }
            ))
            add(VariableHolder(
                    videoRoomModeratorUserIds, object : OnAsyncSetter<Any> {
                override fun onObjectResult(input: Any) {
                    videoRoomModeratorUserIds = input as LongArray
                }

            }
            ))
            add(VariableHolder(
                    shouldFetchVideoRoomAgain, object : OnAsyncSetter<Any> {
                override fun onObjectResult(input: Any) {
                    shouldFetchVideoRoomAgain = input as Boolean
                }

            }
            ))
        }
        return resultList
    }

    /**
     * Uses the moderator arrays as they are now. A change made later by updateVideoRoomDetails is
     * not passed through this call.
     */
    override fun buildGridFragment(meetingConfiguration: MeetingSessionConfiguration): BaseVideoChatGridFragment<*>? {
        return VideoRoomVideoChatGridFragment.Builder()
                .videoRoomModeratorIds(videoRoomModeratorIds)
                .videoRoomModeratorUserIds(videoRoomModeratorUserIds)
                .meetingConfiguration(meetingConfiguration)
                .videoChatGridOwner(this)
                .build()
    }

    override fun initButtonClicks() {
        super.initButtonClicks()
        imageButtonParticipants.visibility = View.VISIBLE
        // "participants" is the key that initInternalPageForOpening maps to openParticipants.
        imageButtonParticipants.setOnClickListener { presenter.executeInternalPageOpening("participants") }
    }

    override fun initDagger() {
        super.initDagger()
        // Goes through the cached getter, not a fresh subcomponent, so openParticipants later
        // passes this same instance on.
        val videoChatSubComponent = getVideoChatSubComponent()
        videoChatSubComponent?.inject(this)
    }

    override fun initBaseView(): VideoRoomVideoChatFragmentView {
        return this
    }

    override fun initPresenter(): VideoRoomVideoChatPresenter {
        return presenterVideoRoomVideoChat
    }

    override fun joinVideoChat() {
        // The presenter is called only when eventId, componentId and videoRoomId are all non-null.
        // If any one of them is null, nothing happens and no error is raised.
        eventId?.let { eventId ->
            componentId?.let { componentId ->
                videoRoomId?.let { videoRoomId ->
                    presenter.joinVideoChat(eventId, componentId, videoRoomId, shouldFetchVideoRoomAgain)
                }
            }
        }
    }

    override fun initInternalPageForOpening(videoChatObserverType: String) {
        // Any key other than "chat" or "participants" is ignored.
        when (videoChatObserverType) {
            "chat" -> openMessages()
            "participants" -> openParticipants()
        }
    }

    private fun openMessages() {
        // The chat page needs both the component and room ids. The room name is passed even when
        // it is still empty.
        componentId?.let { componentId ->
            videoRoomId?.let { videoRoomId ->
                openFragment(
                        GroupChatToolbarFragment.Builder()
                                .componentId(componentId)
                                .videoRoomId(videoRoomId)
                                .videoRoomName(videoRoomName)
                                .build()
                )
            }
        }
    }

    private fun openParticipants() {
        openFragment(
                VideoRoomParticipantListToolbarFragment.Builder()
                        .videoChatSubComponent(getVideoChatSubComponent())
                        .parentBaseContainerId(this.parentBaseContainerId)
                        .attendeeList(participantList)
                        .eventId(eventId)
                        .build()
        )
    }

    /**
     * The list is rebuilt from uniqueParticipants on every read. Participants without a user are
     * skipped, and id and userId are both set to the user's userId. For example, three
     * participants, one of them with no user, give two items.
     */
    private val participantList: ArrayList<AttendeeItem>
        get() {
            val attendeeList = ArrayList<AttendeeItem>()
            for (participant in uniqueParticipants) {
                val user = participant.user ?: continue
                val videoRoomParticipant = VideoRoomParticipant()
                videoRoomParticipant.id = user.userId.toLong()
                videoRoomParticipant.userId = videoRoomParticipant.id
                videoRoomParticipant.pictureUrl = user.profilePicture
                attendeeList.add(videoRoomParticipant)
            }
            return attendeeList
        }

    override fun onParticipantListUpdated() {
        // Each update posts a freshly built list that reflects the current uniqueParticipants.
        presenter.postParticipantListUpdateEvent(participantList)
    }

    override fun onSessionConnected() {
        super.onSessionConnected()
        // The title is set after the base handling. It is empty if the Builder never set a room
        // name.
        textTitle.text = videoRoomName
    }

    private fun getVideoChatSubComponent(): VideoChatSubComponent? {
        // The subcomponent is created only when the field is null, and later calls return the
        // cached one. No lock guards this check.
        videoChatSubComponent
                ?: run {
                    videoChatSubComponent = HomeActivity.getHomeControllerComponent().createVideoChatSubComponent(VideoChatModule())
                }
        return videoChatSubComponent
    }

    override fun updateVideoRoomDetails(videoRoom: VideoRoom) {
        // A null or empty moderators list keeps the previous arrays. Otherwise both arrays are
        // rebuilt in the same order, so index i holds one moderator's id and userId; for example,
        // moderators (5,50) and (7,70) give [5,7] and [50,70].
        if (videoRoom.moderators != null && !videoRoom.moderators.isEmpty()) {
            val moderatorIds = ArrayList<Long>()
            val moderatorUserIds = ArrayList<Long>()
            for (moderator in videoRoom.moderators) {
                moderatorIds.add(moderator.id)
                moderatorUserIds.add(moderator.userId)
            }
            videoRoomModeratorIds = moderatorIds.toLongArray()
            videoRoomModeratorUserIds = moderatorUserIds.toLongArray()
        }
    }

}
