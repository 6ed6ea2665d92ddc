/*
 * Performs account create, read, update and delete calls against the remote AccountService and
 * then keeps two local copies in step: the signed-in user and the Realm database. Each network
 * method starts from accountServiceSingle, turns the service reply into a Single with
 * singleOrError, and only then touches local state, so nothing local changes unless the server
 * call succeeds. When a user is present, the write paths edit that user's account list in place
 * and store a BeanUtils copy through setUserAsync. Except in updateAccount, they also reload the
 * user into Realm. getAccount and the networked getUserAccountList answer offline errors from
 * cached data.
 */
package com.zalviren.carbon.provider.network.interactor.account;

import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.request.BaseAccountRequest;
import com.zalviren.carbon.model.response.AccountListResponse;
import com.zalviren.carbon.model.response.AccountResponse;
import com.zalviren.carbon.model.response.BaseAccountResponse;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.service.AccountService;
import com.drarerex.frame.provider.manager.OfflineErrorManager;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;

public class AccountInteractorImpl implements AccountInteractor {

    private final SessionManager sessionManager;

    private final RealmInteractor realmInteractor;

    /**
     * Each network method flatMaps from this Single into the service call, so the service is only
     * reached once the returned stream is subscribed.
     */
    private final Single<AccountService> accountServiceSingle;

    public AccountInteractorImpl(SessionManager sessionManager, RealmInteractor realmInteractor,
                                 Single<AccountService> accountServiceSingle) {
        this.sessionManager = sessionManager;
        this.realmInteractor = realmInteractor;
        this.accountServiceSingle = accountServiceSingle;
    }

    /**
     * Reads the static current user, not the injected sessionManager field. The result may be
     * null, and every direct caller below checks for that.
     */
    private synchronized User getUser() {
        return SessionManager.getCurrentUser();
    }

    private synchronized Single<User> getUserAsync() {
        // fromCallable defers the read until subscription. In RxJava 3 a null return fails the
        // Single with a NullPointerException, so getUserAccountList(Realm) errors when no user is
        // present.
        return Single.fromCallable(this::getUser);
    }

    @Override
    public Single<Account> addAccount(Account account) {
        // Only the detail and type id go to the server; the other Account fields are not sent.
        BaseAccountRequest request = new BaseAccountRequest();
        request.setDetail(account.getDetail());
        request.setTypeId(account.getTypeId());
        // singleOrError fails the chain if the service emits no item or more than one.
        return accountServiceSingle
                .flatMap(accountService -> accountService.addAccount(request).singleOrError())
                .flatMap(response -> {
                    Account addedAccount = response.getAccount();
                    // update the stored session user with the new account
                    User user = getUser();
                    if (user != null) {
                        // The user's own list is changed in place, so the in-memory user holds the
                        // new account before anything is stored.
                        ArrayList<Account> accountList = user.getAccounts();
                        accountList.add(addedAccount);
                        user.setAccounts(accountList);

                        User userCopy = new User();
                        // BeanUtils.copyProperties takes the destination first. Its checked
                        // reflection exceptions are permitted in this RxJava 3 lambda and surface
                        // as an error signal.
                        BeanUtils.copyProperties(userCopy, user);
                        // The session copy is stored first, then the original user is loaded into
                        // Realm, and only then is the account emitted. A failure in either step
                        // fails the Single even though the server has already added the account.
                        return sessionManager
                                .setUserAsync(userCopy)
                                .flatMapCompletable(storedUser -> realmInteractor.loadUser(user))
                                .andThen(Single.just(addedAccount));
                    } else {
                        return Single.just(addedAccount);
                    }
                });
    }

    @Override
    public Completable deleteAccount(Account account) {
        // The delete response body is not read; only success lets the chain continue.
        return accountServiceSingle
                .flatMap(accountService -> accountService.deleteAccount(account.getId()).singleOrError())
                .flatMap(response -> {
                    // The copy is made before the Realm delete, and it is this copy that flows to
                    // the next step.
                    Account accountCopy = new Account();
                    BeanUtils.copyProperties(accountCopy, account);
                    return realmInteractor
                            .deleteAccount(accountCopy.getId())
                            .andThen(Single.just(accountCopy));
                })
                .flatMapCompletable(accountCopy -> {
                    User user = getUser();
                    if (user != null) {
                        ArrayList<Account> accountList = user.getAccounts();
                        // ArrayList.remove matches by Account.equals, and if no element is equal
                        // the list stays unchanged.
                        accountList.remove(accountCopy);
                        user.setAccounts(accountList);

                        User userCopy = new User();
                        BeanUtils.copyProperties(userCopy, user);
                        return sessionManager.setUserAsync(userCopy).flatMapCompletable(storedUser -> realmInteractor.loadUser(user));
                    } else {
                        return Completable.complete();
                    }
                });
    }

