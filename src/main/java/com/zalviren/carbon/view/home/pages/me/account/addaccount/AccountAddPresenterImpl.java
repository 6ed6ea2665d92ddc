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
     * The type ids AccountHelper knows (1 to 8).
     */
    private static final int TYPE_COUNT = 8;

    private final AccountInteractor accountInteractor;

    public AccountAddPresenterImpl(AccountInteractor accountInteractor) {
        this.accountInteractor = accountInteractor;
    }

    @Override
    public void attachView(AccountAddView accountAddView, CompositeDisposable compositeDisposable) {
        super.attachView(accountAddView, compositeDisposable);
        // One empty account per type, in the order the account list uses.
        ArrayList<Account> accountTypes = new ArrayList<>();
        for (int typeId = 1; typeId <= TYPE_COUNT; typeId++) {
            accountTypes.add(new Account(typeId, null));
        }
        Collections.sort(accountTypes, (o1, o2) -> Integer.compare(
                AccountHelper.getOrderValue(o1.getTypeId()), AccountHelper.getOrderValue(o2.getTypeId())));
        view.fillItemList(accountTypes);
    }

    @Override
    public void addAccount(int typeId, String detail) {
        Logger.debug(TAG, "addAccount() called with: typeId = [" + typeId + "], detail = [" + detail + "]");
        addDisposable(accountInteractor.addAccount(new Account(typeId, detail))
                .subscribeWith(new WorkerDisposableSingleObserver<>(view, true)));
    }
}
