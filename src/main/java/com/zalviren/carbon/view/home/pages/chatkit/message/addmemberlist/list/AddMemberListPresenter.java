package com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.list;

import com.zalviren.carbon.model.entity.Connection;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * The signed-in user's connections not yet in the conversation, to pick new members from.
 */
public interface AddMemberListPresenter extends BaseListFragmentPresenter<Connection, AddMemberListView> {
}
