/*
 * Wraps the video room participant list in a screen with a back-arrow toolbar and a fixed title.
 * Its Builder collects the video chat component, the attendee list and an event id, and it
 * resolves the event's timezone at build time. When the view is created, a participant list
 * fragment built from those values replaces the content of the frame container. A missing event id
 * is passed as 0 and a missing timezone as an empty string.
 */
package com.zalviren.carbon.view.videochat.videoroom.participants

import android.os.Bundle
import android.view.View

import com.zalviren.carbon.R
import com.zalviren.carbon.dagger.controller.home.videochat.VideoChatSubComponent
import com.zalviren.carbon.model.entity.AttendeeItem
import com.zalviren.carbon.provider.helper.EventHelper
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView
import com.drarerex.frame.view.fragment.toolbar.SimpleToolbarFragment

class VideoRoomParticipantListToolbarFragment : SimpleToolbarFragment<BaseToolbarFragmentView,
    BaseToolbarFragmentPresenter<BaseToolbarFragmentView>>() {
    private var videoChatSubComponent: VideoChatSubComponent? = null
    private var attendeeList: ArrayList<AttendeeItem> = ArrayList()
    private var eventId: Long? = null
    private var timezone: String? = null
    protected override fun initLayoutId(): Int {
        return R.layout.fragment_video_room_participant_list_toolbar
    }

    override fun initToolbarTitle(): String {
        return ResourceHelper.getStringById(R.string.video_room_participants_title)
    }

    override fun initNavigationIconRes(): Int {
        return R.drawable.ic_arrow_back
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each time the view is created, a new list fragment is built from the stored values and
        // replaces whatever the frame held.
        replaceFragment(
            R.id.frame_video_room_participant_list, VideoRoomParticipantListFragment.Builder()
                .videoChatSubComponent(videoChatSubComponent)
                .parentBaseContainerId(parentBaseContainerId)
                .attendeeList(attendeeList)
                .eventId(eventId ?: 0L)
                .timezone(timezone ?: "")
                .build()
        )
    }

    override fun onNavigationClick() {
        super.onNavigationClick()
        // The arrow acts like the back button by delegating to the activity's back press.
        activityBackPress()
    }

    override fun initBackStackCountLimitOnBackPress(): Int {
        return 1
    }

    /**
     * Values are copied onto the fragment in build. The list defaults to a new empty list when
     * none is given.
     */
    class Builder : BaseFragment.CoreBuilder<Builder, VideoRoomParticipantListToolbarFragment>() {
        private var videoChatSubComponent: VideoChatSubComponent? = null
        private var attendeeList: ArrayList<AttendeeItem> = ArrayList()
        private var eventId: Long? = null
        fun videoChatSubComponent(videoChatSubComponent: VideoChatSubComponent?): Builder {
            this.videoChatSubComponent = videoChatSubComponent
            return this
        }

        fun attendeeList(attendeeList: ArrayList<AttendeeItem> = ArrayList()): Builder {
            this.attendeeList = attendeeList
            return this
        }

        fun eventId(eventId: Long?): Builder {
            this.eventId = eventId
            return this
        }

        protected override fun initClass(): Class<VideoRoomParticipantListToolbarFragment> {
            return VideoRoomParticipantListToolbarFragment::class.java
        }

        override fun build(): VideoRoomParticipantListToolbarFragment {
            val fragment: VideoRoomParticipantListToolbarFragment = super.build()
            fragment.videoChatSubComponent = videoChatSubComponent
            fragment.attendeeList = attendeeList
            fragment.eventId = this.eventId
            val eventId = this.eventId
            // The timezone is looked up once, here, from the event id. A Builder without an event
            // id gives a null timezone, which the list fragment then receives as an empty string.
            fragment.timezone = if (eventId == null) null else EventHelper.getEventTimezone(eventId)
            return fragment
        }
    }
}
