// Stand-in replacing Realm Java's io.realm.DynamicRealm for the JVM build.
package io.realm;

/**
 * The string-keyed view a RealmMigration works on. The in-memory store never has an older file to
 * migrate, so this only holds the schema and the objects a migration itself creates.
 */
public class DynamicRealm {
    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }

    public DynamicRealmObject createObject(String className, Object primaryKeyValue) {
        RealmObjectSchema objectSchema = schema.get(className);
        if (objectSchema == null) {
            throw new IllegalArgumentException("Class not found in the schema: " + className);
        }
        return objectSchema.newObject(primaryKeyValue);
    }

    /**
     * No write transaction is needed here, unlike Realm, which throws outside one.
     */
    public void delete(String className) {
        RealmObjectSchema objectSchema = schema.get(className);
        if (objectSchema != null) {
            objectSchema.objects.clear();
        }
    }
}
