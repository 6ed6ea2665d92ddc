// Stand-in replacing Realm Java's io.realm.Sort for the JVM build.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
