/*
 * View of the add-account list: Account rows with no callbacks beyond the base list view.
 */
package com.zalviren.carbon.view.home.pages.me.account.addaccount;

import com.zalviren.carbon.model.entity.Account;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

public interface AccountAddView extends BaseListFragmentView<Account> {
}
