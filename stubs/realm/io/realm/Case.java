// Stand-in replacing Realm Java's io.realm.Case for the JVM build.
package io.realm;

/** Whether string conditions compare letters with or without case. */
public enum Case {
    SENSITIVE,
    INSENSITIVE
}
