package com.zalviren.carbon.view.home.pages.chatkit.message.detail.members;

import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListPresenter;

/**
 * The rows' actions of a conversation's member list.
 */
public interface MemberListPresenter extends BaseAttendeeListPresenter<Connection, MemberListView> {
}