    @Override
    public Single<Account> getAccount(long accountId) {
        return accountServiceSingle
                .flatMap(accountService -> accountService.getAccount(accountId).singleOrError())
                .flatMap(response -> RealmInteractorImpl.copyToRealmOrUpdateAsync(response.getAccount()))
                .onErrorResumeNext(e -> {
                    // Only offline errors fall back to the cache. Any other error, or an offline
                    // error with no usable cached row, is re-emitted unchanged.
                    if (OfflineErrorManager.isOfflineError(e)) {
                        // The Realm instance is closed when this block exits, on every path.
                        try (Realm realm = Realm.getDefaultInstance()) {
                            Account account = RealmInteractorImpl.getRealmObjectById(realm, Account.class, accountId);
                            if (account != null) {
                                account = RealmInteractorImpl.copyObjectProperties(realm, account);
                                if (account != null) {
                                    return Single.just(account);
                                }
                            }
                        }
                    }
                    return Single.error(e);
                });
    }

    @Override
    public Single<List<Account>> getUserAccountList() {
        return accountServiceSingle
                .flatMap(accountService -> accountService.getAccountList().singleOrError())
                .flatMap(response -> {
                    List<Account> accounts = response.getAccounts();

                    User user = getUser();
                    if (user != null) {
                        // The server list replaces the user's list as a whole instead of being
                        // merged into it.
                        user.setAccounts(accounts);
                        User userCopy = new User();
                        BeanUtils.copyProperties(userCopy, user);
                        return sessionManager
                                .setUserAsync(userCopy)
                                .flatMapCompletable(storedUser -> realmInteractor.loadUser(user))
                                .andThen(Single.just(accounts));
                    } else {
                        return Single.just(accounts);
                    }
                })
                .onErrorResumeNext(e -> {
                    // This handler also receives failures from setUserAsync or loadUser. Only
                    // offline errors are answered, and from the in-memory user rather than from
                    // Realm.
                    if (OfflineErrorManager.isOfflineError(e)) {
                        User user = getUser();
                        if (user != null) {
                            return Single.just(user.getAccounts());
                        }
                    }
                    return Single.error(e);
                });
    }

    @Override
    public Single<Account> updateAccount(Account account) {
        return accountServiceSingle
                .flatMap(accountService -> accountService.updateAccount(account.getId(), account).singleOrError())
                .flatMap(response -> {
                    Account updatedAccount = response.getAccount();
                    Account accountCopy = new Account();
                    BeanUtils.copyProperties(accountCopy, updatedAccount);
                    // The server's object goes to Realm, while the copy is what the session user
                    // and the caller receive.
                    return realmInteractor
                            .loadAccount(updatedAccount)
                            .andThen(Single.just(accountCopy));
                })
                .flatMap(accountCopy -> {
                    User user = getUser();
                    if (user != null) {
                        ArrayList<Account> accounts = user.getAccounts();
                        // The caller's pre-update account is removed by equals and the server
                        // version is appended. If no element is equal, the old entry stays and the
                        // list grows by one.
                        accounts.remove(account);
                        accounts.add(accountCopy);
                        user.setAccounts(accounts);
                        User userCopy = new User();
                        BeanUtils.copyProperties(userCopy, user);
                        // Only the session user is stored on this path; loadUser is not called.
                        return sessionManager
                                .setUserAsync(userCopy)
                                .flatMap(savedUser -> Single.just(accountCopy));
                    } else {
                        return Single.just(accountCopy);
                    }
                });
    }

    @Override
    public Single<RealmResults<Account>> getUserAccountList(Realm realm) {
        // Resolves the current user at subscription time and then queries Realm by that user's id.
        return getUserAsync().flatMap(user -> getUserAccountList(realm, user.getId()));
    }

    @Override
    public Single<RealmResults<Account>> getUserAccountList(Realm realm, long userId) {
        // The query runs on the subscribing thread. Because a Realm instance is confined to the
        // thread that opened it, this must be subscribed on realm's thread, and findAll returns
        // results bound to realm.
        return Single.fromCallable(() -> realm
                .where(Account.class)
                .equalTo("userId", Long.valueOf(userId))
                .findAll());
    }
}
