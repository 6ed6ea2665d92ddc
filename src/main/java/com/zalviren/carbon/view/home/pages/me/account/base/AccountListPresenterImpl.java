/*
 * Loads the user's accounts from Realm, sorts them by account-type order and fills the list view,
 * then keeps the list in step with later Realm changes. attachView opens a Realm instance before
 * the first fetch. The fetched result set gets a single change listener, and each change refreshes
 * the list after a 750 ms delay on the main thread. The shared accountList field is read and
 * written only in synchronized methods. A RemoveChangeListenerEvent or detachView drops the
 * listener, and detachView also closes the Realm.
 */
package com.zalviren.carbon.view.home.pages.me.account.base;

import androidx.annotation.NonNull;

import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.provider.helper.AccountHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AccountListPresenterImpl
        extends BaseListFragmentPresenterImpl<Account, AccountListView>
        implements AccountListPresenter {

    protected Realm realm;
    protected AccountInteractor accountInteractor;

    private RealmResults<Account> accountList;

    public AccountListPresenterImpl(AccountInteractor accountInteractor) {
        this.accountInteractor = accountInteractor;
    }

    /**
     * Only the first result set is registered, and later calls are ignored while the field is set,
     * so repeated fetches never stack listeners. removeChangeListener resets the field to null,
     * which lets a later call register again.
     */
    private synchronized void addChangeListener(RealmResults<Account> accountList) {
        if (this.accountList == null) {
            this.accountList = accountList;
            this.accountList.addChangeListener(new RealmChangeListener<RealmResults<Account>>() {
                @Override
                public void onChange(@NonNull RealmResults<Account> accounts) {
                    Logger.debug(TAG, "onChange() called with: accounts = [" + accounts + "]");
                    updateAccountList(accounts);
                }
            });
            Logger.debug(TAG, "fetchAccountList: changeListener added");
        }
    }

    /**
     * The input is copied into a new ArrayList, so the caller's list is never reordered. Sorting
     * runs when the Single is subscribed. Collections.sort is stable: with order values 3, 1, 3
     * the result is the 1 first, then both 3s in their original order.
     */
    private Single<ArrayList<Account>> executeAccountList(List<Account> accountList) {
        Logger.debug(TAG, "executeAccountList() called with: accountList = [" + accountList + "]");
        return Single.just(new ArrayList<>(accountList)).map(accounts -> {
            Collections.sort(accounts, (o1, o2) ->
                    Integer.compare(
                            AccountHelper.getOrderValue(o1.getTypeId()),
                            AccountHelper.getOrderValue(o2.getTypeId())
                    )
            );
            return accounts;
        });
    }

    private void fetchAccountList() {
        Logger.debug(TAG, "fetchAccountList() called");
        addDisposable(accountInteractor.getUserAccountList(realm)
                .map(accounts -> {
                    addChangeListener(accounts);
                    // Copies the results held in the field, which is the registered result set,
                    // into plain objects before they are sorted.
                    return RealmInteractorImpl.copyArrayListProperties(realm, accountList);
                })
                .flatMap(realmList -> executeAccountList(realmList))
                .subscribeWith(new UpdateAccountListSingleObserver())
        );
    }

    private synchronized void removeChangeListener() {
        RealmInteractorImpl.removeAllChangeListeners(accountList);
        accountList = null;
    }

    private synchronized void updateAccountList(RealmResults<Account> accounts) {
        // Pending list operations are cleared before the new delayed refresh is queued.
        clearListOperationsDisposable();
        // The copy from Realm is made right away, because the argument to andThen is evaluated
        // while the chain is built. Only the sorting waits for the timer.
        addDisposable(Completable
                .timer(750, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .andThen(executeAccountList(RealmInteractorImpl.copyArrayListProperties(realm, accounts)))
                .subscribeWith(new UpdateAccountListSingleObserver() {
                    // The base observer's start hook is replaced with nothing for these refreshes,
                    // unlike the observer used for the first fetch.
                    @Override
                    protected void onStart() {
                        // Leave it empty
                    }
                }));
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The listener is removed before the Realm it belongs to is closed, and both happen before
        // the base detach.
        removeChangeListener();
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }

    @Subscribe
    protected synchronized void handleRemoveChangeListenerEvent(RemoveChangeListenerEvent removeChangeListenerEvent) {
        Logger.debug(TAG, "handleRemoveChangeListenerEvent() called with: removeChangeListenerEvent = [" + removeChangeListenerEvent + "]");
        removeChangeListener();
    }

    @Override
    public void attachView(AccountListView accountListView, CompositeDisposable compositeDisposable) {
        // The Realm must exist before fetchAccountList runs, because the fetch and the copy both
        // use it. Each attach opens a new instance, and detachView closes it.
        realm = Realm.getDefaultInstance();
        super.attachView(accountListView, compositeDisposable);
        fetchAccountList();
    }

    // Inner Class
    private class UpdateAccountListSingleObserver extends WorkerDisposableSingleObserver<ArrayList<Account>> {

        public UpdateAccountListSingleObserver() {
            super(view, true, false);
        }

        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            // Any error empties the list. Only OnPurposeException messages are also shown in a
            // snackbar.
            view.fillItemList(new ArrayList<>());
            if (throwable instanceof OnPurposeException) {
                view.showSnackbarError(throwable.getMessage());
            }
        }

        @Override
        public void onSuccess(ArrayList<Account> accounts) {
            super.onSuccess(accounts);
            Logger.debug(TAG, "onSuccess() called with: accounts = [" + accounts + "]");
            view.fillItemList(accounts);
        }
    }

}
