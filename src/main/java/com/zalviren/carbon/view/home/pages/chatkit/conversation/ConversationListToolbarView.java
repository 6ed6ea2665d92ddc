/*
 * Declares what the conversation list presenter calls on its screen: appending pages, applying
 * live updates, removing rows and opening a conversation.
 */
package com.zalviren.carbon.view.home.pages.chatkit.conversation;

import com.zalviren.carbon.model.chatkit.Conversation;
import com.zalviren.carbon.provider.helper.ConversationOpener;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.base.BaseConversationListToolbarView;

import java.util.List;

/**
 * The user's conversations, newest first, kept up to date while the screen is shown.
 */
public interface ConversationListToolbarView extends BaseConversationListToolbarView {

    /**
     * Appends a page of conversations.
     */
    void fillDialogList(List<Conversation> inputList);

    /**
     * Updates a shown conversation (moving it to the top when it is newer) or adds a new one.
     */
    void handleItemUpdate(Conversation conversation);

    /**
     * The opener carries the earliest message time to show, taken from the user's deletion.
     */
    void openConversation(Conversation conversation, boolean openMeetingRequest, ConversationOpener conversationOpener);

    /**
     * Called after a deletion succeeds, and when the listener reports a conversation gone or
     * hidden.
     */
    void removeItemById(String id);
}
