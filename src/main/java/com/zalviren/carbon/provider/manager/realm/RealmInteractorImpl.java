/*
 * Wraps a Realm database: the constructor installs the default configuration, and static helpers
 * copy objects into and out of Realm, query by an "id" field, run writes in transactions, manage
 * change listeners and delete objects together with the objects they link to. The RealmInteractor
 * methods persist accounts, events, session and user through copyToRealmOrUpdateAsync, and delete
 * through the cascade helpers or Realm.deleteAll. Helpers without a Realm parameter open the
 * default instance themselves, so they depend on the configuration set by the constructor. Helpers
 * that take a Realm leave opening, closing and, for writes, the open transaction to the caller.
 * Many static methods are synchronized on the class, so listener changes and synchronous
 * transactions are serialized across threads.
 */
package com.zalviren.carbon.provider.manager.realm;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.realm.RealmFeaturedEvents;
import com.zalviren.carbon.model.realm.RealmMyEvents;
import com.zalviren.carbon.provider.helper.CarbonAppInfoHelper;
import com.zalviren.carbon.provider.helper.RealmMigrations;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.error.ReOpenAppManager;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.OnAsyncGetter;
import com.drarerex.frame.provider.widget.OnAsyncSetter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmObjectChangeListener;
import io.realm.RealmResults;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmMigrationNeededException;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public class RealmInteractorImpl implements RealmInteractor {

    /**
     * Tag used by every log and breadcrumb call in this class; it is static but not final, so
     * assigning it changes the tag for all of them.
     */
    protected static String TAG = "RealmInteractorImpl";

    /**
     * Initializes Realm, installs the default configuration, then opens and closes one default
     * instance as a probe, since opening is where an unmigratable stored schema throws. On any
     * failure the configuration is replaced by one that deletes the Realm file when a migration is
     * needed. Failures other than RealmMigrationNeededException also trigger
     * ReOpenAppManager.clean and a Bugsnag re-initialization first. The probe is not repeated
     * after the replacement, so the constructor itself never throws from this path.
     */
    @Inject
    public RealmInteractorImpl(Context context) {
        Realm.init(context);
        Realm.setDefaultConfiguration(getDefaultRealmConfiguration().build());
        // Stays true only if the probe opened without throwing; the finally block reads it to
        // decide whether to replace the configuration.
        boolean isSuccessful = true;
        try (Realm realm = Realm.getDefaultInstance()) {
            Logger.debug(TAG, "No deletion needed in migration of realm: " + realm);
        } catch (Exception ex) {
            BreadcrumbHelper.leaveErrorBreadcrumb(TAG, "RealmInteractorImpl constructor", ex);
            isSuccessful = false;
            // A migration-needed failure is handled by the replacement configuration alone; any
            // other failure also runs the clean-up below.
            if (!(ex instanceof RealmMigrationNeededException)) {
                boolean isCleaned = ReOpenAppManager.clean(context);
                Logger.debug(TAG, "RealmInteractorImpl constructor reOpen isCleaned: " + isCleaned);
                // A Bugsnag initialization failure is logged and swallowed so it cannot escape the
                // constructor.
                try {
                    CarbonApp.getInstance().initBugsnag(context);
                } catch (Exception bugsnagException) {
                    Logger.error(TAG, "RealmInteractorImpl: constructor initBugsnag", bugsnagException);
                }
            }
        } finally {
            Logger.debug(TAG, "RealmInteractorImpl constructor isSuccessful: " + isSuccessful);
            if (!isSuccessful) {
                // A fresh builder keeps the same name, schema version and migration, adding only
                // deleteRealmIfMigrationNeeded, so the next opening discards stored data instead
                // of throwing when the schema no longer matches.
                Realm.setDefaultConfiguration(getDefaultRealmConfiguration().deleteRealmIfMigrationNeeded().build());
            }
        }
    }

    /**
     * Replaces rather than adds: listeners already on the object are removed first, so afterwards
     * only the given listener is registered. Invalid objects (deleted, or from a closed Realm) are
     * skipped silently, and exceptions thrown by Realm are logged instead of propagated.
     */
    public static synchronized <T extends RealmModel> void addChangeListener(final T realmModel,
                                                                       final RealmObjectChangeListener<T> realmObjectChangeListener) {
        Logger.debug(TAG, "addChangeListener() called with: realmModel = [" + realmModel + "], " +
                "realmObjectChangeListener = [" + realmObjectChangeListener + "]");
        try {
            if (RealmObject.isValid(realmModel)) {
                removeAllChangeListeners(realmModel);
                RealmObject.addChangeListener(realmModel, realmObjectChangeListener);
            }
        } catch (Exception e) {
            Logger.error(TAG, "addChangeListener: ", e);
        }
    }

    /**
     * Null or already closed instances are ignored; otherwise listeners are removed before
     * closing, and isClosed is checked again just before close. Exceptions are logged, not thrown.
     */
    public static synchronized void closeRealmInstance(Realm instance) {
        Logger.debug(TAG, "closeRealmInstance() called with: instance = [" + instance + "]");
        try {
            if (instance != null) {
                if (!instance.isClosed()) {
                    instance.removeAllChangeListeners();
                    if (!instance.isClosed()) {
                        instance.close();
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "closeRealmInstance: ", e);
        }
    }

    /**
     * On subscription opens a default instance, hands it to the setter and completes; the instance
     * is closed as soon as the setter returns, so the setter must not keep it or its live objects.
     * No transaction is opened, and any exception from opening or from the setter becomes onError.
     */
    public static Completable continueWithRealm(final OnAsyncSetter<Realm> onAsyncExecution) {
        return Completable.create(emitter -> {
            try (Realm instance = Realm.getDefaultInstance()) {
                onAsyncExecution.onObjectResult(instance);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }

    /**
     * On subscription runs the setter inside executeRealmTransactionSync, whose error callback
     * forwards the failure to onError. On failure onError is signalled first, so the onComplete
     * that follows has no effect on the subscriber.
     */
    public static Completable continueWithRealmTransaction(final OnAsyncSetter<Realm> setter) {
        return Completable.create(emitter -> {
            executeRealmTransactionSync(new OnAsyncSetter<Realm>() {
                @Override
                public void onObjectResult(Realm instance) {
                    setter.onObjectResult(instance);
                }
            }, new OnAsyncSetter<Exception>() {
                @Override
                public void onObjectResult(Exception e) {
                    emitter.onError(e);
                }
            });
            emitter.onComplete();
        });
    }

    /**
     * Detaches every element into an unmanaged copy and wraps them in a new ArrayList, so the
     * result stays usable after the realm closes. Unlike copyObjectProperties, exceptions from
     * copyFromRealm are not caught here.
     */
    public static <T extends RealmModel> ArrayList<T> copyArrayListProperties(final Realm realm,
                                                                              final List<T> realmModelList) {
        return new ArrayList<>(realm.copyFromRealm(realmModelList));
    }

    /**
     * Returns an unmanaged copy that does not depend on the realm staying open, or null when the
     * object is invalid or the copy throws (the error is logged).
     */
    @Nullable
    public static <T extends RealmModel> T copyObjectProperties(final Realm realm,
                                                                final T realmModel) {
        try {
            if (RealmObject.isValid(realmModel)) {
                return realm.copyFromRealm(realmModel);
            }
        } catch (Exception e) {
            Logger.error(TAG, "copyObjectProperties: ", e);
        }
        return null;
    }

    /**
     * A null input fails at once through Single.error without opening Realm. Otherwise the write
     * runs through executeTransactionAsync on subscription, and success emits the input object
     * itself, not the managed copy. On a thread without a Looper Realm rejects the async
     * transaction and the outer catch reports it through onError.
     */
    public static <T extends RealmModel> Single<T> copyToRealmOrUpdateAsync(final T inputObject) {
        if (inputObject == null) {
            NullPointerException nullPointerException = new NullPointerException("inputObject is null");
            Logger.error(TAG, "copyToRealmOrUpdateAsync: ", nullPointerException);
            return Single.error(nullPointerException);
        }
        return Single.create(emitter -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(@NonNull Realm realm) {
                        // isValid is true for unmanaged objects, so this rejects only managed
                        // objects that were deleted or whose Realm is closed.
                        if (!RealmObject.isValid(inputObject)) {
                            RuntimeException runtimeException = new RuntimeException("copyToRealmOrUpdateAsync: input object: " + inputObject + " is not valid");
                            emitter.onError(runtimeException);
                            return;
                        }
                        try {
                            // copyToRealmOrUpdate needs the class to have a primary key so an
                            // existing row can be updated; a failure is caught inside the
                            // transaction and reported through the emitter.
                            realm.copyToRealmOrUpdate(inputObject);
                        } catch (Exception e) {
                            Logger.error(TAG, "copyToRealmOrUpdateAsync: ", e);
                            emitter.onError(e);
                        }
                    }
                }, () -> emitter.onSuccess(inputObject), emitter::onError);
            } catch (Exception e) {
                Logger.error(TAG, "copyToRealmOrUpdateAsync: ", e);
                emitter.onError(e);
            }
        });
    }

    /**
     * Writes into the given realm, which must already be in a write transaction. Returns the
     * managed copy, or logs and returns null when the input is not valid.
     */
    @Nullable
    public static <T extends RealmModel> T copyToRealmOrUpdateSync(final Realm realm,
                                                                   final T inputObject) {
        if (RealmObject.isValid(inputObject)) {
            return realm.copyToRealmOrUpdate(inputObject);
        } else {
            Logger.error(TAG, "copyToRealmOrUpdateSync: ", new NullPointerException("inputObject is null"));
        }
        return null;
    }

    /**
     * Runs the realm-taking overload inside executeRealmTransactionSync on a default instance; the
     * managed result is discarded and failures are only logged.
     */
    public static <T extends RealmModel> void copyToRealmOrUpdateSync(final T inputObject) {
        executeRealmTransactionSync(new OnAsyncSetter<Realm>() {
            @Override
            public void onObjectResult(Realm instance) {
                copyToRealmOrUpdateSync(instance, inputObject);
            }
        });
    }

    /**
     * Deletes every element and its linked objects in one transaction on a default instance;
     * executeTransaction cancels the write and rethrows if the cascade throws.
     */
    public static <T extends RealmModel> void deleteCascade(List<T> inputList) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm1 -> deleteCascade(realm1, inputList));
        }
    }

    /**
     * Finds the first object whose "id" equals the given value and deletes it with its links; when
     * nothing matches, findFirst returns null and deleteCascade returns without writing.
     */
    public static <T extends RealmModel> void deleteFromRealmById(Class<T> inputClass, long id) {
        Logger.debug(TAG, "deleteFromRealmById() called with: inputClass = [" + inputClass + "], id = [" + id + "]");
        try (Realm realm = Realm.getDefaultInstance()) {
            RealmModel realmModel = realm.where(inputClass).equalTo("id", id)
                    .findFirst();
            // The RealmModel static type selects the single-object overload, which opens its own
            // instance and transaction.
            deleteCascade(realmModel);
        }
    }

    /**
     * Same as the two-argument overload without an error callback, so failures are only logged and
     * never reach the caller.
     */
    public static synchronized void executeRealmTransactionSync(
            final OnAsyncSetter<Realm> setter) {
        executeRealmTransactionSync(setter, null);
    }

    /**
     * The query runs on the given realm when subscribed; an empty result still succeeds and is
     * only logged. The emitted results are live and tied to that realm, so it must stay open and
     * be used on its own thread.
     */
    public static <T extends RealmModel> Single<RealmResults<T>> fetchRealmResults(Realm realm, Class<T> inputClass) {
        return Single.create(emitter -> {
            RealmResults<T> realmResults = getLastResult(realm, inputClass);
            if (ListUtils.isEmpty(realmResults)) {
                String logMessage = "fetchRealmResults: " + inputClass + " result is empty in database";
                Logger.debug(TAG, logMessage);
            }
            emitter.onSuccess(realmResults);
        });
    }

    /**
     * Looks up by a long "id" and detaches the match; null when nothing matches or the copy fails.
     */
    @Nullable
    public static <T extends RealmModel> T getAndCopyFromRealmById(final Realm realm,
                                                                   final Class<T> inputClass,
                                                                   final long id) {
        T realmModel = getRealmObjectById(realm, inputClass, id);
        return copyObjectProperties(realm, realmModel);
    }

    /**
     * Same as the long overload but matches a String "id".
     */
    @Nullable
    public static <T extends RealmModel> T getAndCopyFromRealmById(final Realm realm,
                                                                   final Class<T> inputClass,
                                                                   final String id) {
        T realmModel = getRealmObjectById(realm, inputClass, id);
        return copyObjectProperties(realm, realmModel);
    }

    /**
     * Every object whose "id" is in ids, detached into an ArrayList; ids without a match are
     * simply absent from the result.
     */
    public static <T extends RealmModel> ArrayList<T> getAndCopyListFromRealmByIds(final Realm realm,
                                                                                  final Class<T> inputClass,
                                                                                  final List<Long> ids) {
        final RealmResults<T> realmModelList = getRealmResultsByIds(realm, inputClass, ids);
        return copyArrayListProperties(realm, realmModelList);
    }

    /**
     * Each subscription opens its own default instance, lets the getter build a Single of live
     * results on it, detaches them into an ArrayList and closes the instance on success or error.
     * Realm instances are confined to their thread, so the getter's Single must emit on the thread
     * that opened the instance.
     */
    public static <T extends RealmModel> Single<ArrayList<T>> getCopyOfRealmNeededList(OnAsyncGetter<Single<RealmResults<T>>, Realm> getter) {
        return Single.fromCallable(Realm::getDefaultInstance)
                .flatMap(realm -> getter.onGet(realm)
                        .flatMap(realmResults -> Single.just(copyArrayListProperties(realm, realmResults)))
                        .flatMap(list -> {
                            // When the getter or the copy fails, this step is skipped and the
                            // realm is closed in doOnError instead.
                            closeRealmInstance(realm);
                            return Single.just(list);
                        })
                        .doOnError(e -> closeRealmInstance(realm)));
    }

    /**
     * Same as getCopyOfRealmNeededList for one object. A null copy (invalid object or failed copy)
     * becomes a NullPointerException through requireNonNull, so the Single fails and doOnError
     * closes the instance.
     */
    public static <T extends RealmModel> Single<T> getCopyOfRealmNeededObject(OnAsyncGetter<Single<T>, Realm> getter) {
        return Single.fromCallable(Realm::getDefaultInstance)
                .flatMap(realm -> getter.onGet(realm)
                        .flatMap(realmModel -> Single.just(Objects.requireNonNull(copyObjectProperties(realm, realmModel))))
                        .flatMap(t -> {
                            // Closing comes after the copy, since the copy no longer depends on
                            // the instance.
                            closeRealmInstance(realm);
                            return Single.just(t);
                        })
                        .doOnError(e -> closeRealmInstance(realm)));
    }

    /**
     * "Last" means the last element of the unsorted findAll result, not the newest by any field;
     * null when the class has no stored objects.
     */
    @Nullable
    public static <T extends RealmModel> T getLastObject(final Realm realm,
                                                         final Class<T> inputClass) {
        final RealmResults<T> realmResults = getLastResult(realm, inputClass);
        T realmModel = null;
        if (ListUtils.isNotEmpty(realmResults)) {
            realmModel = realmResults.last();
        }
        return realmModel;
    }

    /**
     * Despite the name, returns all stored objects of the class, unsorted and live.
     */
    public static <T extends RealmModel> RealmResults<T> getLastResult(final Realm realm,
                                                                       final Class<T> inputClass) {
        return realm
                .where(inputClass)
                .findAll();
    }

    public static Single<Realm> getRealmInstance() {
        return Single.create(emitter -> {
            try (Realm instance = Realm.getDefaultInstance()) {
                emitter.onSuccess(instance);
            }
        });
    }

    /**
     * Matches a field named "id"; Realm throws IllegalArgumentException if the class has no such
     * field or its type does not accept a long.
     */
    @Nullable
    public static <T extends RealmModel> T getRealmObjectById(final Realm realm,
                                                              final Class<T> inputClass,
                                                              final long id) {
        return realm
                .where(inputClass)
                .equalTo("id", id)
                .findFirst();
    }

    /**
     * Same as the long overload but compares a String "id".
     */
    @Nullable
    public static <T extends RealmModel> T getRealmObjectById(final Realm realm,
                                                              final Class<T> inputClass,
                                                              final String id) {
        return realm
                .where(inputClass)
                .equalTo("id", id)
                .findFirst();
    }

    /**
     * Returns every match rather than the first; the results are empty, not null, when nothing
     * matches.
     */
    public static <T extends RealmModel> RealmResults<T> getRealmResultsById(final Realm realm,
                                                                             final Class<T> inputClass,
                                                                             final long id) {
        return realm
                .where(inputClass)
                .equalTo("id", id)
                .findAll();
    }

    /**
     * Boxes the ids into a Long array for Realm's in(). For ids [3, 7] the results hold objects
     * with id 3 or 7 in Realm's stored order, not necessarily the order of the list. A null list
     * throws here.
     */
    public static <T extends RealmModel> RealmResults<T> getRealmResultsByIds(
            final Realm realm,
            final Class<T> inputClass,
            final List<Long> ids) {
        Long[] idsArray = new Long[ids.size()];
        return realm
                .where(inputClass)
                .in("id", ids.toArray(idsArray))
                .findAll();
    }

    /**
     * Null or invalid results are ignored; exceptions are logged.
     */
    public static synchronized <T extends RealmModel> void removeAllChangeListeners(
            final RealmResults<T> realmModelList) {
        Logger.debug(TAG, "removeAllChangeListeners() called with: realmModelList = [" + realmModelList + "]");
        try {
            if (realmModelList != null) {
                if (realmModelList.isValid()) {
                    realmModelList.removeAllChangeListeners();
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "removeAllChangeListeners: ", e);
        }
    }

    /**
     * Removes Accounts with the given id, and every object they link to, in an async transaction;
     * it completes after the commit and reports transaction failures through onError. When no
     * Account matches, it still completes without changes. Requires a thread with a Looper.
     */
    @Override
    public Completable deleteAccount(final long accountId) {
        return Completable.create(emitter -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(@NonNull Realm realm) {
                        RealmResults<Account> accResults = getRealmResultsById(realm, Account.class, accountId);
                        if (ListUtils.isNotEmpty(accResults)) {
                            deleteCascade(realm, accResults);
                        }
                    }
                }, emitter::onComplete, error -> emitter.onError(error));
            }
        });
    }

    /**
     * Realm.deleteAll removes every object of every class in the schema, inside a synchronous
     * transaction; errors reach onError.
     */
    @Override
    public Completable deleteAll() {
        return continueWithRealmTransaction(new OnAsyncSetter<Realm>() {
            @Override
            public void onObjectResult(Realm instance) {
                instance.deleteAll();
            }
        });
    }

    /**
     * Each call returns a new builder, so the constructor can add deleteRealmIfMigrationNeeded to
     * a second copy without changing the first. Queries and writes are allowed on the UI thread.
     * It is called from the constructor, so an overriding initRealmDatabaseName runs before
     * subclass fields are initialized and must not depend on them.
     */
    protected final RealmConfiguration.Builder getDefaultRealmConfiguration() {
        return new RealmConfiguration.Builder()
                .name(initRealmDatabaseName())
                .schemaVersion(CarbonAppInfoHelper.getRealmSchemaVersion())
                .allowQueriesOnUiThread(true)
                .allowWritesOnUiThread(true)
                .migration(new RealmMigrations());
    }

    /**
     * Delegates to copyToRealmOrUpdateAsync and keeps only success or failure; the emitted object
     * is dropped.
     */
    @Override
    public Completable loadAccount(Account account) {
        return copyToRealmOrUpdateAsync(account).ignoreElement();
    }

    /**
     * The RealmList type selects the list overload, so an empty or null list completes at once
     * without opening Realm.
     */
    @Override
    public Completable loadAllEventList(RealmList<Event> events) {
        return copyToRealmOrUpdateAsync(events).ignoreElement();
    }

    @Override
    public Completable loadFeaturedEvents(RealmFeaturedEvents realmFeaturedEvents) {
        return copyToRealmOrUpdateAsync(realmFeaturedEvents).ignoreElement();
    }

    @Override
    public Completable loadMyEvents(final RealmMyEvents realmMyEvents) {
        return copyToRealmOrUpdateAsync(realmMyEvents).ignoreElement();
    }

    /**
     * The session object goes through the same async upsert as any other Realm model.
     */
    @Override
    public Completable loadSession(SessionManager sessionManager) {
        Logger.debug(TAG, "loadSession() called with: sessionManager = [" + sessionManager + "]");
        return copyToRealmOrUpdateAsync(sessionManager).ignoreElement();
    }

    @Override
    public Completable loadUser(User user) {
        Logger.debug(TAG, "loadUser() called with: user = [" + user + "]");
        return copyToRealmOrUpdateAsync(user).ignoreElement();
    }

    /**
     * Realm file name used by getDefaultRealmConfiguration; subclasses can override it to use
     * another file.
     */
    protected String initRealmDatabaseName() {
        return "socioCarbon.realm";
    }

    /**
     * List version of the synchronous upsert: one transaction on a default instance, result
     * discarded, failures only logged.
     */
    public static <T extends RealmModel> void copyToRealmOrUpdateSync(final List<T> inputList) {
        executeRealmTransactionSync(new OnAsyncSetter<Realm>() {
            @Override
            public void onObjectResult(Realm instance) {
                copyToRealmOrUpdateSync(instance, inputList);
            }
        });
    }

    /**
     * A null or empty list is logged and returns null without touching the realm; otherwise the
     * managed copies are returned. An open write transaction is required.
     */
    @Nullable
    public static <T extends RealmModel> List<T> copyToRealmOrUpdateSync(final Realm realm,
                                                                         final List<T> inputList) {
        if (ListUtils.isNotEmpty(inputList)) {
            return realm.copyToRealmOrUpdate(inputList);
        } else {
            Logger.error(TAG, "copyToRealmOrUpdateSync: ", new NullPointerException("inputList is empty"));
        }
        return null;
    }

    /**
     * Unlike the single-object version, null or empty input succeeds at once with a new empty
     * ArrayList, not the input, and opens no Realm. Otherwise every element is checked before
     * anything is written, so one invalid element stops the whole write; success emits the input
     * list.
     */
    public static <T extends RealmModel> Single<List<T>> copyToRealmOrUpdateAsync(final List<T> inputObjects) {
        if (ListUtils.isEmpty(inputObjects)) {
            NullPointerException nullPointerException = new NullPointerException("inputObjects are empty");
            Logger.error(TAG, "copyToRealmOrUpdateAsync: ", nullPointerException);
            return Single.just(new ArrayList<>());
        }
        return Single.create(emitter -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(@NonNull Realm realm) {
                        for (RealmModel indexObject : inputObjects) {
                            if (!RealmObject.isValid(indexObject)) {
                                RuntimeException runtimeException = new RuntimeException("copyToRealmOrUpdateAsync: indexObject: " + indexObject + ", therefore inputObjects: " + inputObjects + "are not valid");
                                emitter.onError(runtimeException);
                                return;
                            }
                        }
                        try {
                            realm.copyToRealmOrUpdate(inputObjects);
                        } catch (Exception e) {
                            Logger.error(TAG, "copyToRealmOrUpdateAsync: ", e);
                            emitter.onError(e);
                        }
                    }
                }, () -> emitter.onSuccess(inputObjects), emitter::onError);
            } catch (Exception e) {
                Logger.error(TAG, "copyToRealmOrUpdateAsync: ", e);
                emitter.onError(e);
            }
        });
    }

    /**
     * Opens a default instance, begins a transaction unless one is already open, runs the setter
     * and commits. On an exception it logs, cancels only a transaction it opened, and passes the
     * exception to errorSetter when one is given. The class lock lets only one such call run at a
     * time on any thread, and because the lock is reentrant a nested call from inside a setter on
     * the same thread does not deadlock.
     */
    public static synchronized void executeRealmTransactionSync(
            final OnAsyncSetter<Realm> setter,
            @Nullable final OnAsyncSetter<Exception> errorSetter) {
        try (Realm instance = Realm.getDefaultInstance()) {
            // Joins a transaction that is already open on this thread and leaves its commit to
            // the one who opened it.
            boolean joined = instance.isInTransaction();
            try {
                if (!joined) {
                    instance.beginTransaction();
                }
                setter.onObjectResult(instance);
                // If the setter throws, a transaction opened here is cancelled in the catch block.
                if (!joined) {
                    instance.commitTransaction();
                }
            } catch (Exception e) {
                Logger.error(TAG, "executeRealmTransaction: exception: ", e);
                // A failing commitTransaction also lands here; the isInTransaction check avoids
                // cancelling when no transaction is open any more.
                if (!joined && instance.isInTransaction()) {
                    instance.cancelTransaction();
                }
                if (errorSetter != null) {
                    errorSetter.onObjectResult(e);
                }
            }
        }
    }

    /**
     * Null or empty lists do nothing; each element is deleted with its links inside the caller's
     * transaction.
     */
    public static <T extends RealmModel> void deleteCascade(final Realm realm, final List<T> inputObjects) {
        if (ListUtils.isNotEmpty(inputObjects)) {
            for (T inputObject : inputObjects) {
                deleteCascade(realm, inputObject);
            }
        }
    }

    /**
     * Opens its own default instance and executeTransaction; beginning a write while this thread's
     * Realm is already in a transaction throws IllegalStateException, so inside a transaction use
     * the overload that takes a Realm.
     */
    public static <T extends RealmModel> void deleteCascade(T inputObject) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    deleteCascade(realm, inputObject);
                }
            });
        }
    }

    // Deletes linked RealmModel and RealmList fields first, then the object itself
    // (directly when managed, otherwise looked up by its primary key).
    public static <T extends RealmModel> void deleteCascade(final Realm realm, T inputObject) {
        if (inputObject == null) {
            return;
        }
        // Captured before anything is deleted, because it decides at the end whether the object is
        // removed directly or by a primary-key lookup.
        boolean isManaged = RealmObject.isManaged(inputObject);
        T scannedObject = inputObject;
        // A detached copy is a plain instance of the model class, so getDeclaredFields and the
        // field reads below see the model's own fields and their values.
        if (isManaged && RealmObject.isValid(inputObject)) {
            scannedObject = copyObjectProperties(realm, inputObject);
        }
        // The copy is null when it failed; nothing is deleted then, not even the linked objects.
        if (scannedObject == null) {
            return;
        }
        // getDeclaredFields excludes inherited fields, so links declared in a superclass are not
        // followed.
        Field[] fields = scannedObject.getClass().getDeclaredFields();
        Field primaryKeyField = null;
        for (Field field : fields) {
            try {
                // Recorded before the skip check, so a primitive primary key such as a long id is
                // still found; if several fields carry the annotation, the last one wins.
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    primaryKeyField = field;
                }
                Class fieldType = field.getType();
                // Primitives hold no links, @SkipDelete keeps a linked object out of the cascade,
                // and @Ignore fields are not stored.
                if (fieldType.isPrimitive() || field.isAnnotationPresent(SkipDelete.class) || field.isAnnotationPresent(Ignore.class)) {
                    continue;
                }
                // A linked object is deleted, recursively, before its parent, so the walk is
                // depth-first.
                if (RealmModel.class.isAssignableFrom(fieldType)) {
                    try {
                        field.setAccessible(true);
                        final Object fieldValue = field.get(scannedObject);
                        if (fieldValue instanceof RealmModel) {
                            deleteCascade(realm, (RealmModel) fieldValue);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "delete: RealmObject " + fieldType.getSimpleName(), e);
                    }
                } else if (RealmList.class.isAssignableFrom(fieldType)) {
                    try {
                        field.setAccessible(true);
                        // The elements come from the scanned copy, so they are unmanaged and are
                        // deleted through their own primary keys. The loop stops at the first
                        // element that is not a RealmModel: for a RealmList<String> it breaks on
                        // the first String, since such values are stored with the parent.
                        RealmList<RealmModel> actualList = (RealmList<RealmModel>) field.get(scannedObject);
                        if (actualList != null)
                            for (Object realmList : actualList) {
                                if (realmList instanceof RealmModel) {
                                    deleteCascade(realm, (RealmModel) realmList);
                                } else {
                                    break;
                                }
                            }
                    } catch (Exception e) {
                        Log.e(TAG, "delete: RealmList " + fieldType.getSimpleName(), e);
                    }
                }
            } catch (Exception e) {
                // A failure on one field is logged and the loop continues with the next field.
                Log.e(TAG, "delete: Exception declared fields loop ", e);
            }
        }
        try {
            // A managed input is deleted directly, because the copy is not in Realm. An unmanaged
            // input is found again by its primary key, and without a primary key it stays while
            // its links have already been deleted. Example: an unmanaged object with long id 42 is
            // matched with equalTo(name, 42L) and that row is removed.
            if (isManaged) {
                RealmObject.deleteFromRealm(inputObject);
            } else if (primaryKeyField != null) {
                primaryKeyField.setAccessible(true);
                // The declared type picks the equalTo overload and the matching cast; a type not
                // listed below leaves realmResult null, so nothing is deleted.
                Class primaryKeyDeclaredType = primaryKeyField.getType();
                RealmModel realmResult = null;
                String pkFieldName = primaryKeyField.getName();
                // For an unmanaged input this reads the same object that was scanned, since
                // scannedObject was not replaced.
                Object pkFieldValue = primaryKeyField.get(inputObject);
                if (pkFieldValue != null) {
                    if (Date.class.isAssignableFrom(primaryKeyDeclaredType)) {
                        realmResult = realm.where(inputObject.getClass()).equalTo(pkFieldName, (Date) pkFieldValue).findFirst();
                    } else if (String.class.isAssignableFrom(primaryKeyDeclaredType)) {
                        realmResult = realm.where(inputObject.getClass()).equalTo(pkFieldName, (String) pkFieldValue).findFirst();
                    } else if (double.class.isAssignableFrom(primaryKeyDeclaredType)
                            || Double.class.isAssignableFrom(primaryKeyDeclaredType)) {
                        realmResult = realm.where(inputObject.getClass()).equalTo(pkFieldName, (Double) pkFieldValue).findFirst();
                    } else if (float.class.isAssignableFrom(primaryKeyDeclaredType)
                            || Float.class.isAssignableFrom(primaryKeyDeclaredType)) {
                        realmResult = realm.where(inputObject.getClass()).equalTo(pkFieldName, (Float) pkFieldValue).findFirst();
                    } else if (long.class.isAssignableFrom(primaryKeyDeclaredType)
                            || Long.class.isAssignableFrom(primaryKeyDeclaredType)) {
                        realmResult = realm.where(inputObject.getClass()).equalTo(pkFieldName, (Long) pkFieldValue).findFirst();
                    } else if (int.class.isAssignableFrom(primaryKeyDeclaredType)
                            || Integer.class.isAssignableFrom(primaryKeyDeclaredType)) {
                        realmResult = realm.where(inputObject.getClass()).equalTo(pkFieldName, (Integer) pkFieldValue).findFirst();
                    } else if (short.class.isAssignableFrom(primaryKeyDeclaredType)
                            || Short.class.isAssignableFrom(primaryKeyDeclaredType)) {
                        realmResult = realm.where(inputObject.getClass()).equalTo(pkFieldName, (Short) pkFieldValue).findFirst();
                    } else if (boolean.class.isAssignableFrom(primaryKeyDeclaredType)
                            || Boolean.class.isAssignableFrom(primaryKeyDeclaredType)) {
                        realmResult = realm.where(inputObject.getClass()).equalTo(pkFieldName, (Boolean) pkFieldValue).findFirst();
                    } else if (byte.class.isAssignableFrom(primaryKeyDeclaredType)
                            || Byte.class.isAssignableFrom(primaryKeyDeclaredType)) {
                        realmResult = realm.where(inputObject.getClass()).equalTo(pkFieldName, (Byte) pkFieldValue).findFirst();
                    } else if (byte[].class.isAssignableFrom(primaryKeyDeclaredType)) {
                        realmResult = realm.where(inputObject.getClass()).equalTo(pkFieldName, (byte[]) pkFieldValue).findFirst();
                    }
                }
                if (realmResult != null) {
                    RealmObject.deleteFromRealm(realmResult);
                }
            }
        } catch (Exception e) {
            // Errors are logged, not rethrown, so an enclosing transaction still commits the
            // deletions made up to this point.
            Log.e(TAG, "delete: Exception end of operation isManaged: " + isManaged, e);
        }
    }

    /**
     * Invalid objects are skipped and exceptions are logged, so this can run on objects that may
     * already be deleted.
     */
    public static synchronized <T extends RealmModel> void removeAllChangeListeners(final T realmModel) {
        Logger.debug(TAG, "removeAllChangeListeners() called with: realmModel = [" + realmModel + "]");
        try {
            if (RealmObject.isValid(realmModel)) {
                RealmObject.removeAllChangeListeners(realmModel);
            }
        } catch (Exception e) {
            Logger.error(TAG, "removeAllChangeListeners: ", e);
        }
    }

    /**
     * A null array does nothing and null or invalid elements are skipped; each element has its own
     * try, so one failure does not stop the rest.
     */
    @SafeVarargs
    public static synchronized <T extends RealmModel> void removeAllChangeListeners(
            final RealmResults<T>... realmModelList) {
        Logger.debug(TAG, "removeAllChangeListeners() called with: realmModelList = [" + Arrays.toString(realmModelList) + "]");
        if (ListUtils.isNotEmptyArray(realmModelList)) {
            for (RealmResults<T> realmModel : realmModelList) {
                try {
                    if (realmModel != null) {
                        if (realmModel.isValid()) {
                            realmModel.removeAllChangeListeners();
                        }
                    }
                } catch (Exception e) {
                    Logger.error(TAG, "removeAllChangeListeners: ", e);
                }
            }
        }
    }

    /**
     * Each element goes through the single-object overload; the size is read once, so the list
     * must not change while this runs.
     */
    public static synchronized <T extends RealmModel> void removeAllChangeListeners(
            final ArrayList<T> realmModelList) {
        Logger.debug(TAG, "removeAllChangeListeners() called with: realmModelList = [" + realmModelList + "]");
        if (ListUtils.isNotEmpty(realmModelList)) {
            T realmModel;
            for (int i = 0, size = realmModelList.size(); i < size; ++i) {
                realmModel = realmModelList.get(i);
                removeAllChangeListeners(realmModel);
            }
        }
    }

    /**
     * Marks a field whose linked objects deleteCascade must leave in place. Runtime retention is
     * needed because deleteCascade reads it through reflection, and it applies to fields only.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.FIELD})
    public @interface SkipDelete {
    }
}
