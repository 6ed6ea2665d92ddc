/*
 * Shows an event's group chat in a toolbar fragment. It connects a message list, a text input and
 * a scroll-to-bottom button to a presenter, and applies the presenter's add, update and delete
 * callbacks to the list adapter. The nested Builder takes the chat's context ids, looks up the
 * event id and the user's attendee id from the component, and willSaveVariables registers those
 * ids with setters that put restored values back. Dagger injection goes through a group chat
 * subcomponent created from the event landing subcomponent. Message taps go to
 * presenter.checkAttendee, and the user dialog from openUserDialog sends its click to checkAction.
 */
package com.zalviren.carbon.view.event.groupchat

import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.zalviren.carbon.R
import com.zalviren.carbon.dagger.controller.home.events.groupchat.GroupChatModule
import com.zalviren.carbon.dagger.controller.home.events.groupchat.GroupChatSubComponent
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent
import com.zalviren.carbon.model.entity.Attendee
import com.zalviren.carbon.model.entity.GroupChatMessage
import com.zalviren.carbon.model.entity.User
import com.zalviren.carbon.provider.helper.AttendeeHelper
import com.zalviren.carbon.provider.helper.ComponentHelper
import com.zalviren.carbon.provider.helper.EventHelper
import com.zalviren.carbon.provider.manager.session.SessionManager
import com.zalviren.carbon.view.event.groupchat.adapter.GroupChatAdapter
import com.zalviren.carbon.view.home.HomeActivity
import com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailToolbarFragment
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.UserDialogFragment
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.drarerex.frame.extension.hide
import com.drarerex.frame.extension.show
import com.drarerex.frame.model.VariableHolder
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter
import com.drarerex.frame.provider.builder.AlertDialogBuilder
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.utils.KeyboardUtils
import com.drarerex.frame.provider.utils.NetworkUtil
import com.drarerex.frame.provider.utils.TextUtilsFrame
import com.drarerex.frame.provider.widget.OnAsyncSetter
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment
import com.drarerex.frame.view.helper.MultiStateFrameLayout
import com.stfalcon.chatkit.messages.CountedMessageInput
import com.stfalcon.chatkit.view.ChatKitEditText
import javax.inject.Inject

