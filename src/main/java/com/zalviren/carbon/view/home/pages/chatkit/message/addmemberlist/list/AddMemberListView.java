/*
 * Contract for the screen that lists the user's connections so that some can be added to a
 * conversation.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.list;

import com.zalviren.carbon.model.entity.Connection;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

import java.util.List;

public interface AddMemberListView extends BaseListFragmentView<Connection> {

    /**
     * The user ids already in the conversation, left out of the list.
     */
    List<String> getAddedParticipantIds();
}
