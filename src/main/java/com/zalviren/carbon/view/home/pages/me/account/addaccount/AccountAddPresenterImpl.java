/*
 * Builds the add-account list locally, with no request. On attach it makes one placeholder Account
 * per type in TYPE_IDS, sorts them by AccountHelper's order value and hands them to the view.
 * addAccount sends a newly built Account with the chosen type and detail to the account
 * interactor, observed with the view attached.
 */
package com.zalviren.carbon.view.home.pages.me.account.addaccount;

import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.provider.helper.AccountHelper;
import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import java.util.ArrayList;
import java.util.Collections;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Lists the account types the user can add and stores a new account; the list of the user's own
 * accounts beside it follows the stored accounts by itself.
 */
public class AccountAddPresenterImpl extends BaseListFragmentPresenterImpl<Account, AccountAddView> implements AccountAddPresenter {

    /**
     * The types the list offers; a row with sub-kinds (Facebook, Twitter, LinkedIn, YouTube) opens
     * their chooser.
     */
    private static final int[] TYPE_IDS = {
            AccountHelper.TYPE_FACEBOOK, AccountHelper.TYPE_TWITTER, AccountHelper.TYPE_SKYPE, AccountHelper.TYPE_INSTAGRAM,
            AccountHelper.TYPE_WEBSITE, AccountHelper.TYPE_EMAIL, AccountHelper.TYPE_LINKEDIN, AccountHelper.TYPE_PHONE,
            AccountHelper.TYPE_YOUTUBE
    };

    private final AccountInteractor accountInteractor;

    public AccountAddPresenterImpl(AccountInteractor accountInteractor) {
        this.accountInteractor = accountInteractor;
    }

    @Override
    public void attachView(AccountAddView accountAddView, CompositeDisposable compositeDisposable) {
        super.attachView(accountAddView, compositeDisposable);
        // One empty account per type, in the order the account list uses.
        ArrayList<Account> accountTypes = new ArrayList<>();
        for (int typeId : TYPE_IDS) {
            // Each placeholder has a null detail.
            accountTypes.add(new Account(typeId, null));
        }
        // Integer.compare avoids the overflow that subtracting order values could cause. The sort
        // is stable, so types with equal order values keep their TYPE_IDS order.
        Collections.sort(accountTypes, (o1, o2) -> Integer.compare(
                AccountHelper.getOrderValue(o1.getTypeId()), AccountHelper.getOrderValue(o2.getTypeId())));
        view.fillItemList(accountTypes);
    }

    @Override
    public void addAccount(int typeId, String detail) {
        Logger.debug(TAG, "addAccount() called with: typeId = [" + typeId + "], detail = [" + detail + "]");
        // A new Account is built for each call, so the placeholder rows are never changed by an
        // add.
        addDisposable(accountInteractor.addAccount(new Account(typeId, detail))
                .subscribeWith(new WorkerDisposableSingleObserver<>(view, true)));
    }
}
