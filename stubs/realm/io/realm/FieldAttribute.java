// Stand-in replacing Realm Java's io.realm.FieldAttribute for the JVM build.
package io.realm;

public enum FieldAttribute {
    INDEXED,
    PRIMARY_KEY,
    REQUIRED
}
