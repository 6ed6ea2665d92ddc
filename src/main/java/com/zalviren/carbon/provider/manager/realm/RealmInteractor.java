/*
 * Declares writes to the local Realm store as Completables, each taking the object it stores (an
 * account, a user, event lists or the session) or, for the deletes, an account id or nothing;
 * callers learn only whether the write finished or failed.
 */
package com.zalviren.carbon.provider.manager.realm;

import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.realm.RealmFeaturedEvents;
import com.zalviren.carbon.model.realm.RealmMyEvents;
import com.zalviren.carbon.provider.manager.session.SessionManager;

import io.reactivex.rxjava3.core.Completable;
import io.realm.RealmList;

/**
 * Stores the app's own objects in the local Realm database.
 */
public interface RealmInteractor {

    Completable deleteAccount(long accountId);

    /**
     * Removes every stored object, e.g. when the session is cleared.
     */
    Completable deleteAll();

    Completable loadAccount(Account account);

    Completable loadAllEventList(RealmList<Event> events);

    Completable loadFeaturedEvents(RealmFeaturedEvents realmFeaturedEvents);

    Completable loadMyEvents(RealmMyEvents realmMyEvents);

    Completable loadSession(SessionManager sessionManager);

    Completable loadUser(User user);
}
