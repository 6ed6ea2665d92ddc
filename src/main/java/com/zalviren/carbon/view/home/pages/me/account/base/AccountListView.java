/*
 * Account list view with one addition: showSnackbarError takes a string resource id, so callers
 * pass R.string ids, not text.
 */
package com.zalviren.carbon.view.home.pages.me.account.base;

import androidx.annotation.StringRes;

import com.zalviren.carbon.model.entity.Account;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

public interface AccountListView extends BaseListFragmentView<Account> {

    void showSnackbarError(@StringRes int messageId);
}
