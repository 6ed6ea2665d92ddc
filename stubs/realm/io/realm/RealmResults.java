// Stand-in replacing Realm Java's io.realm.RealmResults for the JVM build.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Supplier;

/**
 * The stored objects a query found, as a live list: it runs its query again when the store has
 * changed since it last looked. Iterating walks a snapshot, so deleting while iterating is safe.
 * After its Realm closed it keeps the rows it last had and is no longer valid.
 */
public class RealmResults<E> extends AbstractList<E> {
    final Realm realm;
    private final RealmStore store;
    private final Supplier<List<E>> query;
    private List<E> rows;
    private long seen;

    /** realm is null for the backlinks of a stored object, which live as long as the store. */
    RealmResults(RealmStore store, Realm realm, Supplier<List<E>> query) {
        this.store = store;
        this.realm = realm;
        this.query = query;
    }

    private List<E> rows() {
        synchronized (store) {
            // Realm throws IllegalStateException from get and size once the instance is closed;
            // this stub returns the rows it last had.
            if (rows == null || (seen != store.version && isValid())) {
                rows = query.get();
                seen = store.version;
            }
            return rows;
        }
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(rows()).iterator();
    }

    public E last() {
        List<E> current = rows();
        if (current.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return current.get(current.size() - 1);
    }

    public boolean isValid() {
        return realm == null || !realm.isClosed();
    }

    /** Called after each committed write transaction that changed these results. */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        // Realm also requires a Looper thread here; this stub does not.
        if (realm != null) {
            realm.checkOpen();
        }
        store.watch(this, listener);
    }

    public void removeAllChangeListeners() {
        store.unwatch(this);
    }
}
