/*
 * Provides the presenters of the account list, add and update screens, all built on the account
 * interactor resolved from an ancestor graph. Each provider is unscoped, so two fragments asking
 * for the same interface still get separate presenter instances.
 */
package com.zalviren.carbon.dagger.controller.home.me.account;

import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.zalviren.carbon.view.home.pages.me.account.addaccount.AccountAddPresenter;
import com.zalviren.carbon.view.home.pages.me.account.addaccount.AccountAddPresenterImpl;
import com.zalviren.carbon.view.home.pages.me.account.base.AccountListPresenter;
import com.zalviren.carbon.view.home.pages.me.account.base.AccountListPresenterImpl;
import com.zalviren.carbon.view.home.pages.me.account.updateaccount.AccountUpdatePresenter;
import com.zalviren.carbon.view.home.pages.me.account.updateaccount.AccountUpdatePresenterImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class AccountModule {

    /**
     * Fields must be typed with the interface, because the Impl classes have no binding here.
     */
    @Provides
    public AccountListPresenter provideAccountListPresenter(AccountInteractor accountInteractor) {
        return new AccountListPresenterImpl(accountInteractor);
    }

    /**
     * Uses the same interactor binding as the list presenter.
     */
    @Provides
    public AccountAddPresenter provideAccountAddPresenter(AccountInteractor accountInteractor) {
        return new AccountAddPresenterImpl(accountInteractor);
    }

    @Provides
    public AccountUpdatePresenter provideAccountUpdatePresenter(AccountInteractor accountInteractor) {
        return new AccountUpdatePresenterImpl(accountInteractor);
    }
}
