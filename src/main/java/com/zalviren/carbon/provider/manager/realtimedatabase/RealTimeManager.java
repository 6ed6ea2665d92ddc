/*
 * Attaches one child-event listener per realtime database node and forwards only records newer
 * than the stored board. The shorter overloads fill in defaults and end in the full form, which
 * drops any earlier registration for the node, reads the board once, orders the node by
 * last_updated_at and installs a listener whose handle step filters each record, starts the
 * handler's Completable and moves the board when it completes. Registrations live in a static map
 * keyed by the reference's string, shared by every instance, and removeChildEventReference takes
 * them out again.
 */
package com.zalviren.carbon.provider.manager.realtimedatabase;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.entity.realtime.RealTime;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.drarerex.frame.core.FrameApp;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.OfflineErrorManager;
import com.drarerex.frame.provider.widget.OnAsyncGetter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Listens to the realtime database's change records. Each node holds one {@link RealTime} record
 * per changed object, stamped with last_updated_at. A user's "board" is the newest stamp already
 * handled for a node, kept on the device; only newer records reach the handlers.
 */
public class RealTimeManager {

    private static final String TAG = "RealTimeManager";
    /**
     * The preferences file of all boards; under another name every board reads 0 and every record
     * is handed on again.
     */
    private static final String PREFERENCES_NAME = "real_time_user_board";
    /**
     * The child the node is ordered on; Firebase sorts records lacking it first.
     */
    private static final String LAST_UPDATED_AT = "last_updated_at";

    /**
     * Listeners and running handler tasks of each listened node, until it is removed.
     */
    private static final Map<String, Registration> REGISTRATIONS = new HashMap<>();

    /**
     * True for the instance of the home screens' graph, false for the application's one. Both
     * share the listened nodes above; the flag only tells the two instances apart.
     */
    private final boolean homeScope;

    public RealTimeManager() {
        this(false);
    }

    public RealTimeManager(boolean homeScope) {
        this.homeScope = homeScope;
    }

    /**
     * The root of the default database, fetched on each call.
     */
    public DatabaseReference getDatabaseReference() {
        return FirebaseDatabase.getInstance().getReference();
    }

    // region user board

