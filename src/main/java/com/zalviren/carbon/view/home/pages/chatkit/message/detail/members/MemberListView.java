package com.zalviren.carbon.view.home.pages.chatkit.message.detail.members;

import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListView;

/**
 * The members of a conversation, shown as the user's connections.
 */
public interface MemberListView extends BaseAttendeeListView<Connection> {
}
