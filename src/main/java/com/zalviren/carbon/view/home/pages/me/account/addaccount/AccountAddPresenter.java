/*
 * Presenter for the add-account list. addAccount takes a type id and the text the user entered.
 */
package com.zalviren.carbon.view.home.pages.me.account.addaccount;

import com.zalviren.carbon.model.entity.Account;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

public interface AccountAddPresenter extends BaseListFragmentPresenter<Account, AccountAddView> {

    void addAccount(int typeId, String detail);
}
