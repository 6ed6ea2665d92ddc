/*
 * Hosts a video chat screen with a grid of participants, a leave button, media toggles and a chat
 * button. Once the view exists it starts joining, clears the camera and microphone selection and
 * wires the leave and chat buttons. When the presenter passes on a meeting configuration,
 * addGridFragment builds the grid and places it in the grid container. The camera and microphone
 * buttons forward to that grid, but only after onSessionConnected sets their listeners. Internal
 * pages open over the outer frame through openFragment, and back press closes them or asks before
 * leaving. The chat badge listener is removed while the chat page is open and started again when a
 * chat page closes.
 */
package com.zalviren.carbon.view.videochat.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView

import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionConfiguration
import com.zalviren.carbon.R
import com.zalviren.carbon.model.base.VideoChatGridOwner
import com.zalviren.carbon.model.entity.VideoChatParticipant
import com.zalviren.carbon.view.event.groupchat.GroupChatToolbarFragment
import com.zalviren.carbon.view.home.pages.chatkit.message.MessageListToolbarFragment
import com.zalviren.carbon.view.videochat.base.grid.BaseVideoChatGridFragment
import com.drarerex.frame.provider.builder.AlertDialogBuilder
import com.drarerex.frame.provider.helper.FragmentHelper
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.helper.MultiStateFrameLayout

