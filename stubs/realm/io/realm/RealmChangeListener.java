// Stand-in replacing Realm Java's io.realm.RealmChangeListener for the JVM build.
package io.realm;

/** Called after a committed write transaction changed the watched results or object. */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
