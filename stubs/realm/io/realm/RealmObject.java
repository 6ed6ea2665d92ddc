// Stand-in replacing Realm Java's io.realm.RealmObject for the JVM build.
package io.realm;

/**
 * The static helpers on model objects. "Managed" means stored by (or deleted from) a store;
 * an unmanaged object counts as valid, as in Realm.
 */
public abstract class RealmObject implements RealmModel {

    public static <E extends RealmModel> boolean isValid(E object) {
        return object != null && (RealmStore.ownerOf(object) == null || RealmStore.isLive(object));
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        return object != null && RealmStore.ownerOf(object) != null;
    }

    /** Deletes a stored object; needs the write transaction on this thread. */
    public static <E extends RealmModel> void deleteFromRealm(E object) {
        managedStore(object, "Object not managed by Realm, so it cannot be removed.").delete(object);
    }

    public static <E extends RealmModel> void addChangeListener(E object, RealmChangeListener<E> listener) {
        watch(object, listener);
    }

    public static <E extends RealmModel> void addChangeListener(E object, RealmObjectChangeListener<E> listener) {
        watch(object, listener);
    }

    public static <E extends RealmModel> void removeAllChangeListeners(E object) {
        managedStore(object, "Cannot remove listeners from this unmanaged RealmObject (created outside of Realm)").unwatch(object);
    }

    private static void watch(Object object, Object listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        // Realm also throws IllegalStateException when the calling thread has no Looper to deliver
        // notifications; this stub registers listeners from any thread.
        RealmStore store = managedStore(object, "Cannot add listener from this unmanaged RealmObject (created outside of Realm)");
        if (!RealmStore.isLive(object)) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted?");
        }
        store.watch(object, listener);
    }

    private static RealmStore managedStore(Object object, String unmanagedMessage) {
        if (object == null) {
            throw new IllegalArgumentException("Object should not be null");
        }
        RealmStore store = RealmStore.ownerOf(object);
        if (store == null) {
            throw new IllegalArgumentException(unmanagedMessage);
        }
        return store;
    }
}
