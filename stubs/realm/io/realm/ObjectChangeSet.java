// Stand-in replacing Realm Java's io.realm.ObjectChangeSet for the JVM build.
package io.realm;

/** What happened to a watched object; the stand-in only tells a deletion from a change. */
public interface ObjectChangeSet {
    /**
     * Realm's interface also has getChangedFields and isFieldChanged.
     */
    boolean isDeleted();
}
