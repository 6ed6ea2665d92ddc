/*
 * Shows the participants of a video room as an attendee list, on top of the shared attendee-list
 * fragment and its presenter wiring. The Dagger component comes from the Builder. When none was
 * passed, it is created on first access from the home controller component, and injection then
 * supplies the presenter that initPresenter returns. prepareList sorts the list handed in so the
 * current user comes first, and the title shows the list's size. Tapping a connection first asks
 * to leave the meeting and then swaps this screen in the parent container for the connection
 * detail screen. Tapping the current user's own entry opens nothing.
 */
package com.zalviren.carbon.view.videochat.videoroom.participants

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView

import butterknife.BindView

import com.zalviren.carbon.R
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule
import com.zalviren.carbon.dagger.controller.home.videochat.VideoChatModule
import com.zalviren.carbon.dagger.controller.home.videochat.VideoChatSubComponent
import com.zalviren.carbon.model.entity.AttendeeItem
import com.zalviren.carbon.model.entity.User
import com.zalviren.carbon.model.entity.VideoRoomParticipant
import com.zalviren.carbon.provider.manager.session.SessionManager
import com.zalviren.carbon.view.home.HomeActivity
import com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailToolbarFragment
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListFragment
import com.zalviren.carbon.view.videochat.videoroom.participants.adapter.VideoRoomParticipantListAdapter
import com.drarerex.frame.provider.builder.AlertDialogBuilder
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.utils.ListUtils

import java.util.Comparator

import javax.inject.Inject

