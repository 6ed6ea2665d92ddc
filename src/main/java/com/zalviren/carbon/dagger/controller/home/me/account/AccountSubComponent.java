/*
 * Child of the Me graph that injects the four account screens from AccountModule and inherited
 * bindings.
 */
package com.zalviren.carbon.dagger.controller.home.me.account;

import com.zalviren.carbon.view.home.pages.me.account.addaccount.AccountAddFragment;
import com.zalviren.carbon.view.home.pages.me.account.base.AccountListFragment;
import com.zalviren.carbon.view.home.pages.me.account.editaccount.EditAccountsFragment;
import com.zalviren.carbon.view.home.pages.me.account.updateaccount.AccountUpdateFragment;

import dagger.Subcomponent;

@Subcomponent(modules = AccountModule.class)
public interface AccountSubComponent {

    void inject(AccountListFragment accountListFragment);

    void inject(AccountUpdateFragment accountUpdateFragment);

    void inject(AccountAddFragment accountAddFragment);

    /**
     * The edit-accounts fragment draws on the same bindings as the other account screens, so its
     * fields must use types bound here or in an ancestor.
     */
    void inject(EditAccountsFragment editAccountsFragment);
}