class GroupChatToolbarFragment :
    BaseToolbarFragment<GroupChatView, GroupChatPresenter>(),
    GroupChatView {

    // Id of the current event
    private var eventId: Long? = null

    // Component which generates this group chat session
    private var componentId: Long? = null

    // ID of live stream
    private var liveStreamId: Long? = null

    // ID of Session
    private var sessionId: Long? = null

    // ID of item
    private var itemId: Long? = null

    // ID of current user's attendee in current event
    private var userAttendeeId: Long? = null

    // Video Room ID
    private var videoRoomId: Long? = null

    // Video Room Name
    private var videoRoomName: String? = null

    @BindView(R.id.multiStateFrameLayoutGroupChat)
    lateinit var multiStateFrameLayoutGroupChat: MultiStateFrameLayout

    @BindView(R.id.messageInput)
    lateinit var messageInput: ChatKitEditText

    /**
     * Set by the Builder when supplied; otherwise getEventLandingSubComponent fills it from
     * EventLandingFragment on first use.
     */
    private var eventLandingSubComponent: EventLandingSubComponent? = null

    private var groupChatSubComponent: GroupChatSubComponent? = null

    /**
     * Lazily resolves the parent subcomponent and caches it, so later calls reuse the same
     * instance.
     */
    private fun getEventLandingSubComponent(): EventLandingSubComponent {
        if (eventLandingSubComponent == null) {
            eventLandingSubComponent = EventLandingFragment.getEventLandingSubComponent()
        }
        return eventLandingSubComponent!!
    }

    /**
     * Built once from the event landing subcomponent with a fresh GroupChatModule. initDagger uses
     * it to inject presenterGroupChat.
     */
    private fun getGroupChatSubComponent(): GroupChatSubComponent {
        if (groupChatSubComponent == null) {
            groupChatSubComponent =
                getEventLandingSubComponent().createGroupChatSubComponent(GroupChatModule())
        }
        return groupChatSubComponent!!
    }

    @Inject
    lateinit var presenterGroupChat: GroupChatPresenter
    private lateinit var groupChatAdapter: GroupChatAdapter
    private var layoutManager: LinearLayoutManager? = null


    /**
     * Chooses one action for the tapped user, checked in order: the current user opens their own
     * profile for editing. A ghost user gets a contact dialog. A friend is removed as a
     * connection. A pending request sent by the current user is withdrawn. Anyone else is sent a
     * connection request. The keyboard is hidden first so it does not cover the dialog or the next
     * screen.
     */
    private fun checkAction(eventId: Long, attendeeId: Long, attendeeUser: User) {
        KeyboardUtils.hideKeyboard(baseActivity)
        if (SessionManager.getCurrentUser() == attendeeUser) {
            presenterGroupChat.openMeWithEdit()
        } else if (attendeeUser.isGhost) {
            dialogManager.showDialog(
                AlertDialogBuilder()
                    .title(
                        ResourceHelper.getFormattedStringById(
                            R.string.contact_holder,
                            attendeeUser.firstName
                        )
                    )
                    .positiveText(R.string.send)
                    .hasEditText(true)
                    .cancelable(false)
                    .onEditTextInputPost { input ->
                        Logger.debug(TAG, "OnEditTextInputPost() called with: input = [$input]")
                        // Empty input is not sent; a snackbar error is shown and the dialog result
                        // is dropped.
                        if (TextUtilsFrame.isStringNotEmpty(input)) {
                            presenter.contactAttendee(eventId, attendeeId, input)
                        } else {
                            showSnackbarError(R.string.contact_no_input_error)
                        }
                    }
                    .editTextHint(ResourceHelper.getStringById(R.string.message_hint))
                    .negativeClickListener { dialog, which ->
                        Logger.debug(
                            TAG, "onClick() called with: " +
                                    "dialog = [" + dialog + "], which = [" + which + "]"
                        )
                    }
            )
        } else if (attendeeUser.isFriend) {
            // remove connection
            presenterGroupChat.removeConnection(attendeeUser.id)
        } else if (attendeeUser.isPending && attendeeUser.isSourceMyself) {
            // Removing a pending request that the current user sent cancels the outgoing request.
            presenter.removeConnection(attendeeUser.id)
        } else {
            presenter.addConnection(attendeeUser.id)
        }
    }

    /**
     * Collects the chat context before the fragment exists. build copies it onto the new instance
     * and derives the event id and the user's attendee id.
     */
    class Builder : BaseFragment.CoreBuilder<Builder, GroupChatToolbarFragment>() {

        private var eventLandingSubComponent: EventLandingSubComponent? = null
        private var componentId: Long? = null
        private var liveStreamId: Long? = null
        private var sessionId: Long? = null
        private var itemId: Long? = null
        private var videoRoomId: Long? = null
        private var videoRoomName: String? = null

        fun eventLandingSubComponent(
            eventLandingSubComponent: EventLandingSubComponent
        ) = apply { this.eventLandingSubComponent = eventLandingSubComponent }

        fun componentId(componentId: Long) = apply { this.componentId = componentId }

        fun liveStreamId(liveStreamId: Long?) = apply { this.liveStreamId = liveStreamId }

        fun sessionId(sessionId: Long?) = apply { this.sessionId = sessionId }

        fun itemId(itemId: Long?) = apply { this.itemId = itemId }

        fun videoRoomId(videoRoomId: Long?) = apply { this.videoRoomId = videoRoomId }

        fun videoRoomName(videoRoomName: String?) = apply { this.videoRoomName = videoRoomName }

        override fun initClass(): Class<GroupChatToolbarFragment> {
            return GroupChatToolbarFragment::class.java
        }

        override fun build(): GroupChatToolbarFragment {
            val fragment = super.build()
            fragment.eventLandingSubComponent = eventLandingSubComponent
            fragment.componentId = componentId
            fragment.liveStreamId = liveStreamId
            fragment.sessionId = sessionId
            fragment.itemId = itemId
            fragment.videoRoomId = videoRoomId
            fragment.videoRoomName = videoRoomName
            // Resolves the event through the component, so a null componentId or an unknown
            // component leaves eventId null. onViewCreated then shows an error and closes.
            fragment.eventId = componentId?.let {
                ComponentHelper.getComponent(it)?.eventId
            }
            // Only looked up once an eventId is known; a user who is not an attendee of the event
            // leaves this null.
            fragment.userAttendeeId = fragment.eventId?.let {
                AttendeeHelper.getMyEventAttendee(it)?.id
            }
            return fragment
        }
    }

    /**
     * Adds one holder per id to the base list. Each holder pairs the current value with a setter
     * that casts the restored value back to Long and assigns it.
     */
    override fun willSaveVariables(): List<VariableHolder> {
        val list = super.willSaveVariables()
        list.add(VariableHolder(eventId, object : OnAsyncSetter<Any> {
            override fun onObjectResult(input: Any) {
                eventId = input as Long
            }
        }))
        list.add(VariableHolder(componentId, object : OnAsyncSetter<Any> {
            override fun onObjectResult(input: Any) {
                componentId = input as Long
            }
        }))
        list.add(VariableHolder(sessionId, object : OnAsyncSetter<Any> {
            override fun onObjectResult(input: Any) {
                sessionId = input as Long
            }
        }))
        list.add(VariableHolder(itemId, object : OnAsyncSetter<Any> {
            override fun onObjectResult(input: Any) {
                itemId = input as Long
            }
        }))
        list.add(VariableHolder(liveStreamId, object : OnAsyncSetter<Any> {
            override fun onObjectResult(input: Any) {
                liveStreamId = input as Long
            }
        }))
        list.add(VariableHolder(videoRoomId, object : OnAsyncSetter<Any> {
            override fun onObjectResult(input: Any) {
                videoRoomId = input as Long
            }
        }))
        list.add(VariableHolder(userAttendeeId, object : OnAsyncSetter<Any> {
            override fun onObjectResult(input: Any) {
                userAttendeeId = input as Long
            }
        }))
        return list
    }

    override fun initDagger() {
        super.initDagger()
        // Injection must run before initPresenter, because presenterGroupChat is lateinit and is
        // filled here.
        getGroupChatSubComponent().inject(this)
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_group_chat
    }


    override fun initBaseView(): GroupChatToolbarFragment {
        return this
    }

    override fun initNavigationIconRes(): Int {
        // A back arrow when the chat is hosted in its own GroupChatActivity, a close icon when it
        // sits inside another activity.
        return if (baseActivity is GroupChatActivity) {
            R.drawable.ic_arrow_back
        } else {
            R.drawable.ic_close
        }
    }

    override fun onNavigationClick() {
        super.onNavigationClick()
        activityBackPress()
    }

    override fun initToolbarTitle(): String {
        return ResourceHelper.getStringById(R.string.amazon_player_chat)
    }


    override fun initMultiStateLayout(): MultiStateFrameLayout? {
        return multiStateFrameLayoutGroupChat
    }


    override fun initPresenter(): GroupChatPresenter {
        return presenterGroupChat
    }


    /**
     * Repeats the initial chat load with the same arguments as onViewCreated, but only when both
     * required ids are present.
     */
    override fun onRetry() {
        super.onRetry()
        val event = eventId
        val component = componentId
        if (event != null && component != null) {
            presenter.initChat(
                event, component, sessionId, liveStreamId, itemId, videoRoomId,
                videoRoomName
            )
        }
    }


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val stepEventId = eventId
        val stepComponentId = componentId
        // Both ids must be present and positive. For example, componentId 12 with an unknown
        // component gives eventId null, which takes the else branch: a toast, then navigation
        // back.
        if (stepEventId != null && stepEventId > 0 && stepComponentId != null && stepComponentId > 0) {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            groupChatAdapter = GroupChatAdapter(userAttendeeId, itemClickListener)
            view.findViewById<RecyclerView>(R.id.recyclerGroupChat).adapter = groupChatAdapter
            view.findViewById<RecyclerView>(R.id.recyclerGroupChat).layoutManager = layoutManager
            view.findViewById<RecyclerView>(R.id.recyclerGroupChat)
                .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(
                        recyclerView: RecyclerView, dx: Int,
                        dy: Int
                    ) {
                        super.onScrolled(recyclerView, dx, dy)
                        // A negative dy means the list is moving toward older messages at the top.
                        if (dy < 0) {
                            val firstItemIndex =
                                layoutManager?.findFirstCompletelyVisibleItemPosition()
                            // Index 0 being fully visible means the oldest loaded message is on
                            // screen. Because a visible index 0 implies a non-empty list,
                            // itemList[0] exists, and its createdAt is the point before which
                            // loadMore fetches.
                            if (firstItemIndex != null && firstItemIndex == 0) {
                                val firstMessage =
                                    groupChatAdapter.itemList[0] as GroupChatMessage
                                presenterGroupChat.loadMore(
                                    stepEventId, stepComponentId,
                                    firstMessage.createdAt
                                )
                            }
                        }
                    }

                    override fun onScrollStateChanged(
                        recyclerView: RecyclerView,
                        newState: Int
                    ) {
                        super.onScrollStateChanged(recyclerView, newState)
                        Logger.debug(
                            TAG,
                            "onScrollStateChanged() called with: recyclerView = $recyclerView, newState = $newState"
                        )

                        when (newState) {
                            // The button is updated only when scrolling stops, not on every scroll
                            // step.
                            RecyclerView.SCROLL_STATE_IDLE -> {
                                refreshBottomScrollButtonState()
                            }
                        }
                    }
                })
            messageInput.setUserTouchListener { event ->
                Logger.debug(
                    TAG,
                    "onUserTouch: event: $event isFocused: ${messageInput.isFocused}"
                )
                val eventAction = event.actionMasked
                // Runs only when the user presses on the input, and only if the newest message was
                // fully visible at that moment. The chat stays pinned to the bottom only for users
                // who were already reading the latest messages.
                if (eventAction == MotionEvent.ACTION_DOWN || eventAction == MotionEvent.ACTION_POINTER_DOWN) {
                    val lastItemIndex =
                        layoutManager?.findLastCompletelyVisibleItemPosition()
                    val lastItemIndexTmp = groupChatAdapter.itemCount - 1
                    Logger.debug(
                        TAG,
                        "onUserTouch: lastItemIndex: $lastItemIndex lastItemIndex: $lastItemIndexTmp"
                    )
                    if (lastItemIndex != null && lastItemIndex == lastItemIndexTmp) {
                        // Waits 300 ms and then scrolls to the last item, so the scroll happens
                        // after the layout has reacted to the touch. Errors are logged rather than
                        // thrown.
                        view.findViewById<RecyclerView>(R.id.recyclerGroupChat)
                            .postDelayed(
                                {
                                    try {
                                        view.findViewById<RecyclerView>(R.id.recyclerGroupChat).scrollToPosition(
                                            groupChatAdapter.itemCount - 1
                                        )
                                    } catch (e: Exception) {
                                        Log.e(TAG, "onUserTouch: push recycler up", e)
                                    }
                                }, 300
                            )
                    }
                }
            }
            view.findViewById<FloatingActionButton>(R.id.fabScrollBottom)
                .setOnClickListener {
                    scrollToBottom()
                }
            // The listener returns the presenter's sendMessage result, or false without sending
            // when no network is available.
            view.findViewById<CountedMessageInput>(R.id.message)
                .setInputListener { input: CharSequence ->
                    if (NetworkUtil.isNetworkAvailable()) presenter.sendMessage(
                        input.toString(),
                        stepEventId, stepComponentId
                    ) else {
                        showSnackbarError(
                            R.string.error_no_connection
                        )
                        false
                    }
                }
            // Loads the chat after the adapter and listeners exist, so the presenter's callbacks
            // have an adapter to fill.
            presenter.initChat(
                stepEventId, stepComponentId, sessionId, liveStreamId,
                itemId, videoRoomId, videoRoomName
            )
        } else {
            showToast(
                R.string.error_generic
            )
            onNavigationClick()
        }
    }

    /**
     * Returns a copy, so callers can read or change it without touching the adapter's own list.
     */
    override fun getItemList(): ArrayList<GroupChatMessage> {
        return ArrayList<GroupChatMessage>(groupChatAdapter.itemList)
    }

    /**
     * Shows the button only when the newest message is not fully visible and no hide is forced.
     * scrollToBottom forces the hide because the layout has not yet moved.
     */
    private fun refreshBottomScrollButtonState(forceHide: Boolean = false) {
        if (!isLastItemCompletelyVisible() && !forceHide) {
            requireView().findViewById<View>(R.id.fabScrollBottom).show()
        } else {
            requireView().findViewById<View>(R.id.fabScrollBottom).hide()
        }
    }


    /**
     * The lock covers only posting the block to the UI thread. The list changes themselves run
     * inside runOnUiThread.
     */
    @Synchronized
    override fun addItems(
        addedItems: ArrayList<GroupChatMessage>,
        isNewMessage: Boolean,
        forceScrollToBottom: Boolean, isOrderNeeded: Boolean
    ) {
        baseActivity.runOnUiThread {
            try {
                var shouldScroll = forceScrollToBottom
                // Whether to scroll is decided before the new items are added. A user who was at
                // the bottom follows new messages, and a user reading older ones sees the button
                // instead.
                if (forceScrollToBottom || isLastItemCompletelyVisible()) {
                    shouldScroll = true
                }
                if (isNewMessage) {
                    groupChatAdapter.addItems(addedItems)
                    Logger.debug(
                        TAG,
                        "addItems() called with: addedItems = $addedItems, isNewMessage = $isNewMessage, forceScrollToBottom = $forceScrollToBottom, isOrderNeeded = $isOrderNeeded, shouldScroll = $shouldScroll"
                    )
                    if (shouldScroll) {
                        scrollToBottom()
                    } else {
                        // Refresh visibility in case we scrolled up
                        refreshBottomScrollButtonState()
                    }
                } else {
                    // A batch that is not a new message is older history from loading more, so it
                    // goes to the start of the list.
                    groupChatAdapter.addItemsToStart(addedItems)
                }
                if (isOrderNeeded) {
                    // Sorts a copy using GroupChatMessage's natural order and swaps it in. The
                    // adapter's list is not reordered in place.
                    val currentList = ArrayList<GroupChatMessage>(groupChatAdapter.itemList).also {
                        it.sort()
                    }
                    groupChatAdapter.swapItems(currentList)
                }
                onContentState()
            } catch (e: Exception) {
                Log.e(TAG, "addItems: ", e)
            }
        }
    }

    override fun notifyAdapter() {
        try {
            groupChatAdapter.postNotifyDataSetChanged()
        } catch (e: Exception) {
            Logger.error(TAG, "notifyAdapter: ", e)
        }
    }

    override fun updateItems(updatedItems: ArrayList<GroupChatMessage>) {
        baseActivity.runOnUiThread {
            try {
                // Only messages already in the list are updated; contains relies on
                // GroupChatMessage equality, and unknown updates are ignored.
                val updatedItemsTemp = ArrayList<GroupChatMessage>(groupChatAdapter.itemList)
                updatedItems.forEach {
                    if (updatedItemsTemp.contains(it)) {
                        groupChatAdapter.updateItem(it)
                    }
                }
                onContentState()
            } catch (e: Exception) {
                Log.e(TAG, "updateItems: ", e)
            }
        }
    }


    @Synchronized
    override fun deleteItemsWithId(deletedItemIds: ArrayList<String>) {
        baseActivity.runOnUiThread {
            try {
                // Iterates over a copy because removeItem changes the adapter's list during the
                // loop.
                val currentItemsTmp =
                    ArrayList<GroupChatMessage>(groupChatAdapter.itemList)
                currentItemsTmp.forEach {
                    if (deletedItemIds.contains(it.id)) {
                        groupChatAdapter.removeItem(it)
                    }
                }
                // When the last message is deleted, the layout switches to its no-data state.
                if (groupChatAdapter.itemCount <= 0) {
                    onNoDataState()
                }
            } catch (e: Exception) {
                Log.e(TAG, "deleteItemsWithId: ", e)
            }
        }
    }

    @Synchronized
    override fun isLastItemCompletelyVisible(): Boolean {
        // Without a layout manager, the list counts as not at the bottom.
        val layoutManager = layoutManager ?: return false
        // The gap between the last index and the last fully visible position must be 0. For
        // example, 10 items with position 9 visible gives 10-1-9=0, which is true. Position 8
        // gives 1, which is false. An empty list gives 0-1-(-1)=0, which is true.
        return layoutManager.itemCount - 1 - layoutManager.findLastCompletelyVisibleItemPosition() < 1
    }

    /**
     * Puts text back into the input field, replacing whatever was typed.
     */
    override fun fillBackMessageInput(questionText: String) {
        requireView().findViewById<CountedMessageInput>(R.id.message).inputEditText.setText(
            questionText
        )
    }

    override fun openConnectionDetail(eventId: Long, connectionId: Long) {
        // The detail fragment is added into the chat's outer frame and told that frame is its
        // container. It gets the event's timezone.
        val id = R.id.frame_outer_group_chat
        addFragment(
            id, ConnectionDetailToolbarFragment.Builder()
                .parentBaseContainerId(id)
                .connectionId(connectionId)
                .timezone(EventHelper.getEventTimezone(eventId))
                .build()
        )
    }

    /**
     * The dialog's item click passes the chosen user to checkAction together with this attendee's
     * id and the event.
     */
    override fun openUserDialog(eventId: Long, attendee: Attendee) {
        UserDialogFragment.Builder()
            .user(attendee.user)
            .attendeeId(attendee.id)
            .eventId(eventId)
            .itemClickListener(object : BaseRecyclerAdapter.ItemClickListener<User> {
                override fun onItemClicked(attendeeUser: User) {
                    super.onItemClicked(attendeeUser)
                    checkAction(eventId, attendee.id, attendeeUser)
                }
            })
            .show()
    }

    override fun goToHome() {
        // Starts home with the task cleared, so going back does not return to the chat.
        HomeActivity.Builder().clearTask(true).start(baseActivity)
    }

    override fun onDestroyView() {
        // The keyboard is hidden before the view is torn down so it does not stay open over the
        // next screen.
        KeyboardUtils.hideKeyboard(baseActivity)
        super.onDestroyView()
    }

    @Synchronized
    override fun scrollToBottom() {
        // With an empty adapter this index is -1. Nothing happens when the layout manager is not
        // set yet.
        val lastItemIndex = groupChatAdapter.itemCount - 1
        layoutManager?.let {
            (it.scrollToPositionWithOffset(
                lastItemIndex, 0
            )).also {
                // Update visibility of fab button to hide
                refreshBottomScrollButtonState(true)
            }
        }
    }

    /**
     * Message taps need a known event; without one, a retry snackbar is shown and the attendee
     * check is skipped. The return leaves onItemClicked from inside run.
     */
    private val itemClickListener: BaseRecyclerAdapter.ItemClickListener<GroupChatMessage> =
        object :
            BaseRecyclerAdapter.ItemClickListener<GroupChatMessage> {
            override fun onItemClicked(message: GroupChatMessage) {
                super.onItemClicked(message)
                Logger.debug(TAG, "onItemClicked() called with: message = $message")
                val event = eventId ?: run {
                    showSnackbarError(R.string.please_try_again)
                    return
                }
                presenterGroupChat.checkAttendee(
                    event,
                    message.attendeeId
                )
            }
        }

    companion object {
        /**
         * Sends the text typed in the ghost user's contact dialog (see [GroupChatInputListener]);
         * an empty text shows an error instead.
         */
        @JvmStatic
        fun contactAttendee(fragment: GroupChatToolbarFragment, eventId: Long, attendeeId: Long, text: String?) {
            // Non-empty text goes to the presenter; the non-null assertion follows the emptiness
            // check, which also rejects null.
            if (TextUtilsFrame.isStringNotEmpty(text)) {
                fragment.presenterGroupChat.contactAttendee(eventId, attendeeId, text!!)
            } else {
                fragment.showSnackbarError(R.string.contact_no_input_error)
            }
        }
    }
}
