/*
 * Screen side of the conversation detail. It receives the conversation, its member connections and
 * the user's mute state from the presenter.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.detail;

import com.zalviren.carbon.model.chatkit.Conversation;
import com.zalviren.carbon.model.entity.Connection;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

import java.util.ArrayList;

public interface ConversationDetailView extends BaseToolbarFragmentView {

    void setConversation(Conversation conversation);

    void fillParticipantList(ArrayList<Connection> connectionList);

    /**
     * Called after a load, after a mute write succeeds, and with the opposite value to restore the
     * switch when a mute write fails.
     */
    void updateConversationMute(boolean mute);
}
