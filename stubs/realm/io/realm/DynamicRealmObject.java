// Stand-in replacing Realm Java's io.realm.DynamicRealmObject for the JVM build.
package io.realm;

import java.util.HashMap;
import java.util.Map;

/** An object of a DynamicRealm: values by field name. */
public class DynamicRealmObject {
    /**
     * Field names are never checked against the schema, unlike Realm, which throws
     * IllegalArgumentException for an unknown name. Here an unknown name reads as null, 0 or
     * false, and setting it adds it.
     */
    final Map<String, Object> values = new HashMap<>();

    DynamicRealmObject() {
    }

    @SuppressWarnings("unchecked")
    public <E> E get(String fieldName) {
        return (E) values.get(fieldName);
    }

    public String getString(String fieldName) {
        return (String) values.get(fieldName);
    }

    public long getLong(String fieldName) {
        Object value = values.get(fieldName);
        return value == null ? 0 : ((Number) value).longValue();
    }

    public int getInt(String fieldName) {
        return (int) getLong(fieldName);
    }

    public boolean getBoolean(String fieldName) {
        return Boolean.TRUE.equals(values.get(fieldName));
    }

    public RealmList<DynamicRealmObject> getList(String fieldName) {
        return getList(fieldName, DynamicRealmObject.class);
    }

    @SuppressWarnings("unchecked")
    public <E> RealmList<E> getList(String fieldName, Class<E> primitiveType) {
        return (RealmList<E>) values.computeIfAbsent(fieldName, name -> new RealmList<E>());
    }

    public boolean isNull(String fieldName) {
        return values.get(fieldName) == null;
    }

    public void set(String fieldName, Object value) {
        values.put(fieldName, value);
    }

    public void setString(String fieldName, String value) {
        set(fieldName, value);
    }

    public void setLong(String fieldName, long value) {
        set(fieldName, value);
    }

    public void setInt(String fieldName, int value) {
        set(fieldName, value);
    }

    public void setBoolean(String fieldName, boolean value) {
        set(fieldName, value);
    }
}