abstract class BaseVideoChatFragment<VIEW_TYPE : BaseVideoChatFragmentView, PRESENTER_TYPE : BaseVideoChatPresenter<VIEW_TYPE>>
    : BaseFragment<VIEW_TYPE, PRESENTER_TYPE>(), BaseVideoChatFragmentView, VideoChatGridOwner {

    @BindView(R.id.msfl_video_chat)
    internal lateinit var msflVideoChat: MultiStateFrameLayout

    @BindView(R.id.text_video_chat_leave)
    internal lateinit var textButtonLeave: TextView

    @BindView(R.id.text_video_chat_title)
    internal lateinit var textTitle: TextView

    @BindView(R.id.image_video_chat_microphone)
    internal lateinit var imageButtonMicrophone: ImageView

    @BindView(R.id.image_video_chat_camera)
    internal lateinit var imageButtonCamera: ImageView

    @BindView(R.id.image_video_chat_camera_toggle)
    internal lateinit var imageButtonCameraToggle: ImageView

    @BindView(R.id.image_video_chat_chat)
    internal lateinit var imageButtonChat: ImageView

    @BindView(R.id.view_message_notification)
    internal lateinit var viewNotificationChat: View

    /**
     * Grid built by the last addGridFragment call. It is null before that call or when
     * buildGridFragment returned null; in those cases the toggle clicks do nothing and
     * getParticipants returns an empty list.
     */
    private var addedGridFragment: BaseVideoChatGridFragment<*>? = null
    /**
     * Internal page shown over the video, set by openFragment and cleared in onBackPressed; null
     * means back press shows the leave dialog instead.
     */
    private var addedFragment: BaseFragment<*, *>? = null

    override fun initLayoutId(): Int = R.layout.fragment_video_chat

    override fun initMultiStateLayout(): MultiStateFrameLayout = msflVideoChat

    override fun initBackStackCountLimitOnBackPress(): Int = 1

    /**
     * May return null; addGridFragment stores the result and hands it to replaceFragment
     * unchanged.
     */
    abstract fun buildGridFragment(meetingConfiguration: MeetingSessionConfiguration): BaseVideoChatGridFragment<*>?

    open fun initGridContainerId(): Int = R.id.frame_video_chat_container

    protected abstract fun joinVideoChat()

    private fun initViewStates() {
        imageButtonCamera.isSelected = false
        imageButtonMicrophone.isSelected = false
    }

    /**
     * Only the leave and chat buttons are wired here; the media toggles wait for initToggleClicks.
     */
    protected open fun initButtonClicks() {
        textButtonLeave.setOnClickListener { showLeaveDialog() }
        // The "chat" key must match the literal checked in openInternalPage, updateButtonBadge and
        // the presenter's listener methods.
        imageButtonChat.setOnClickListener { presenter!!.executeInternalPageOpening("chat") }
    }

    /**
     * Called from onSessionConnected, so these buttons have no listeners from this class until the
     * session connects.
     */
    protected open fun initToggleClicks() {
        imageButtonCamera.setOnClickListener(View.OnClickListener { addedGridFragment?.toggleVideoSending() })
        imageButtonCameraToggle.setOnClickListener(View.OnClickListener { addedGridFragment?.toggleCamera() })
        imageButtonMicrophone.setOnClickListener(View.OnClickListener { addedGridFragment?.toggleMicrophone() })
    }

    private fun showLeaveDialog() {
        dialogManager.showDialog(
                AlertDialogBuilder()
                        .setTitle(R.string.video_chat_leave_dialog_title)
                        .setMessage(R.string.video_chat_leave_dialog_message)
                        .setPositiveButton(R.string.video_chat_leave)
                        .setNegativeButton(R.string.video_chat_leave_dialog_cancel)
                        .setPositiveClickListener { dialog: DialogInterface, which: Int ->
                            dialog.dismiss()
                            // Confirming finishes the whole host activity, not just this fragment.
                            baseActivity!!.finishActivity()
                        }
                        .setNegativeClickListener { dialog: DialogInterface, which: Int -> dialog.dismiss() })
    }

    /**
     * The grid is stored before it is placed, so toggle clicks and getParticipants reach the
     * newest grid.
     */
    @Synchronized
    override fun addGridFragment(meetingConfiguration: MeetingSessionConfiguration) {
        val fragment = buildGridFragment(meetingConfiguration)
        addedGridFragment = fragment
        replaceFragment(initGridContainerId(), fragment)
    }

    override fun onSessionConnected() {
        initToggleClicks()
    }

    override fun onMicrophoneEnabled() {
        imageButtonMicrophone.isSelected = true
    }

    override fun onMicrophoneDisabled() {
        imageButtonMicrophone.isSelected = false
    }

    override fun onVideoStarted() {
        // The camera switch shows only while video is sent; INVISIBLE keeps its layout space so
        // the other buttons do not shift.
        imageButtonCameraToggle.visibility = View.VISIBLE
        imageButtonCamera.isSelected = true
    }

    override fun onVideoStopped() {
        imageButtonCameraToggle.visibility = View.INVISIBLE
        imageButtonCamera.isSelected = false
    }

    protected fun getParticipants(): List<VideoChatParticipant> {
        return addedGridFragment?.getParticipants() ?: emptyList()
    }

    /**
     * Keeps the first entry for each user. For example, entries for users A, A, B give two
     * entries: A's first one, then B's.
     */
    protected val uniqueParticipants: List<VideoChatParticipant>
        get() = getParticipants().distinctBy { value: VideoChatParticipant -> value.user }

    override fun onParticipantListUpdated() {
        // Default is do nothing, override to do with actual participant list
    }

    override fun onBackPressed(): Boolean {
        Logger.log(TAG, "onBackPressed() called")
        // A page that consumes the back press itself through FragmentHelper.handleBackPress stays
        // open; otherwise it is removed.
        val fragment = addedFragment
        // No internal page is open, so ask before leaving the video chat.
        if (fragment == null) {
            showLeaveDialog()
        } else if (!FragmentHelper.handleBackPress(fragment)) {
            // Remove the current fragment (the internal page)
            fragment.removeSelf()
            // Clearing the reference makes the next back press, with no page open, show the leave
            // dialog.
            addedFragment = null

            // The chat listener was removed when the chat page opened, so observe the badge again
            if (fragment is MessageListToolbarFragment || fragment is GroupChatToolbarFragment) {
                presenter!!.startBadgeUpdateObservation("chat")
            }
        }
        // Always true, so the back press never falls through to the activity; leaving happens only
        // through the dialog.
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Joining starts before the buttons are reset and wired; the toggles stay unwired until
        // onSessionConnected.
        joinVideoChat()
        initViewStates()
        initButtonClicks()
    }

    /**
     * Reached through the presenter's executeInternalPageOpening. The listener for that type is
     * removed and its badge hidden before the subclass builds the page in
     * initInternalPageForOpening, for example by calling openFragment.
     */
    @Synchronized
    override fun openInternalPage(videoChatObserverType: String) {
        // Reset the listener registration for the opening internal page
        presenter!!.removeListenerRegistration(videoChatObserverType)
        updateButtonBadge(videoChatObserverType, false)
        initInternalPageForOpening(videoChatObserverType)
    }

    abstract fun initInternalPageForOpening(videoChatObserverType: String)

    @Synchronized
    override fun updateButtonBadge(videoChatObserverType: String, show: Boolean) {
        // Only the chat button has a badge
        var badgeView: View? = null
        // Any other type leaves badgeView null, so the call changes nothing.
        if ("chat" == videoChatObserverType) {
            badgeView = viewNotificationChat
        }
        if (badgeView != null) {
            badgeView.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    @Synchronized
    protected fun openFragment(inputFragment: BaseFragment<*, *>?) {
        if (inputFragment != null) {
            addedFragment = inputFragment
            replaceFragment(R.id.frame_video_chat_outer, inputFragment)
        }
    }

    abstract class Builder<T : BaseVideoChatFragment<*, *>> : BaseFragment.CoreBuilder<Builder<T>, T>()
}
