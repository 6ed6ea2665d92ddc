/*
 * Shows one conversation's messages in a ChatKit list with an input bar, acting as the view for
 * MessageListToolbarPresenter. User actions such as sending text, typing, picking attachments,
 * answering meetings, joining a video chat and deleting go to the presenter, which calls back into
 * the add, insert, update and remove methods to change the adapter. Rows are picked by
 * hasContentFor, which maps each message type onto one of five registered holder pairs. History is
 * paged backwards, using the oldest loaded timestamp as the next upper bound, until a short page
 * marks the end. After list changes the state helpers switch the multi-state layout between
 * content and no-data, and onViewCreated must run before presenter callbacks that touch the
 * adapter, because the adapter is created there.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.ArrayRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.chat.ChatSubComponent;
import com.zalviren.carbon.model.chatkit.Conversation;
import com.zalviren.carbon.model.chatkit.Message;
import com.zalviren.carbon.model.chatkit.entity.Action;
import com.zalviren.carbon.model.chatkit.entity.Image;
import com.zalviren.carbon.model.entity.FirestoreVideoChat;
import com.zalviren.carbon.provider.helper.ChatHelper;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.ConversationListToolbarFragment;
import com.zalviren.carbon.view.home.pages.chatkit.message.base.BaseMessageListToolbarFragment;
import com.zalviren.carbon.view.home.pages.chatkit.message.detail.ConversationDetailFragment;
import com.zalviren.carbon.view.home.pages.chatkit.message.holder.image.IncomingImageViewHolder;
import com.zalviren.carbon.view.home.pages.chatkit.message.holder.image.OutgoingImageViewHolder;
import com.zalviren.carbon.view.home.pages.chatkit.message.holder.meeting.request.IncomingMeetingReqViewHolder;
import com.zalviren.carbon.view.home.pages.chatkit.message.holder.meeting.request.OutgoingMeetingReqViewHolder;
import com.zalviren.carbon.view.home.pages.chatkit.message.holder.meeting.response.IncomingMeetingResponseViewHolder;
import com.zalviren.carbon.view.home.pages.chatkit.message.holder.meeting.response.OutgoingMeetingResponseViewHolder;
import com.zalviren.carbon.view.home.pages.chatkit.message.holder.text.IncomingTextViewHolder;
import com.zalviren.carbon.view.home.pages.chatkit.message.holder.text.OutgoingTextViewHolder;
import com.zalviren.carbon.view.home.pages.chatkit.message.holder.videochat.VideoChatRequestViewHolder;
import com.zalviren.carbon.view.home.pages.chatkit.message.meeting.RequestMeetingFragment;
import com.drarerex.frame.model.VariableHolder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.NetworkUtil;
import com.drarerex.frame.provider.widget.FrameSingleObserver;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.helper.ImageZoomActivity;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;
import com.stfalcon.chatkit.messages.MessagesListAdapter;

import java.util.List;

import javax.inject.Inject;

public class MessageListToolbarFragment
        extends BaseMessageListToolbarFragment<MessageListToolbarView, MessageListToolbarPresenter>
        implements MessageListToolbarView {
    /**
     * Holder content-type ids registered with ChatKit; they differ from Message.getType() values,
     * and hasContentFor pairs them, e.g. CONTENT_TYPE_TEXT (3) accepts message type 1 while
     * CONTENT_TYPE_MEETING (1) accepts message type 3.
     */
    private static final byte CONTENT_TYPE_MEETING = 1;
    private static final byte CONTENT_TYPE_MEETING_RESPONSE = 2;
    private static final byte CONTENT_TYPE_TEXT = 3;
    private static final byte CONTENT_TYPE_IMAGE = 4;
    private static final byte CONTENT_TYPE_VIDEO_CHAT = 6;
    /**
     * Largest member count for which the attachment dialog still offers a video chat request; see
     * onAddAttachments.
     */
    private static final int MAX_VIDEO_CHAT_PARTICIPANTS = 13;

    @Inject
    protected MessageListToolbarPresenter presenter;
    private Conversation baseConversation;
    /**
     * Upper createdAt bound for the next history fetch; starting at Long.MAX_VALUE leaves the
     * first page unbounded above, and addToEnd lowers it to the oldest loaded message.
     */
    private long maxCreatedAt = Long.MAX_VALUE;
    private String conversationId;
    /**
     * Lower createdAt bound passed on every fetch; stays 0 unless the Builder sets it.
     */
    private long minCreatedAt;
    /**
     * One-shot flag: when set, the first setConversation call proposes a meeting and clears it.
     */
    private boolean openMeetingRequest;
    /**
     * endOfList stops onLoadMore from fetching once a page comes back empty or short;
     * isFromVideoChat is copied onto each matched video chat message in hasContentFor.
     */
    private boolean isFromVideoChat, endOfList;
    /**
     * Member count of the conversation, 2 until setConversation reads the real value; it selects
     * the attachment menu.
     */
    private int participantSize = 2;
    @BindView(R.id.message_input)
    protected MessageInput messageInput;
    @BindView(R.id.message_list_chat)
    protected MessagesList messagesList;
    @BindView(R.id.message_list_multi_state_layout)
    protected MultiStateFrameLayout multiStateFrameLayout;
    /**
     * Read once when the fragment instance is created, so a current user must exist at that point;
     * compared with sender ids to decide auto-scrolling on insert.
     */
    private final long myselfId = SessionManager.getCurrentUser().getId();

    /**
     * Used after inserts and updates; it reacts only to a non-empty list and leaves an empty
     * list's state as it was.
     */
    private synchronized void checkForContentState() {
        if (messagesAdapter.getListItemCount() > 0) {
            onContentState();
            notifyAdapter();
        }
    }

    /**
     * Clearing the flag before proposing means only the first call after construction or restore
     * starts the meeting flow.
     */
    private synchronized void checkForMeetingRequest(Conversation baseConversation) {
        if (openMeetingRequest) {
            openMeetingRequest = false;
            presenter.proposeMeeting(baseConversation);
        }
    }

    /**
     * Used after removals and from onContentState, so switching to content with an empty list
     * falls back to the no-data state.
     */
    private synchronized void checkForNoData() {
        if (messagesAdapter.getListItemCount() < 1) {
            onNoDataState();
            notifyAdapter();
        }
    }

    /**
     * Two-way switch used after a history page arrives, where the list may be empty or filled;
     * unlike the other helpers it always posts a refresh.
     */
    private synchronized void checkForState() {
        if (messagesAdapter.getListItemCount() > 0) {
            onContentState();
        } else {
            onNoDataState();
        }
        notifyAdapter();
    }

    /**
     * Delegates to the conversation list fragment, so both screens and their child fragments
     * inject from the same subcomponent.
     */
    public static ChatSubComponent getChatSubComponent() {
        return ConversationListToolbarFragment.getChatSubComponent();
    }

    /**
     * Needs the bound messagesList, so it runs from onViewCreated; it creates the adapter every
     * callback relies on, then requests the first page.
     */
    private void initAdapter() {
        // Each registration pairs an incoming and an outgoing holder and layout, and passing this
        // as the checker routes every row through hasContentFor; the video chat type uses one
        // holder class for both directions.
        final MessageHolders holders = new MessageHolders()
                // Video chat
                .registerContentType(CONTENT_TYPE_VIDEO_CHAT,
                        VideoChatRequestViewHolder.class, R.layout.item_incoming_video_chat_message,
                        VideoChatRequestViewHolder.class, R.layout.item_outgoing_video_chat_message, this)

                // Meeting
                .registerContentType(CONTENT_TYPE_MEETING,
                        IncomingMeetingReqViewHolder.class, R.layout.item_incoming_meeting_request,
                        OutgoingMeetingReqViewHolder.class, R.layout.item_outgoing_meeting_request, this)

                // Meeting Response
                .registerContentType(CONTENT_TYPE_MEETING_RESPONSE,
                        IncomingMeetingResponseViewHolder.class, R.layout.item_incoming_meeting_response,
                        OutgoingMeetingResponseViewHolder.class, R.layout.item_outgoing_meeting_response, this)

                // Text
                .registerContentType(CONTENT_TYPE_TEXT, IncomingTextViewHolder.class, R.layout.item_incoming_text_message,
                        OutgoingTextViewHolder.class, R.layout.item_outcoming_text_message, this)

                // Image
                .registerContentType(CONTENT_TYPE_IMAGE, IncomingImageViewHolder.class, R.layout.item_incoming_image_message,
                        OutgoingImageViewHolder.class, R.layout.item_outcoming_image_message, this);
        // senderId and imageLoader come from the base fragment; ChatKit compares senderId with
        // each message's author to choose incoming or outgoing rows.
        messagesAdapter = new MessagesListAdapter<>(senderId, holders, imageLoader);
        messagesAdapter.setLoadMoreListener(this);
        messagesAdapter.enableSelectionMode(this);
        // Tapping an image message with an image opens a zoom screen for its URL; taps on other
        // types do nothing.
        messagesAdapter.setOnMessageClickListener(message -> {
            // Type 2 is an image message
            if (message.getType() == 2) {
                Image image = message.getImage();
                if (image != null) {
                    new ImageZoomActivity.Builder()
                            .imageUrl(image.getUrl())
                            .start(getBaseActivity());
                }
            }
        });
        // Accept and decline buttons inside meeting rows both go to respondMeeting, differing only
        // in the flag.
        messagesAdapter.registerViewClickListener(R.id.accept_button, (view, data) -> {
            Logger.log(TAG, "onMessageViewClick() accept called with: view = [" + view + "], message = [" + data + "]");
            interactMeeting(data, true);
        });
        messagesAdapter.registerViewClickListener(R.id.decline_button, (view, data) -> {
            Logger.log(TAG, "onMessageViewClick() decline called with: view = [" + view + "], message = [" + data + "]");
            interactMeeting(data, false);
        });
        // Passes the current conversation, which is still null until setConversation has run.
        messagesAdapter.registerViewClickListener(R.id.button_video_chat_request_join, (view, data) -> {
            Logger.log(TAG, "onMessageViewClick() join video chat called with: view = [" + view + "], message = [" + data + "]");
            presenter.joinVideoChat(baseConversation, data);
        });
        messagesList.setAdapter(messagesAdapter);

        // First fetch, with maxCreatedAt still Long.MAX_VALUE, so it asks for the newest messages
        // above minCreatedAt; the trailing true is passed only here, not by onLoadMore or onRetry.
        presenter.fetchMessageList(conversationId, maxCreatedAt, minCreatedAt, true);
    }

    private void initMessageInput() {
        messageInput.setInputListener(this);
        messageInput.setTypingListener(this);
        messageInput.setAttachmentsListener(this);
    }

    private void interactMeeting(Message data, boolean isAccept) {
        presenter.respondMeeting(conversationId, data, isAccept);
    }

    /**
     * The host activity decides the toolbar: inside MessageListActivity it shows a back arrow and
     * the base menu, elsewhere a close icon and -1 as menu id.
     */
    private boolean isFromMessagesTab() {
        return getBaseActivity() instanceof MessageListActivity;
    }

    private void showAttachmentDialog(@ArrayRes int items,
                                      DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(getBaseActivity())
                .setItems(items, listener)
                .show();
    }

    /**
     * Collects arguments before the fragment exists; build copies them straight into fields, and
     * willSaveVariables registers the same four fields for restoring.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, MessageListToolbarFragment> {

        private String conversationId;
        private long minCreatedAt;
        private boolean openMeetingRequest;
        private boolean isFromVideoChat;

        public Builder conversationId(String conversationId) {
            this.conversationId = conversationId;
            return this;
        }

        @Override
        protected Class<MessageListToolbarFragment> initClass() {
            return MessageListToolbarFragment.class;
        }

        public Builder isFromVideoChat(boolean isFromVideoChat) {
            this.isFromVideoChat = isFromVideoChat;
            return this;
        }

        public Builder minCreatedAt(long minCreatedAt) {
            this.minCreatedAt = minCreatedAt;
            return this;
        }

        public Builder openMeetingRequest(boolean openMeetingRequest) {
            this.openMeetingRequest = openMeetingRequest;
            return this;
        }

        @Override
        public MessageListToolbarFragment build() {
            final MessageListToolbarFragment fragment = super.build();

            fragment.conversationId = conversationId;
            fragment.minCreatedAt = minCreatedAt;
            fragment.openMeetingRequest = openMeetingRequest;
            fragment.isFromVideoChat = isFromVideoChat;

            return fragment;
        }
    }

    /**
     * Hides the keyboard and stacks the meeting request form in the outer frame around this
     * screen, handing it the shared subcomponent, the conversation and the target member.
     */
    @Override
    public void addRequestMeetingFragment(long targetId, String conversationId) {
        KeyboardUtils.hideKeyboard(getBaseActivity());
        final int containerId = R.id.frame_message_list_outer;
        addFragment(containerId, new RequestMeetingFragment.Builder()
                .parentBaseContainerId(containerId)
                .chatSubComponent(getChatSubComponent())
                .conversationId(conversationId)
                .targetId(targetId)
                .build());
    }

    /**
     * Appends an older page. Example: with 20 items per page, a page of 12 ending at message X
     * sets maxCreatedAt to X's createdAt and turns endOfList on, so onLoadMore stops; a null or
     * empty page also ends the list, while a full page of 20 leaves paging open.
     */
    @Override
    public void addToEnd(List<Message> messages) {
        if (ListUtils.isNotEmpty(messages)) {
            maxCreatedAt = messages.get(messages.size() - 1).getCreatedAtLong();
            messagesAdapter.addToEnd(messages, false);
            if (messages.size() < presenter.getItemPerPage()) {
                endOfList = true;
            }
        } else {
            endOfList = true;
        }
        checkForState();
    }

    /**
     * Skips the presenter when nothing is selected.
     */
    @Override
    protected void executeListDelete(List<Message> messages) {
        if (ListUtils.isNotEmpty(messages)) {
            presenter.deleteMessages(conversationId, messages);
        }
    }

    @Override
    public Conversation getConversation() {
        return baseConversation;
    }

    @Override
    public String getConversationId() {
        return conversationId;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        getChatSubComponent().inject(this);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_message_list_toolbar;
    }

    /**
     * Sets the no-data icon to -1 and its text to empty, while the error state shows the try-again
     * prompt.
     */
    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        multiStateFrameLayout.setNoDataIcon(-1);
        multiStateFrameLayout.setNoDataText("");
        multiStateFrameLayout.setErrorText(R.string.please_try_again);
        return multiStateFrameLayout;
    }

    @Override
    protected int initNavigationIconRes() {
        if (isFromMessagesTab()) {
            return R.drawable.ic_arrow_back;
        }
        return R.drawable.ic_close;
    }

    @Override
    protected MessageListToolbarPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected MessageListToolbarView initBaseView() {
        return this;
    }

    @Override
    protected int initToolbarMenuResId() {
        if (isFromMessagesTab()) {
            return super.initToolbarMenuResId();
        }
        return -1;
    }

    @Override
    protected String initToolbarTitle() {
        return "";
    }

    /**
     * Skips the refresh when the adapter has not been created yet.
     */
    @Override
    public synchronized void notifyAdapter() {
        if (messagesAdapter != null) {
            messagesAdapter.postNotifyDataSetChanged();
        }
    }

    /**
     * Every result is forwarded to the presenter without filtering by request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The menu depends on participantSize: exactly 2 gives photo, library, meeting and video chat;
     * 3 to 13 drops the meeting; 14 or more leaves only photo and library, and a count below 2
     * also lands in the middle branch. The switch positions must match the item order in each
     * string array.
     */
    @Override
    public void onAddAttachments() {
        if (participantSize == 2) {
            showAttachmentDialog(R.array.message_types_dialog_two, (di, type) -> {
                switch (type) {
                    case 0:
                        presenter.takePhoto();
                        break;
                    case 1:
                        presenter.chooseFromLibrary();
                        break;
                    case 2:
                        presenter.proposeMeeting(baseConversation);
                        break;
                    case 3:
                        presenter.sendVideoChatRequest(baseConversation);
                        break;
                    default:
                        break;
                }
            });
        } else if (participantSize <= MAX_VIDEO_CHAT_PARTICIPANTS) {
            showAttachmentDialog(R.array.message_types_dialog_three, (di, type) -> {
                switch (type) {
                    case 0:
                        presenter.takePhoto();
                        break;
                    case 1:
                        presenter.chooseFromLibrary();
                        break;
                    case 2:
                        presenter.sendVideoChatRequest(baseConversation);
                        break;
                    default:
                        break;
                }
            });
        } else {
            showAttachmentDialog(R.array.message_types_dialog_other, (di, type) -> {
                switch (type) {
                    case 0:
                        presenter.takePhoto();
                        break;
                    case 1:
                        presenter.chooseFromLibrary();
                        break;
                    default:
                        break;
                }
            });
        }
    }

    /**
     * After the base switches to content, emptiness is checked again so an empty list ends in the
     * no-data state.
     */
    @Override
    public void onContentState() {
        super.onContentState();
        checkForNoData();
    }

    /**
     * Page and count are only logged; paging is driven by maxCreatedAt and stops once endOfList is
     * set.
     */
    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        Logger.log(TAG, "onLoadMore() called with: page = [" + page + "], totalItemsCount = [" + totalItemsCount + "]");
        if (!endOfList)
            presenter.fetchMessageList(conversationId, maxCreatedAt, minCreatedAt);
    }

    /**
     * The details item opens the conversation detail screen over the outer frame; other items fall
     * through to the base handler.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_details) {
            Logger.log(TAG, "onMenuItemClick: action_details has been clicked");
            KeyboardUtils.hideKeyboard(getBaseActivity());
            final int containerId = R.id.frame_message_list_outer;
            addFragment(containerId, new ConversationDetailFragment.Builder()
                    .parentBaseContainerId(containerId)
                    .chatSubComponent(ConversationListToolbarFragment.getChatSubComponent())
                    .conversationId(conversationId)
                    .build());

            return true;
        }
        return super.onMenuItemClick(item);
    }

    /**
     * New messages go to the start of ChatKit's list; the scroll flag is true only when the
     * current user is the sender.
     */
    @Override
    public synchronized void onMessageInsert(Message message) {
        messagesAdapter.addToStart(message, myselfId == message.getSenderId());
        checkForContentState();
    }

    /**
     * Removes whatever is selected in the adapter, not the ids passed to executeListDelete.
     */
    @Override
    public void onMessageListRemove() {
        messagesAdapter.deleteSelectedMessages();
    }

    @Override
    public synchronized void onMessageRemove(String messageId) {
        Logger.log(TAG, "onMessageRemove() called with: id = [" + messageId + "]");
        // Deleting may empty the list, hence the no-data check that follows.
        messagesAdapter.deleteById(messageId);
        checkForNoData();
    }

    /**
     * Returns whether the adapter held a message with the same id; a false result leaves the list
     * and state untouched.
     */
    @Override
    public synchronized boolean onMessageUpdate(Message message) {
        final boolean isUpdated = messagesAdapter.update(message);
        Logger.log(TAG, "onMessageUpdate: isUpdated: " + isUpdated);

        if (isUpdated) {
            checkForContentState();
        }
        return isUpdated;
    }

    /**
     * Runs base handling, then treats navigation as a back press on the host activity.
     */
    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
        getBaseActivity().onBackPressed();
    }

    /**
     * Retries with the current bounds, so after a partial load it continues below the oldest
     * loaded message instead of reloading the top.
     */
    @Override
    public void onRetry() {
        super.onRetry();
        presenter.fetchMessageList(conversationId, maxCreatedAt, minCreatedAt);
    }

    /**
     * Pushes typing status for this conversation on each start and stop event from the input.
     */
    @Override
    public void onStartTyping() {
        super.onStartTyping();
        presenter.updateTypingStatus(conversationId, true);
    }

    @Override
    public void onStopTyping() {
        super.onStopTyping();
        presenter.updateTypingStatus(conversationId, false);
    }

    /**
     * Returning false keeps the typed text in the input while offline; ChatKit clears the input
     * only after true.
     */
    @Override
    public boolean onSubmit(CharSequence input) {
        if (NetworkUtil.isConnected()) {
            presenter.sendTextMessage(conversationId, input.toString());
            return true;
        }
        showSnackbarError(R.string.error_no_connection);
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        // The base call runs first, then the adapter is created, then the input listeners are
        // attached.
        super.onViewCreated(view, savedInstanceState);
        initAdapter();
        initMessageInput();
    }

    /**
     * Called with the loaded conversation, which must be non-null; member count and a pending
     * meeting request are handled at once, while the toolbar title arrives asynchronously through
     * a subscription tracked by addDisposable.
     */
    @Override
    public void setConversation(Conversation conversation) {
        Logger.log(TAG, "setConversation() called with: baseConversation = [" + conversation + "]");
        baseConversation = conversation;
        participantSize = conversation.getMemberIds().size();
        checkForMeetingRequest(conversation);
        addDisposable(ChatHelper.getConversationNameAsync(conversation)
                .subscribeWith(new FrameSingleObserver<String>() {
                    @Override
                    public void onSuccess(String value) {
                        super.onSuccess(value);
                        setToolbarTitle(value);
                    }
                }));
    }

    /**
     * Pairs each Builder-supplied field's current value with a setter that writes it back, next to
     * the base class's holders; each cast must match the stored type: String, long or boolean.
     */
    @Override
    protected List<VariableHolder> willSaveVariables() {
        final List<VariableHolder> variableHolders = super.willSaveVariables();

        variableHolders.add(new VariableHolder(conversationId, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object object) {
                conversationId = (String) object;
            }
        }));
        variableHolders.add(new VariableHolder(minCreatedAt, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object object) {
                minCreatedAt = (long) object;
            }
        }));
        variableHolders.add(new VariableHolder(openMeetingRequest, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object object) {
                openMeetingRequest = (boolean) object;
            }
        }));
        variableHolders.add(new VariableHolder(isFromVideoChat, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object object) {
                isFromVideoChat = (boolean) object;
            }
        }));

        return variableHolders;
    }

    /**
     * ChatKit asks this for each registered type, and a row gets a holder whose check returns
     * true. Example: a type-1 message whose sender's action holds a non-null meeting_response
     * passes both the meeting-response and the text checks, so its holder depends on the order
     * ChatKit tries the types.
     */
    @Override
    public boolean hasContentFor(Message message, byte type) {
        boolean result = false;
        // Video chat rows need a video chat with an id; a match also stamps isFromVideoChat onto
        // it before the holder binds.
        if (type == CONTENT_TYPE_VIDEO_CHAT && 6 == message.getType()) {
            final FirestoreVideoChat videoChat = message.getVideoChat();
            if (videoChat != null && videoChat.getId() != null) {
                result = true;
            }
            if (result) {
                videoChat.setFromVideoChat(isFromVideoChat);
            }
        } else if (type == CONTENT_TYPE_MEETING && 3 == message.getType()) {
            if (message.getMeeting() != null) {
                result = true;
            }
        } else if (type == CONTENT_TYPE_MEETING_RESPONSE && 1 == message.getType()) {
            // Looks up the action stored under the sender's id as a string key; the
            // meeting_response value must be a Boolean to pass the cast.
            final Action action = message.getActionMap().get(String.valueOf(message.getSenderId()));
            if (action != null) {
                final Boolean meetingResponse = (Boolean) action.getResult().get("meeting_response");
                if (meetingResponse != null) {
                    result = true;
                }
            }
        } else if (type == CONTENT_TYPE_TEXT && 1 == message.getType()) {
            result = true;
        } else if (type == CONTENT_TYPE_IMAGE && 2 == message.getType()) {
            result = true;
        }
        return result;
    }
}
