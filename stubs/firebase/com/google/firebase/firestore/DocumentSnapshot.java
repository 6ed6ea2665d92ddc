// Stand-in replacing Firebase's com.google.firebase.firestore.DocumentSnapshot: a copy of one document's data.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.util.CustomClassMapper;

import java.util.Date;
import java.util.Map;

public class DocumentSnapshot {
    private final DocumentReference reference;
    /** The document's fields, or null when it does not exist. */
    final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public String getId() { return reference.getId(); }
    public DocumentReference getReference() { return reference; }
    public boolean exists() { return data != null; }
    public Map<String, Object> getData() { return data == null ? null : FirebaseFirestore.copyMap(data); }
    public boolean contains(String field) { return lookup(field, true) != null; }

    /** The value at a field path such as "action_map.7.result"; null when absent. */
    public Object get(String field) { return FirebaseFirestore.copy(lookup(field, false)); }

    public <T> T get(String field, Class<T> valueType) {
        return CustomClassMapper.convertToCustomClass(lookup(field, false), valueType, null);
    }

    public String getString(String field) { return (String) lookup(field, false); }

    public Long getLong(String field) {
        Number n = (Number) lookup(field, false);
        return n == null ? null : n.longValue();
    }

    public Double getDouble(String field) {
        Number n = (Number) lookup(field, false);
        return n == null ? null : n.doubleValue();
    }

    public Boolean getBoolean(String field) { return (Boolean) lookup(field, false); }
    public Timestamp getTimestamp(String field) { return (Timestamp) lookup(field, false); }

    public Date getDate(String field) {
        Timestamp t = getTimestamp(field);
        return t == null ? null : t.toDate();
    }

    /** Maps the document to a bean (null when it does not exist); see CustomClassMapper. */
    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : CustomClassMapper.convertToCustomClass(data, valueType, getId());
    }

    private Object lookup(String field, boolean presence) {
        Object value = data;
        // Firestore throws IllegalArgumentException for a path that is empty, starts or ends with
        // a dot, or has two dots in a row; this split treats none of these as an error, so "a..b"
        // finds nothing and "a." reads field a.
        for (String segment : field.split("\\.")) {
            if (!(value instanceof Map) || !((Map<?, ?>) value).containsKey(segment)) return null;
            value = ((Map<?, ?>) value).get(segment);
        }
        return presence && value == null ? Boolean.TRUE : value;
    }

    @Override
    public String toString() {
        return "DocumentSnapshot{key=" + reference.getPath() + ", data=" + data + "}";
    }
}
