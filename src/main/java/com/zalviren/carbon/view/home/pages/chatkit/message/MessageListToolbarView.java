/*
 * Declares what the conversation message screen must offer its presenter: the base toolbar screen
 * contract, plus ChatKit's input, attachment and content-type callbacks for Message items, plus
 * operations to load, insert, update and remove messages and to hold the current conversation.
 * Most members re-declare methods of the extended interfaces; the members without @Override are
 * the message, conversation and meeting operations added here.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message;

import androidx.annotation.StringRes;

import com.zalviren.carbon.model.chatkit.Conversation;
import com.zalviren.carbon.model.chatkit.Message;
import com.zalviren.carbon.view.home.pages.chatkit.message.base.BaseMessageListToolbarView;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.messages.MessageInput;

import java.util.Date;
import java.util.List;

/**
 * Because it extends ChatKit's MessageInput listeners and MessageHolders.ContentChecker, one
 * implementing object can be handed to the input widget and to the message holders as their
 * callback.
 */
public interface MessageListToolbarView extends BaseMessageListToolbarView,
        MessageInput.InputListener,
        MessageInput.AttachmentsListener,
        MessageHolders.ContentChecker<Message> {

    @Override
    void activityBackPress();

    /**
     * Needs two ids: the meeting to show and the message it belongs to.
     */
    void addRequestMeetingFragment(long meetingId, String messageId);

    /**
     * Takes a whole batch of messages, whereas onMessageInsert takes a single one.
     */
    void addToEnd(List<Message> messages);

    @Override
    String format(Date date);

    @Override
    BaseActivity getBaseActivity();

    Conversation getConversation();

    /**
     * Exposes the id on its own, so callers can use it without fetching the full Conversation
     * object.
     */
    String getConversationId();

    @Override
    BaseFragment getSelf();

    @Override
    int getViewState();

    /**
     * ChatKit calls this for each message and each registered custom content type id to decide
     * whether that message is drawn with the holder registered for that type.
     */
    @Override
    boolean hasContentFor(Message message, byte type);

    @Override
    int initBackStackCountLimitOnBackPress();

    @Override
    boolean isActive();

    @Override
    boolean isInsider();

    @Override
    void onAddAttachments();

    @Override
    boolean onBackPressed();

    @Override
    void onContentState();

    @Override
    void onErrorState();

    @Override
    void onErrorState(String message);

    @Override
    void onLoadMore(int currentPage, int totalItemsCount);

    @Override
    void onLoadMoreState();

    @Override
    void onLoadState();

    void onMessageInsert(Message message);

    void onMessageListRemove();

    void onMessageRemove(String messageId);

    boolean onMessageUpdate(Message message);

    @Override
    void onNoDataState();

    @Override
    void onNoDataState(String message);

    @Override
    void onResumeOnReturn();

    @Override
    void onRetry();

    @Override
    void onSelectionChanged(int count);

    @Override
    void onStartTyping();

    @Override
    void onStopTyping();

    /**
     * MessageInput calls this when the send button is pressed; returning true lets it clear the
     * typed text, while false leaves the text in place.
     */
    @Override
    boolean onSubmit(CharSequence input);

    @Override
    void runOnMainThread(Runnable runnable);

    void setConversation(Conversation conversation);

    @Override
    void setMenuVisibility(boolean visible);

    @Override
    void setMultiStateFrameLayoutState(int state);

    @Override
    void showErrorDialog(@StringRes int messageRes);

    @Override
    void showErrorDialog(@StringRes int messageRes, OnAsyncSetter<Integer> listener);

    @Override
    void showErrorDialog(String message);

    @Override
    void showErrorDialog(String message, OnAsyncSetter<Integer> listener);

    @Override
    void showInfoDialog(@StringRes int messageRes);

    @Override
    void showInfoDialog(@StringRes int titleRes, @StringRes int messageRes);

    @Override
    void showInfoDialog(@StringRes int titleRes, @StringRes int messageRes, OnAsyncSetter<Integer> listener);

    @Override
    void showInfoDialog(String message);

    @Override
    void showInfoDialog(String title, String message);

    @Override
    void showInfoDialog(String title, String message, OnAsyncSetter<Integer> listener);

    @Override
    void showSnackbar(@StringRes int messageRes);

    @Override
    void showSnackbar(String message);

    @Override
    void showSnackbarError(@StringRes int messageRes);

    @Override
    void showSnackbarError(String message);

    @Override
    void showSnackbarError(String text, boolean retry);

    @Override
    void showToast(@StringRes int messageRes);

    @Override
    void showToast(String message);
}
