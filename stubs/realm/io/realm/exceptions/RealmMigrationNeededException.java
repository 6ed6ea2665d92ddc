// Stand-in replacing Realm Java's io.realm.exceptions.RealmMigrationNeededException for the JVM build.
package io.realm.exceptions;

/** Thrown by Realm when a file's schema is older than the configuration's; the in-memory store never has a file to migrate. */
public class RealmMigrationNeededException extends RuntimeException {
    /**
     * Realm keeps the path apart, readable through getPath.
     */
    public RealmMigrationNeededException(String canonicalRealmPath, String detailMessage) {
        super(detailMessage + " (" + canonicalRealmPath + ")");
    }
}
