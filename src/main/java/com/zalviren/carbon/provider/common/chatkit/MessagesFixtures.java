/*
 * Builds pages of fake chat messages that step back in time from a start point, so a message list
 * can page backwards without a real conversation; nothing is stored between calls.
 */
package com.zalviren.carbon.provider.common.chatkit;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.chatkit.ChatUser;
import com.zalviren.carbon.model.chatkit.Message;
import com.zalviren.carbon.provider.helper.ChatHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Sample messages for a message list that has no conversation behind it.
 */
public final class MessagesFixtures {

    private static final int PAGE_SIZE = 10;
    /**
     * Five minutes between neighbouring messages, in seconds, the unit createdAt uses here.
     */
    private static final long MESSAGE_INTERVAL_SECONDS = 5 * 60;

    private static final String[] TEXTS = {
            "Hello!",
            "Are you coming to the keynote?",
            "Yes, see you there.",
            "Which room is it in?",
            "The main hall, on the first floor.",
    };

    private static final ChatUser[] USERS = {
            new ChatUser("1", "Sample Speaker", null, true),
            new ChatUser("2", "Sample Attendee", null, false),
    };

    private MessagesFixtures() {
    }

    /**
     * A page of messages, each one older than the last, starting just before startDate (or now
     * when it is null). The last message of the page is the oldest.
     */
    public static List<Message> getMessages(@Nullable Date startDate) {
        // A Date is cut from milliseconds to whole seconds; the now value is treated as seconds
        // too, since the same interval is subtracted from it.
        long startSeconds = startDate != null ? startDate.getTime() / 1000 : ChatHelper.getNowForChat();
        List<Message> messages = new ArrayList<>(PAGE_SIZE);
        for (int i = 0; i < PAGE_SIZE; i++) {
            // Starts one interval before the start: with start 10,000 the page runs 9,700, 9,400
            // down to 7,000, so passing the oldest message's date as the next start continues
            // without overlap.
            long createdAt = startSeconds - (i + 1) * MESSAGE_INTERVAL_SECONDS;
            // The creation time doubles as the id; users alternate with i % 2 and texts repeat
            // every five, so message 5 reuses the first text but from the second user.
            Message message = new Message(String.valueOf(createdAt), USERS[i % USERS.length],
                    TEXTS[i % TEXTS.length]);
            message.setCreatedAt(createdAt);
            messages.add(message);
        }
        return messages;
    }
}
