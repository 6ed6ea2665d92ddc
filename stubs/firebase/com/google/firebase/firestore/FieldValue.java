// Stand-in replacing Firebase's com.google.firebase.firestore.FieldValue: sentinels resolved when a write is applied.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.util.CustomClassMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiFunction;

public final class FieldValue {
    private static final FieldValue SERVER_TIMESTAMP = new FieldValue((old, now) -> now);
    private final BiFunction<Object, Timestamp, Object> apply;

    private FieldValue(BiFunction<Object, Timestamp, Object> apply) {
        this.apply = apply;
    }

    Object apply(Object old, Timestamp now) {
        return apply.apply(old, now);
    }

    /**
     * Here the sentinel becomes the commit time as soon as the write is applied. Firestore fills
     * it in on the server, and by default local snapshots read null until then.
     */
    public static FieldValue serverTimestamp() {
        return SERVER_TIMESTAMP;
    }

    public static FieldValue arrayUnion(Object... elements) {
        List<?> added = (List<?>) CustomClassMapper.convertToPlainJavaTypes(Arrays.asList(elements));
        return new FieldValue((old, now) -> {
            List<Object> result = old instanceof List ? new ArrayList<>((List<?>) old) : new ArrayList<>();
            for (Object o : added) if (result.stream().noneMatch(r -> Query.valueEquals(r, o))) result.add(o);
            return result;
        });
    }

    public static FieldValue arrayRemove(Object... elements) {
        List<?> removed = (List<?>) CustomClassMapper.convertToPlainJavaTypes(Arrays.asList(elements));
        return new FieldValue((old, now) -> {
            List<Object> result = old instanceof List ? new ArrayList<>((List<?>) old) : new ArrayList<>();
            result.removeIf(r -> removed.stream().anyMatch(o -> Query.valueEquals(r, o)));
            return result;
        });
    }

    public static FieldValue increment(long l) {
        return new FieldValue((old, now) -> old instanceof Double ? (Object) ((Double) old + l) : (Object) ((old instanceof Long ? (Long) old : 0L) + l));
    }

    public static FieldValue increment(double l) {
        return new FieldValue((old, now) -> (old instanceof Number ? ((Number) old).doubleValue() : 0.0) + l);
    }
}
