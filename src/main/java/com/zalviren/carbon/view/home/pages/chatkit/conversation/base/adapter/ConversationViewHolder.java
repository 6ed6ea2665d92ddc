/*
 * Binds one conversation to a row: its name, its avatar through the adapter's ImageLoader, a
 * preview and time of its last message, and an unread dot. When the conversation has no name, one
 * is looked up asynchronously and written into the name view when it arrives. The dot compares the
 * last message's update time with the time of the current user's "read" action on the
 * conversation. Holders are reused, so onBind first cancels any name lookup left over from an
 * earlier bind.
 */
package com.zalviren.carbon.view.home.pages.chatkit.conversation.base.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.chatkit.Conversation;
import com.zalviren.carbon.model.chatkit.Message;
import com.zalviren.carbon.provider.helper.ChatHelper;
import com.zalviren.carbon.provider.helper.FirestoreHelper;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.utils.DateFormatter;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * One conversation row: its picture, name, last message with its time, and a dot while the last
 * message is unread. Built by the adapter through its (View) constructor.
 */
public class ConversationViewHolder extends BaseRecyclerViewHolder {

    /**
     * Found once in the constructor, so the row layout must contain all five ids; they are
     * protected so subclasses can use them.
     */
    protected final ImageView dialogAvatar;
    protected final TextView dialogName;
    protected final TextView dialogDate;
    protected final TextView dialogLastMessage;
    protected final View dialogUnreadBubble;

    /**
     * The name of a conversation without one is worked out from its members, asynchronously.
     */
    private Disposable nameDisposable;

    public ConversationViewHolder(@NonNull View itemView) {
        super(itemView);
        dialogAvatar = itemView.findViewById(R.id.dialogAvatar);
        dialogName = itemView.findViewById(R.id.dialogName);
        dialogDate = itemView.findViewById(R.id.dialogDate);
        dialogLastMessage = itemView.findViewById(R.id.dialogLastMessage);
        dialogUnreadBubble = itemView.findViewById(R.id.dialogUnreadBubble);
        // Swiping a row offers to delete its conversation.
        setSwipeEnabled(true);
    }

    public void onBind(Conversation conversation, ImageLoader imageLoader) {
        // A lookup still running for the conversation this holder showed before would otherwise
        // write that conversation's name into the reused row.
        if (nameDisposable != null) {
            nameDisposable.dispose();
            nameDisposable = null;
        }
        final String name = conversation.getDialogName();
        if (TextUtilsFrame.isStringNotEmpty(name)) {
            dialogName.setText(name);
        } else {
            // The old text is cleared while the lookup runs; if the lookup fails, the generic
            // conversation label is shown.
            dialogName.setText("");
            nameDisposable = ChatHelper.getConversationNameAsync(conversation)
                    .subscribe(dialogName::setText, throwable -> dialogName.setText(R.string.conversation));
        }

        // Without a loader, the avatar keeps whatever image it already had.
        if (imageLoader != null) {
            imageLoader.loadImage(dialogAvatar, conversation.getDialogPhoto(), null);
        }

        final Message lastMessage = conversation.getLastMessage();
        // All three views are reset so a reused row shows nothing left from its previous
        // conversation.
        if (lastMessage == null) {
            dialogLastMessage.setText("");
            dialogDate.setText("");
            dialogUnreadBubble.setVisibility(View.GONE);
            return;
        }
        dialogLastMessage.setText(getPreviewText(lastMessage));
        if (lastMessage.getCreatedAt() != null) {
            // A message from today shows its clock time, such as 14:05; an older one shows month
            // and day, such as Mar 7.
            dialogDate.setText(DateFormatter.format(lastMessage.getCreatedAt(),
                    DateFormatter.isToday(lastMessage.getCreatedAt()) ? "HH:mm" : "MMM d"));
        } else {
            dialogDate.setText("");
        }

        // Unread while the last message is newer than the user's last read; no read counts as 0.
        final Object lastReadAt = FirestoreHelper.getDesiredActionTakenAt(conversation,
                SessionManager.getCurrentUser().getId(), "read");
        // For example, with a read action at 1500 and the message updated at 1700, the dot shows;
        // a missing or non-Long read time counts as 0, and a negative one is raised to 0, so any
        // positive update time shows the dot.
        final long readAt = lastReadAt instanceof Long ? Math.max((Long) lastReadAt, 0L) : 0L;
        dialogUnreadBubble.setVisibility(lastMessage.getUpdatedAt() > readAt ? View.VISIBLE : View.GONE);
    }

    /**
     * Messages without text show what they carry: type 2 is a picture, type 6 a video chat.
     */
    private static String getPreviewText(Message message) {
        // A text message with null text gives an empty preview.
        if (message.getType() == 2) {
            return FirestoreHelper.getAttachmentImageText();
        } else if (message.getType() == 6) {
            return FirestoreHelper.getAttachmentVideoChatText();
        }
        final String text = message.getText();
        return text != null ? text : "";
    }
}
