// Stand-in replacing Realm Java's io.realm.RealmObjectSchema for the JVM build.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** One class of a DynamicRealm: its field names and the objects a migration created in it. */
public class RealmObjectSchema {
    private final String className;
    private final Set<String> fieldNames = new LinkedHashSet<>();
    final List<DynamicRealmObject> objects = new ArrayList<>();
    private String primaryKey;
    private boolean embedded;

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private RealmObjectSchema addName(String fieldName) {
        if (!fieldNames.add(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        return this;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        // Only PRIMARY_KEY is read: fieldType and the other attributes are neither checked nor
        // applied, whereas Realm rejects unsupported field types and applies REQUIRED and INDEXED.
        if (Arrays.asList(attributes).contains(FieldAttribute.PRIMARY_KEY)) {
            primaryKey = fieldName;
        }
        return addName(fieldName);
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        // objectSchema is ignored, so the link target is not recorded as it is in Realm.
        return addName(fieldName);
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        return addName(fieldName);
    }

    public RealmObjectSchema addRealmListField(String fieldName, Class<?> primitiveType) {
        return addName(fieldName);
    }

    public RealmObjectSchema removeField(String fieldName) {
        if (!fieldNames.remove(fieldName)) {
            throw new IllegalStateException(fieldName + " does not exist in '" + className + "'.");
        }
        for (DynamicRealmObject object : objects) {
            object.values.remove(fieldName);
        }
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        removeField(currentFieldName);
        addName(newFieldName);
        for (DynamicRealmObject object : objects) {
            object.values.put(newFieldName, object.values.remove(currentFieldName));
        }
        return this;
    }

    public boolean hasField(String fieldName) {
        return fieldNames.contains(fieldName);
    }

    public RealmObjectSchema setEmbedded(boolean embedded) {
        this.embedded = embedded;
        return this;
    }

    /** Applies the function to every object of the class. */
    public RealmObjectSchema transform(Function function) {
        for (DynamicRealmObject object : new ArrayList<>(objects)) {
            function.apply(object);
        }
        return this;
    }

    DynamicRealmObject newObject(Object primaryKeyValue) {
        DynamicRealmObject object = new DynamicRealmObject();
        if (primaryKey != null) {
            object.set(primaryKey, primaryKeyValue);
        }
        objects.add(object);
        return object;
    }

    @Override
    public String toString() {
        return className + (embedded ? " (embedded) " : " ") + fieldNames;
    }
}
