// Stand-in replacing Realm Java's io.realm.RealmMigration for the JVM build.
package io.realm;

/**
 * Upgrades a stored schema. The in-memory store starts empty in each process, so there is never
 * an older schema and the configured migration is kept but not called.
 */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
