/*
 * Steps called from schema migrations on the dynamic Realm API. migrateAsync wraps one step with
 * logging and reduces its answer to a plain boolean. prepareItemIdsListByObjectList copies the ids
 * of linked objects into a parallel id list.
 */
package com.zalviren.carbon.provider.helper;

import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.OnAsyncGetter;

import io.realm.DynamicRealmObject;
import io.realm.RealmList;

/**
 * Steps shared by the schema migrations in {@link RealmMigrations}.
 */
public class RealmMigrationHelper {
    private static final String TAG = RealmMigrationHelper.class.getSimpleName();

    private RealmMigrationHelper() {
    }

    /**
     * Runs one migration step on the calling thread (a migration must finish before the Realm
     * opens) and logs the version it upgrades from. An exception in the step is passed on to the
     * caller.
     */
    public static boolean migrateAsync(OnAsyncGetter<Boolean, Void> migrationStep, long fromVersion) {
        Logger.debug(TAG, "migrateAsync() called with: fromVersion = [" + fromVersion + "]");
        Boolean result = migrationStep.onGet();
        Logger.debug(TAG, "migrateAsync: step from version " + fromVersion + " done: " + result);
        // A null answer counts as false, so only an explicit TRUE reports success.
        return Boolean.TRUE.equals(result);
    }

    /**
     * Fills the id list field with the ids of the objects in the object list field, in the same
     * order, skipping ids already in it.
     */
    public static void prepareItemIdsListByObjectList(DynamicRealmObject realmObject, String objectListFieldName,
                                                      String idListFieldName) {
        RealmList<DynamicRealmObject> objects = realmObject.getList(objectListFieldName);
        RealmList<Long> ids = realmObject.getList(idListFieldName, Long.class);
        // If either field has no list, the object is left unchanged.
        if (objects == null || ids == null) {
            return;
        }
        // New ids are appended after those already present, and duplicates are dropped. For
        // example, objects with ids 3, 5, 3 and an id list [5] give [5, 3]. Each object must have
        // a long "id" field.
        for (DynamicRealmObject object : objects) {
            if (object != null) {
                long id = object.getLong("id");
                if (!ids.contains(id)) {
                    ids.add(id);
                }
            }
        }
    }
}
