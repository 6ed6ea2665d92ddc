// Stand-in replacing Realm Java's io.realm.RealmModel for the JVM build.
package io.realm;

/** Marker interface of the model classes the in-memory store keeps. */
public interface RealmModel {
}
