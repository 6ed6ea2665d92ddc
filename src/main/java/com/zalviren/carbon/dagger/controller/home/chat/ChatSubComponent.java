/*
 * Gives the chat fragments their dependencies from ChatModule plus everything
 * HomeControllerComponent exposes, through one inject method per fragment type.
 */
package com.zalviren.carbon.dagger.controller.home.chat;

import com.zalviren.carbon.view.home.pages.chatkit.conversation.ConversationListToolbarFragment;
import com.zalviren.carbon.view.home.pages.chatkit.message.MessageListToolbarFragment;
import com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.list.AddMemberListFragment;
import com.zalviren.carbon.view.home.pages.chatkit.message.detail.ConversationDetailFragment;
import com.zalviren.carbon.view.home.pages.chatkit.message.detail.members.MemberListFragment;
import com.zalviren.carbon.view.home.pages.chatkit.message.meeting.RequestMeetingFragment;

import dagger.Subcomponent;

/**
 * Chat screens: the conversation list, a conversation's messages, its detail and members, adding
 * members and the meeting request.
 */
@Subcomponent(modules = ChatModule.class)
public interface ChatSubComponent {

    /**
     * The overload is chosen by static type, so each fragment must pass itself typed as one of
     * these classes; a supertype reference does not compile.
     */
    void inject(ConversationListToolbarFragment fragment);

    void inject(MessageListToolbarFragment fragment);

    void inject(ConversationDetailFragment fragment);

    void inject(MemberListFragment fragment);

    void inject(AddMemberListFragment fragment);

    void inject(RequestMeetingFragment fragment);
}
