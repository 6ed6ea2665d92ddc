/*
 * Carries out the account list's delete and update actions by calling the AccountInteractor
 * inherited from the list presenter. Each request is subscribed with one of the framework's worker
 * observers and the subscription is kept through addDisposable. An update is sent as a copy of the
 * account with only the detail replaced.
 */
package com.zalviren.carbon.view.home.pages.me.account.updateaccount;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.zalviren.carbon.view.home.pages.me.account.base.AccountListPresenterImpl;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.BeanUtils;

public class AccountUpdatePresenterImpl extends AccountListPresenterImpl implements AccountUpdatePresenter {

    public AccountUpdatePresenterImpl(AccountInteractor accountInteractor) {
        super(accountInteractor);
    }

    @Override
    public void deleteAccount(Account item) {
        Logger.debug(TAG, "deleteAccount() called with: account = [" + item + "]");

        // On completion, this observer adds only a log line to the base observer's handling.
        addDisposable(
                accountInteractor.deleteAccount(item)
                        .subscribeWith(new WorkerDisposableCompletableObserver(view) {
                            @Override
                            public void onComplete() {
                                super.onComplete();
                                Logger.debug(TAG, "onComplete() called");
                            }
                        }));
    }

    @Override
    public void updateAccount(Account account, String detail) {
        Logger.debug(TAG, "updateAccount() called with: account = [" + account + "]");

        // BeanUtils copies the original's readable properties into a new Account, so the item
        // passed in from the list is left unchanged. The copy is shallow, so nested objects are
        // shared with the original.
        final Account updatedAccount = new Account();
        try {
            BeanUtils.copyProperties(updatedAccount, account);
            updatedAccount.setDetail(detail);
            addDisposable(
                    accountInteractor.updateAccount(updatedAccount)
                            .subscribeWith(new WorkerDisposableSingleObserver<>(view, true)));
        } catch (IllegalAccessException | InvocationTargetException e) {
            BreadcrumbHelper.logException(TAG, "updateAccount: ", e);
            view.showSnackbarError(R.string.please_try_again);
        }
    }

}
