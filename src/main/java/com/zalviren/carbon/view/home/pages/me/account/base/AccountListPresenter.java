/*
 * Common presenter type for account lists. It adds nothing to the base list presenter, so subtypes
 * such as the update presenter declare their own actions.
 */
package com.zalviren.carbon.view.home.pages.me.account.base;

import com.zalviren.carbon.model.entity.Account;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

public interface AccountListPresenter extends BaseListFragmentPresenter<Account, AccountListView> {
}
