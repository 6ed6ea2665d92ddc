/*
 * Requests that a conversation detail screen makes: load by id, set the user's own mute, and add
 * members by id.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.detail;

import com.zalviren.carbon.model.chatkit.Conversation;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

/**
 * A conversation's detail: its participants, its mute switch and adding members.
 */
public interface ConversationDetailPresenter extends BaseToolbarFragmentPresenter<ConversationDetailView> {

    void executeConversationDetail(String conversationId);

    void updateMuteStatus(String conversationId, boolean mute);

    /**
     * The implementation shown parses each id with Long.parseLong, so the strings must be decimal
     * numbers.
     */
    void addParticipantsToConversation(Conversation conversation, String[] participantIds);
}
