package com.zalviren.carbon.view.home.pages.connections.detail.accountlist;

import com.zalviren.carbon.model.entity.Account;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * The social accounts of a connection.
 */
public interface UserAccountListView extends BaseListFragmentView<Account> {
}