class VideoRoomParticipantListFragment : BaseAttendeeListFragment<AttendeeItem, VideoRoomParticipantListAdapter,
    VideoRoomParticipantListView, VideoRoomParticipantListPresenter>(), VideoRoomParticipantListView {
    @Inject
    internal lateinit var presenterVideoRoomParticipantList: VideoRoomParticipantListPresenter

    @BindView(R.id.text_title)
    internal lateinit var textTitle: TextView

    // Created on first access when no component was handed over by the builder.
    private var videoChatSubComponent: VideoChatSubComponent? = null
        get() {
            // Because the getter fills an empty field, a null passed through the Builder still
            // yields a component built from the home controller component.
            if (field == null) {
                field = HomeActivity.getHomeControllerComponent()
                    .createVideoChatSubComponent(VideoChatModule())
            }
            return field
        }

    /**
     * With no list set, this returns a fresh empty list instead of null, which the presenter's
     * reload treats as nothing to refresh.
     */
    override val lastList: List<AttendeeItem>
        get() = if (attendeeList == null) ArrayList() else attendeeList

    protected override fun initDagger() {
        // The base setup runs first. Injection then fills presenterVideoRoomParticipantList, which
        // initPresenter reads; reading that lateinit before injection would throw.
        super.initDagger()
        videoChatSubComponent?.inject(this)
    }

    protected override fun initLayoutId(): Int {
        return R.layout.fragment_video_room_participant_list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Otherwise the no-data state is shown and the title count is not set.
        if (ListUtils.isNotEmpty(attendeeList)) {
            setParticipantCountText()
            onContentState()
        } else {
            onNoDataState()
        }
    }

    override fun setParticipantCountText() {
        // Formats the count resource with the current list size, for example 3 for three
        // participants. The presenter calls this again after each delayed participant-list
        // delivery.
        val participantCount: Int = attendeeList.size
        textTitle.text = ResourceHelper.getFormattedStringById(R.string.video_room_participants_count, participantCount)
    }

    override fun openConnectionDetail(connectionId: Long) {
        // Opening a connection means leaving the meeting, so the user confirms first. The negative
        // button only closes the dialog.
        val dialog: AlertDialogBuilder = AlertDialogBuilder()
            .setTitle(R.string.video_chat_leave_dialog_title)
            .setMessage(R.string.video_chat_leave_dialog_message)
            .setPositiveButtonText(R.string.video_chat_leave)
            .setNegativeButtonText(R.string.video_chat_leave_dialog_cancel)
            .setPositiveClickListener { dialog, id ->
                dialog.dismiss()
                leaveMeetingForConnectionDetail(connectionId)
            }
            .setNegativeClickListener(DialogInterface.OnClickListener { dialog: DialogInterface, id: Int -> dialog.dismiss() })
        dialogManager.showDialog(dialog)
    }

    private fun leaveMeetingForConnectionDetail(connectionId: Long) {
        // Replaces this screen in the parent container known to the base fragment. The detail
        // screen gets a fresh connections component and this list's timezone.
        replaceFragmentInParent(
            parentBaseContainerId, ConnectionDetailToolbarFragment.Builder()
                .connectionId(connectionId)
                .connectionsSubComponent(
                    HomeActivity.getHomeControllerComponent()
                        .createConnectionsSubComponent(ConnectionsModule())
                ).timezone(timezone)
                .build()
        )
    }

    override fun openUserDialog(item: AttendeeItem, attendeeId: Long) {
        var ignore: Boolean = false
        val user: User? = item?.user
        // Items without a user still reach the base dialog. Only an entry whose user id matches
        // the session user is skipped.
        if (user != null && user.id == SessionManager.getCurrentUser().id) {
            // No dialog for the current user's own entry.
            ignore = true
        }
        if (!ignore) {
            super.openUserDialog(item, attendeeId)
        }
    }

    override fun prepareList(attendeeList: ArrayList<AttendeeItem>?) {
        val user: User = SessionManager.getCurrentUser()
        // Current user first, the other participants by full name.
        attendeeList?.sortWith(Comparator { o1: AttendeeItem, o2: AttendeeItem ->
            if (o1 is VideoRoomParticipant && o2 is VideoRoomParticipant) {
                val videoRoomParticipantOne: VideoRoomParticipant = o1
                val videoRoomParticipantTwo: VideoRoomParticipant = o2
                // The current user sorts first. For example, with session id 5, [Bob 7, Alice 5,
                // Carl 9] becomes [Alice 5, Bob 7, Carl 9].
                if (videoRoomParticipantOne.userId == user.id) {
                    return@Comparator -1
                } else if (videoRoomParticipantTwo.userId == user.id) {
                    return@Comparator 1
                }
                val userNameOne: String? = videoRoomParticipantOne.getUser().getFullName()
                val userNameTwo: String? = videoRoomParticipantTwo.getUser().getFullName()
                // Names use case-sensitive String.compareTo, so uppercase initials sort before
                // lowercase ones. A null first name counts as equal, and a null second name is
                // compared as an empty string.
                return@Comparator if (userNameOne != null) userNameOne.compareTo(userNameTwo ?: "") else 0
            }
            // Pairs that are not both VideoRoomParticipant compare equal, and because sortWith is
            // stable they keep their incoming order.
            0
        })
    }

    protected override fun initPresenter(): VideoRoomParticipantListPresenter {
        return presenterVideoRoomParticipantList
    }

    protected override fun initBaseView(): VideoRoomParticipantListView {
        return this
    }

    protected override fun initRecyclerAdapter(): VideoRoomParticipantListAdapter {
        // The adapter is built with the fragment's attendeeList and the base fragment's item and
        // add click listeners.
        return VideoRoomParticipantListAdapter(
            timezone,
            attendeeList,
            itemClickListener,
            addClickListener
        )
    }

    /**
     * Extends the base attendee-list builder with the video chat component. build assigns the
     * component after the base build, and leaving it null lets the fragment create its own.
     */
    class Builder : BaseAttendeeListFragment.Builder<AttendeeItem, Builder, VideoRoomParticipantListFragment>() {
        private var videoChatSubComponent: VideoChatSubComponent? = null

        protected override fun initClass(): Class<VideoRoomParticipantListFragment> {
            return VideoRoomParticipantListFragment::class.java
        }

        fun videoChatSubComponent(videoChatSubComponent: VideoChatSubComponent?): Builder {
            this.videoChatSubComponent = videoChatSubComponent
            return this
        }

        override fun build(): VideoRoomParticipantListFragment {
            val fragment: VideoRoomParticipantListFragment = super.build()
            fragment.videoChatSubComponent = videoChatSubComponent
            return fragment
        }
    }
}
