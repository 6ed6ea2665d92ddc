// Stand-in replacing Firebase's com.google.firebase.firestore.WriteBatch: writes applied together on commit().
// DocumentReference.set/update/delete are one-write batches too.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.util.CustomClassMapper;

import java.util.*;

public class WriteBatch {
    private final FirebaseFirestore firestore;
    private final List<FirebaseFirestore.Mutation> mutations = new ArrayList<>();
    private boolean committed;

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public WriteBatch set(DocumentReference documentRef, Object data) {
        return set(documentRef, data, null);
    }

    /** Replaces the document; with SetOptions.merge() the fields (and nested maps) are merged into it. */
    @SuppressWarnings("unchecked")
    public WriteBatch set(DocumentReference documentRef, Object data, SetOptions options) {
        Object plain = CustomClassMapper.convertToPlainJavaTypes(data);
        if (!(plain instanceof Map)) throw new IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a suitable POJO object, but it was " + data);
        boolean merge = options != null && options.merge;
        return add(documentRef.getPath(), (docs, now) -> {
            Map<String, Object> old = merge ? docs.get(documentRef.getPath()) : null;
            Map<String, Object> doc = old != null ? FirebaseFirestore.copyMap(old) : new LinkedHashMap<>();
            mergeInto(doc, (Map<String, Object>) plain, now, merge);
            docs.put(documentRef.getPath(), doc);
        });
    }

    /** Sets the fields by path ("a.b.c" sets c inside the maps a and b); the document must exist. */
    public WriteBatch update(DocumentReference documentRef, Map<String, Object> data) {
        Map<String, Object> values = new LinkedHashMap<>();
        data.forEach((field, value) -> values.put(field, CustomClassMapper.convertToPlainJavaTypes(value)));
        return add(documentRef.getPath(), (docs, now) -> {
            Map<String, Object> old = docs.get(documentRef.getPath());
            if (old == null) throw new FirebaseFirestoreException("No document to update: " + documentRef.getPath(), FirebaseFirestoreException.Code.NOT_FOUND);
            Map<String, Object> doc = FirebaseFirestore.copyMap(old);
            values.forEach((field, value) -> setPath(doc, field, value, now));
            docs.put(documentRef.getPath(), doc);
        });
    }

    public WriteBatch update(DocumentReference documentRef, String field, Object value, Object... moreFieldsAndValues) {
        if (moreFieldsAndValues.length % 2 != 0) throw new IllegalArgumentException("Missing value in call to update(). There must be an even number of arguments that alternate between field names and values");
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(field, value);
        // Firebase also accepts FieldPath names in these pairs; this stub casts every name to
        // String, so a FieldPath throws ClassCastException.
        for (int i = 0; i < moreFieldsAndValues.length; i += 2) map.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        return update(documentRef, map);
    }

    public WriteBatch delete(DocumentReference documentRef) {
        return add(documentRef.getPath(), (docs, now) -> docs.remove(documentRef.getPath()));
    }

    /**
     * This stub applies the writes at once through firestore.commit and returns an already
     * finished Task; Firebase completes the Task only once the backend acknowledges the writes.
     */
    public Task<Void> commit() {
        if (committed) throw new IllegalStateException("A write batch can no longer be used after commit() has been called.");
        committed = true;
        try {
            firestore.commit(mutations);
            return Tasks.forResult(null);
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
    }

    /**
     * Firebase throws IllegalStateException when set, update or delete is called after commit();
     * this stub still queues the write, which is then never applied.
     */
    private WriteBatch add(String path, FirebaseFirestore.Apply apply) {
        mutations.add(new FirebaseFirestore.Mutation(path, apply));
        return this;
    }

    @SuppressWarnings("unchecked")
    private static void mergeInto(Map<String, Object> doc, Map<String, Object> values, Timestamp now, boolean merge) {
        values.forEach((key, value) -> {
            Object old = doc.get(key);
            if (merge && value instanceof Map && old instanceof Map) {
                Map<String, Object> nested = FirebaseFirestore.copyMap((Map<String, Object>) old);
                mergeInto(nested, (Map<String, Object>) value, now, true);
                doc.put(key, nested);
            } else {
                doc.put(key, resolve(value, merge ? old : null, now));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static void setPath(Map<String, Object> doc, String fieldPath, Object value, Timestamp now) {
        String[] segments = fieldPath.split("\\.");
        Map<String, Object> target = doc;
        for (int i = 0; i < segments.length - 1; i++) {
            if (!(target.get(segments[i]) instanceof Map)) target.put(segments[i], new LinkedHashMap<String, Object>());
            target = (Map<String, Object>) target.get(segments[i]);
        }
        String last = segments[segments.length - 1];
        target.put(last, resolve(value, target.get(last), now));
    }

    /** Replaces the FieldValue sentinels by their result against the old value. */
    @SuppressWarnings("unchecked")
    private static Object resolve(Object value, Object old, Timestamp now) {
        if (value instanceof FieldValue) return ((FieldValue) value).apply(old, now);
        if (value instanceof Map) {
            Map<String, Object> result = new LinkedHashMap<>();
            ((Map<String, Object>) value).forEach((k, v) -> result.put(k, resolve(v, null, now)));
            return result;
        }
        if (!(value instanceof List)) return value;
        List<Object> result = new ArrayList<>();
        for (Object o : (List<?>) value) result.add(resolve(o, null, now));
        return result;
    }
}
