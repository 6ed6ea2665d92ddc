/*
 * Declares account operations as Rx types: a Single gives one account or list, or an error, and
 * deleteAccount reports only completion or failure.
 */
package com.zalviren.carbon.provider.network.interactor.account;

import com.zalviren.carbon.model.entity.Account;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.realm.Realm;
import io.realm.RealmResults;
import java.util.List;

/**
 * The current user's linked accounts: added, updated and deleted on the backend, then kept on the\n * session user and in Realm.
 */
public interface AccountInteractor {

    Single<Account> addAccount(Account account);

    Completable deleteAccount(Account account);

    Single<Account> getAccount(long accountId);

    Single<List<Account>> getUserAccountList();

    Single<Account> updateAccount(Account account);

    /**
     * These RealmResults belong to the given Realm. By Realm's threading rules they may be read
     * only on that Realm's thread, and only while it stays open.
     */
    Single<RealmResults<Account>> getUserAccountList(Realm realm);

    Single<RealmResults<Account>> getUserAccountList(Realm realm, long userId);
}
