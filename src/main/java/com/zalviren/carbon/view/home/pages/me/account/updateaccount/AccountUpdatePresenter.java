/*
 * Adds editing to the account list presenter. deleteAccount takes a row's Account, and
 * updateAccount takes an existing Account together with new detail text.
 */
package com.zalviren.carbon.view.home.pages.me.account.updateaccount;

import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.view.home.pages.me.account.base.AccountListPresenter;

public interface AccountUpdatePresenter extends AccountListPresenter {

    void deleteAccount(Account item);

    void updateAccount(Account account, String detail);
}
