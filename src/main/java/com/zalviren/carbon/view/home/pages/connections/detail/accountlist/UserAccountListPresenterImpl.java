/*
 * Loads a user's accounts from Realm through AccountInteractor, sorts them by type order and
 * passes them to the view's fillItemList. The Realm instance opened in attachView is the one every
 * query uses, and detachView closes it after removing listeners. Each load attaches a change
 * listener to the live results, and that listener runs the same load again. Every change to the
 * stored accounts therefore refreshes the list. A RemoveChangeListenerEvent stops this refreshing
 * without detaching.
 */
package com.zalviren.carbon.view.home.pages.connections.detail.accountlist;

import androidx.annotation.NonNull;

import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.provider.helper.AccountHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;

public class UserAccountListPresenterImpl
        extends BaseListFragmentPresenterImpl<Account, UserAccountListView>
        implements UserAccountListPresenter {

    /**
     * The live results from the latest query. It is kept so that its listeners can be removed
     * before a re-query, on detach or on the event.
     */
    private RealmResults<Account> accountRealmResults;
    private Realm realm;

    private final AccountInteractor accountInteractor;

    public UserAccountListPresenterImpl(AccountInteractor accountInteractor) {
        this.accountInteractor = accountInteractor;
    }

    @Override
    public void attachView(UserAccountListView view, CompositeDisposable compositeDisposable) {
        // Opened before super.attachView so the instance exists before any load runs.
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Listeners are removed before the Realm closes so no callback fires against a closed
        // instance.
        RealmInteractorImpl.removeAllChangeListeners(accountRealmResults);

        RealmInteractorImpl.closeRealmInstance(realm);

        super.detachView(retainInstance);
    }

    //region API
    @Override
    public void executeUserAccountList(long userId) {
        // Clears the listener left by the previous query. Each reload then leaves one listener,
        // not one per past call.
        RealmInteractorImpl.removeAllChangeListeners(accountRealmResults);
        addDisposable(accountInteractor.getUserAccountList(realm, userId)
                .flatMap(originRealmResults -> {
                    accountRealmResults = originRealmResults;
                    // When the results change, the listener reruns this method with the same
                    // userId. That call removes this listener and attaches a new one to the fresh
                    // results.
                    accountRealmResults.addChangeListener(new RealmChangeListener<RealmResults<Account>>() {
                        @Override
                        public void onChange(@NonNull RealmResults<Account> realmResults) {
                            executeUserAccountList(userId);
                        }

                    });
                    // Emits a list built from the results by copyArrayListProperties, not the live
                    // results themselves.
                    return Single.just(RealmInteractorImpl.copyArrayListProperties(realm, originRealmResults))
                            ;
                })
                .subscribeWith(new WorkerDisposableSingleObserver<ArrayList<Account>>(view, true) {

                    @Override
                    public void onSuccess(ArrayList<Account> list) {
                        super.onSuccess(list);

                        // Sorts ascending by the order value of each type id, so a type with order
                        // 2 comes before one with order 5. Collections.sort is stable, so equal
                        // orders keep the query order.
                        Collections.sort(list, (o1, o2) -> Integer.compare(AccountHelper.getOrderValue(o1.getTypeId()), AccountHelper.getOrderValue(o2.getTypeId())));

                        view.fillItemList(list);
                    }

                }));
    }
    //endregion

    //region Event
    @Subscribe
    protected synchronized void handleRemoveChangeListenerEvent(RemoveChangeListenerEvent removeChangeListenerEvent) {
        Logger.debug(TAG, "handleRemoveChangeListenerEvent() called with: removeChangeListenerEvent = [" + removeChangeListenerEvent + "]");

        // Removes the change listener so later changes stop triggering reloads. The Realm stays
        // open until detachView.
        RealmInteractorImpl.removeAllChangeListeners(accountRealmResults);
    }
    //endregion

}
