// Stand-in replacing Realm Java's io.realm.RealmObjectChangeListener for the JVM build.
package io.realm;

/** Called after a committed write transaction changed or deleted the watched object. */
public interface RealmObjectChangeListener<T extends RealmModel> {
    void onChange(T t, ObjectChangeSet changeSet);
}
