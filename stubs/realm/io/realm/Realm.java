// Stand-in replacing Realm Java's io.realm.Realm for the JVM build.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A handle on the in-memory store of a configuration. As in Realm, getDefaultInstance returns the
 * thread's open instance with a reference count, and close releases one reference; a closed
 * instance throws IllegalStateException. Writes need a write transaction on the instance.
 */
public class Realm implements Closeable {
    private static final Map<Thread, Map<String, Realm>> OPEN = new WeakHashMap<>();
    private static RealmConfiguration defaultConfiguration;
    private static boolean initialized;

    final RealmStore store;
    private final RealmConfiguration configuration;
    private final Map<String, Realm> cache;
    private int references = 1;
    private volatile boolean closed;

    private Realm(RealmConfiguration configuration, Map<String, Realm> cache) {
        this.store = RealmStore.of(configuration);
        this.configuration = configuration;
        this.cache = cache;
    }

    /**
     * Here init only sets a flag; Realm's init also loads its native library and keeps the
     * application context.
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        initialized = true;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            if (!initialized) {
                throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
            }
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
        Map<String, Realm> open = OPEN.computeIfAbsent(Thread.currentThread(), thread -> new HashMap<>());
        String name = defaultConfiguration.getRealmFileName();
        Realm realm = open.get(name);
        if (realm != null) {
            realm.references++;
        } else {
            realm = new Realm(defaultConfiguration, open);
            open.put(name, realm);
        }
        return realm;
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        // There is no thread check: Realm throws IllegalStateException when an instance is closed
        // from a thread other than the one that opened it, but this stub lets any thread close it.
        synchronized (Realm.class) {
            if (closed || --references > 0) {
                return;
            }
            closed = true;
            if (cache != null && cache.get(configuration.getRealmFileName()) == this) {
                cache.remove(configuration.getRealmFileName());
            }
        }
        store.closed(this); // ends a transaction left open and drops this instance's result listeners
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (!isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    public void beginTransaction() {
        checkOpen();
        store.beginWrite(this);
    }

    public void commitTransaction() {
        checkOpen();
        store.endWrite(this);
    }

    /** Ends the write transaction; the store has no rollback, so what it wrote stays. */
    public void cancelTransaction() {
        checkOpen();
        store.endWrite(this);
    }

    public boolean isInTransaction() {
        return !closed && store.isWriter(this);
    }

    /** Runs the transaction and commits it; on an exception it ends the transaction and rethrows. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) {
                // Realm cancels the transaction here and so rolls its writes back; this stub only
                // ends it and keeps what was written before the exception.
                store.endWrite(this);
            }
            throw e;
        }
    }

    /**
     * Runs the transaction on a separate instance of the same store, then calls onSuccess or onError.
     * It runs at once on the calling thread, or right after the write transaction that thread holds.
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
                                        Transaction.OnError onError) {
        checkOpen();
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        // Realm returns a RealmAsyncTask, runs the transaction on a worker thread and delivers the
        // callbacks on the caller's Looper thread; this stub returns nothing.
        store.whenWritable(() -> {
            Realm background = new Realm(configuration, null);
            Throwable failure = null;
            try {
                background.executeTransaction(transaction);
            } catch (Throwable e) {
                failure = e;
            } finally {
                background.close();
            }
            if (failure == null) {
                if (onSuccess != null) {
                    onSuccess.onSuccess();
                }
            } else if (onError != null) {
                onError.onError(failure);
            }
        });
    }

    /**
     * Realm also throws IllegalStateException when a query is made on a thread other than the
     * instance's; this stub checks only that the instance is open.
     */
    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /** Stores a deep copy (or updates the stored object with the same primary key) and returns it. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        checkUpdatable(object);
        return (E) store.copyIn(object, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        checkInTransaction();
        List<E> out = new ArrayList<>();
        if (objects != null) {
            Map<Object, Object> done = new IdentityHashMap<>();
            for (E object : objects) {
                checkUpdatable(object);
                out.add((E) store.copyIn(object, done));
            }
        }
        return out;
    }

    private static void checkUpdatable(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (RealmStore.meta(object.getClass()).primaryKey == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
    }

    /** A detached deep copy of a valid stored object. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkOpen();
        checkDetachable(realmObject);
        return (E) store.copyOut(realmObject, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkOpen();
        List<E> out = new ArrayList<>();
        if (realmObjects != null) {
            Map<Object, Object> done = new IdentityHashMap<>();
            for (E object : realmObjects) {
                checkDetachable(object);
                out.add((E) store.copyOut(object, done));
            }
        }
        return out;
    }

    private void checkDetachable(Object object) {
        if (object == null || RealmStore.ownerOf(object) != store || !RealmStore.isLive(object)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
    }

    public void deleteAll() {
        checkInTransaction();
        store.deleteAll();
    }

    /** Removes the listeners added on this Realm itself; the app adds none, so there is nothing to drop. */
    public void removeAllChangeListeners() {
        checkOpen();
    }

    @Override
    public String toString() {
        return "Realm[" + configuration.getRealmFileName() + (closed ? ", closed]" : "]");
    }
}