    private static SharedPreferences getPreferences() {
        return FrameApp.getInstance().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * For user 42 the key is "42@" followed by the reference's full URL, so each user keeps a
     * separate board per node; listeners without a user share the 0@ key.
     */
    private static String getBoardKey(DatabaseReference reference, long userId) {
        return userId + "@" + reference.toString();
    }

    /**
     * Stores the newest stamp the user has seen on this node.
     */
    public static synchronized void setUserBoardToLocal(DatabaseReference reference, long lastUpdatedAt, long userId) {
        // apply writes to disk in the background; the class lock orders it with getUserBoard.
        getPreferences().edit().putLong(getBoardKey(reference, userId), lastUpdatedAt).apply();
    }

    /**
     * The newest stamp the user has seen on this node, 0 when none is stored.
     */
    public static Single<Long> getUserBoardFromLocal(DatabaseReference reference, long userId) {
        // The read waits until subscription.
        return Single.fromCallable(() -> getUserBoard(reference, userId));
    }

    private static synchronized long getUserBoard(DatabaseReference reference, long userId) {
        // With the 0 default every record with a positive stamp passes the filter.
        return getPreferences().getLong(getBoardKey(reference, userId), 0L);
    }

    // endregion user board

    /**
     * The snapshot's value as the given class; a missing or unreadable value fails the Single.
     */
    public static <T> Single<T> getObject(DataSnapshot snapshot, Class<T> valueType) {
        return Single.create(emitter -> {
            // A value that cannot be converted throws inside create, which also reaches the
            // emitter as an error.
            T value = snapshot == null ? null : snapshot.getValue(valueType);
            if (value == null) {
                emitter.onError(new NullPointerException("No " + valueType.getSimpleName() + " in snapshot " + snapshot));
            } else {
                emitter.onSuccess(value);
            }
        });
    }

    /**
     * Errors of the realtime side itself (no connection, a refused or dropped listener) that must
     * not stop the app: the caller treats the update as done.
     */
    public static boolean isAcceptableError(Throwable throwable) {
        // Any DatabaseException counts, whatever its cause.
        return throwable instanceof DatabaseException || OfflineErrorManager.isOfflineError(throwable);
    }

    /**
     * Stops listening to the node; with disposeTasks the handler tasks still running for it are
     * cancelled too.
     */
    public static void removeChildEventReference(DatabaseReference reference, boolean disposeTasks) {
        Registration registration;
        // Only the map change is locked; detaching and disposing happen outside the lock.
        synchronized (REGISTRATIONS) {
            registration = REGISTRATIONS.remove(reference.toString());
        }
        if (registration != null) {
            registration.query.removeEventListener(registration.listener);
            if (disposeTasks) {
                // Without this the running tasks finish and can still move the stored board.
                registration.tasks.dispose();
            }
        }
    }

    // region listeners

    public static <T> Completable addItemChangeListenersCompletable(DatabaseReference reference,
                                                                    Class<T> itemClass,
                                                                    @Nullable OnAsyncGetter<Completable, RealTime> onChildAdded,
                                                                    OnAsyncGetter<Completable, RealTime> onChildChanged) {
        // Defaults: RealTime records, no user (the board of user 0), every record listened to,
        // users notified.
        return addItemChangeListenersCompletable(reference, itemClass, RealTime.class, onChildAdded, onChildChanged, null, false);
    }

    public static <T, R extends RealTime> Completable addItemChangeListenersCompletable(DatabaseReference reference,
                                                                                        Class<T> itemClass,
                                                                                        Class<R> realTimeClass,
                                                                                        @Nullable OnAsyncGetter<Completable, R> onChildAdded,
                                                                                        OnAsyncGetter<Completable, R> onChildChanged) {
        // No user, all records, users notified.
        return addItemChangeListenersCompletable(reference, itemClass, realTimeClass, onChildAdded, onChildChanged, null, false);
    }

    public static <T> Completable addItemChangeListenersCompletable(DatabaseReference reference,
                                                                    Class<T> itemClass,
                                                                    @Nullable OnAsyncGetter<Completable, RealTime> onChildAdded,
                                                                    OnAsyncGetter<Completable, RealTime> onChildChanged,
                                                                    @Nullable User user,
                                                                    boolean bindNewestOnly) {
        // RealTime as the record class.
        return addItemChangeListenersCompletable(reference, itemClass, RealTime.class, onChildAdded, onChildChanged, user, bindNewestOnly);
    }

    public static <T, R extends RealTime> Completable addItemChangeListenersCompletable(DatabaseReference reference,
                                                                                        Class<T> itemClass,
                                                                                        Class<R> realTimeClass,
                                                                                        @Nullable OnAsyncGetter<Completable, R> onChildAdded,
                                                                                        OnAsyncGetter<Completable, R> onChildChanged,
                                                                                        @Nullable User user,
                                                                                        boolean bindNewestOnly) {
        // Users notified.
        return addItemChangeListenersCompletable(reference, itemClass, realTimeClass, onChildAdded, onChildChanged, user, bindNewestOnly, true);
    }

    /**
     * Listens to the node's change records. A new record goes to onChildAdded (to onChildChanged
     * when that is null), an updated one to onChildChanged. Only records newer than the user's
     * board are handed on, and the board moves to a record's stamp once its handler has finished.
     * With bindNewestOnly only the newest record is listened to. With notifyUser false the records
     * are handed on marked as not to be notified. Listening again to the same node replaces the
     * earlier listener. Completes once the listener is attached.
     */
    public static <T, R extends RealTime> Completable addItemChangeListenersCompletable(final DatabaseReference reference,
                                                                                        final Class<T> itemClass,
                                                                                        final Class<R> realTimeClass,
                                                                                        @Nullable final OnAsyncGetter<Completable, R> onChildAdded,
                                                                                        final OnAsyncGetter<Completable, R> onChildChanged,
                                                                                        @Nullable final User user,
                                                                                        final boolean bindNewestOnly,
                                                                                        final boolean notifyUser) {
        // Runs at subscription on the subscribing thread; the Completable fails only if a step
        // here throws.
        return Completable.fromAction(() -> {
            Logger.debug(TAG, "addItemChangeListenersCompletable() called with: reference = [" + reference
                    + "], itemClass = [" + itemClass.getSimpleName() + "], bindNewestOnly = [" + bindNewestOnly + "]");
            // Dropped with its tasks first, so the earlier listener stops and its tasks can no
            // longer write the board this listener also reads and writes.
            removeChildEventReference(reference, true);

            // Without a user every caller on this node shares the board of user id 0.
            final long userId = user != null ? user.getId() : 0L;
            // A one-element array, so the listener and the task callbacks can change the board
            // they capture, and it doubles as their lock; it is read from storage only here, so
            // writes by other listeners after this point are not seen.
            final long[] board = {getUserBoard(reference, userId)};
            // Every task this listener starts, kept so removal can cancel them.
            final CompositeDisposable tasks = new CompositeDisposable();

            Query query = reference.orderByChild(LAST_UPDATED_AT);
            if (bindNewestOnly) {
                // Only the child with the greatest last_updated_at is listened to; a newer one
                // arrives through onChildAdded while the replaced one goes to onChildRemoved,
                // which is ignored.
                query = query.limitToLast(1);
            }

            ChildEventListener listener = new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
                    // Records present when the listener attaches also arrive here, so they are
                    // filtered against the board like new ones.
                    handle(snapshot, onChildAdded != null ? onChildAdded : onChildChanged);
                }

                @Override
                public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
                    handle(snapshot, onChildChanged);
                }

                // Removed and reordered records change nothing here.
                @Override
                public void onChildRemoved(DataSnapshot snapshot) {
                }

                @Override
                public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // Only logged: the listener stays in the map and is not attached again.
                    Logger.error(TAG, "onCancelled: " + reference, error.toException());
                }

                private void handle(DataSnapshot snapshot, @Nullable OnAsyncGetter<Completable, R> handler) {
                    // Skipped without touching the board.
                    if (handler == null) {
                        return;
                    }
                    final R realTime;
                    try {
                        realTime = snapshot.getValue(realTimeClass);
                    } catch (DatabaseException e) {
                        Logger.error(TAG, "handle: unreadable record " + snapshot, e);
                        return;
                    }
                    final long lastUpdatedAt;
                    synchronized (board) {
                        // Strictly newer only: with board 100 a record stamped 100 is dropped and
                        // 101 passes. The board moves only when a task completes, so 101 and 102
                        // both pass if they arrive before either finishes.
                        if (realTime == null || realTime.getLastUpdatedAt() <= board[0]) {
                            return;
                        }
                        lastUpdatedAt = realTime.getLastUpdatedAt();
                    }
                    if (!notifyUser) {
                        // The record is changed before the handler sees it.
                        realTime.setNotifyUser(false);
                    }
                    // The task starts here, on the thread the record is delivered on, so the
                    // tasks start in the order the records were written and before what the app
                    // hears later on that thread (a poll's result record before the vote's answer);
                    // a handler that works in the background schedules that work itself.
                    Completable task = handler.onGet(realTime);
                    // A handler returning null counts as done at once; subscribing here starts the
                    // task, and the disposable goes into tasks so removal can cancel it.
                    tasks.add((task != null ? task : Completable.complete())
                            .subscribe(() -> {
                                synchronized (board) {
                                    // The board only moves forward: if 102 completes before 101,
                                    // it stays 102 when 101 completes. A failed record leaves the
                                    // board alone but is passed over once a newer one completes.
                                    if (lastUpdatedAt > board[0]) {
                                        board[0] = lastUpdatedAt;
                                        // Saved inside the same lock, so the stored board matches
                                        // the one in memory.
                                        setUserBoardToLocal(reference, lastUpdatedAt, userId);
                                    }
                                }
                            }, throwable -> Logger.error(TAG, "handle: " + itemClass.getSimpleName() + " " + realTime, throwable)));
                }
            };

            synchronized (REGISTRATIONS) {
                // Put before the listener is attached, so the registration can be found as soon as
                // records start to arrive.
                REGISTRATIONS.put(reference.toString(), new Registration(query, listener, tasks));
            }
            // Attaching only registers the listener; records are delivered later through its
            // callbacks.
            query.addChildEventListener(listener);
        });
    }

    // endregion listeners

    private static final class Registration {
        /**
         * The exact query the listener was attached to, with its ordering and limit, on which
         * removal calls removeEventListener.
         */
        final Query query;
        final ChildEventListener listener;
        /**
         * Disposed on removal when asked, cancelling the node's running tasks.
         */
        final CompositeDisposable tasks;

        Registration(Query query, ChildEventListener listener, CompositeDisposable tasks) {
            this.query = query;
            this.listener = listener;
            this.tasks = tasks;
        }
    }
}
