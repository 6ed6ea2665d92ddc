// Stand-in replacing Firebase's com.google.firebase.firestore.FirebaseFirestore: one in-memory database per
// process. Documents are kept by path; every write notifies the snapshot listeners whose result changed.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.util.Executors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    final Object lock = new Object();
    /** Document data by full path ("events/1/chats/abc"). */
    private final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
    private final List<Watch> watches = new CopyOnWriteArrayList<>();

    FirebaseFirestore() {
    }

    /**
     * Needs no initialized FirebaseApp here, unlike Firestore's getInstance, which throws
     * IllegalStateException without one.
     */
    public static FirebaseFirestore getInstance() { return INSTANCE; }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, checkPath(collectionPath, true));
    }

    public DocumentReference document(String documentPath) { return new DocumentReference(this, checkPath(documentPath, false)); }
    public WriteBatch batch() { return new WriteBatch(this); }

    static String checkPath(String path, boolean collection) {
        // A null path ends in IllegalArgumentException here, where Firestore's null check throws
        // NullPointerException.
        String p = path == null ? "" : path.replaceAll("^/+|/+$", "");
        if (p.isEmpty() || p.contains("//") || (p.split("/").length % 2 == 1) != collection) {
            throw new IllegalArgumentException("Invalid " + (collection ? "collection" : "document") + " reference: " + path);
        }
        return p;
    }

    /** A copy of the document's data, or null when it does not exist. */
    Map<String, Object> read(String path) {
        synchronized (lock) {
            Map<String, Object> data = documents.get(path);
            return data == null ? null : copyMap(data);
        }
    }

    /** Copies of the documents directly inside a collection, by document id. */
    Map<String, Map<String, Object>> children(String collectionPath) {
        Map<String, Map<String, Object>> result = new LinkedHashMap<>();
        synchronized (lock) {
            String prefix = collectionPath + "/";
            for (Map.Entry<String, Map<String, Object>> e : documents.subMap(prefix, prefix + Character.MAX_VALUE).entrySet()) {
                String id = e.getKey().substring(prefix.length());
                if (!id.contains("/")) result.put(id, copyMap(e.getValue()));
            }
        }
        return result;
    }

    interface Apply {
        void apply(Map<String, Map<String, Object>> docs, Timestamp now) throws FirebaseFirestoreException;
    }

    /** One write of a batch, applied in order. */
    static final class Mutation {
        final String path;
        final Apply apply;

        Mutation(String path, Apply apply) {
            this.path = path;
            this.apply = apply;
        }
    }

    /** Applies all mutations or none, then tells the listeners. */
    void commit(List<Mutation> mutations) throws FirebaseFirestoreException {
        synchronized (lock) {
            Map<String, Map<String, Object>> before = new HashMap<>();
            for (Mutation m : mutations) before.put(m.path, documents.get(m.path));
            try {
                Timestamp now = Timestamp.now();
                for (Mutation m : mutations) m.apply.apply(documents, now);
            } catch (FirebaseFirestoreException | RuntimeException e) {
                for (Map.Entry<String, Map<String, Object>> b : before.entrySet()) {
                    if (b.getValue() == null) documents.remove(b.getKey());
                    else documents.put(b.getKey(), b.getValue());
                }
                throw e;
            }
            for (Watch w : watches) w.check();
        }
    }

    ListenerRegistration watch(Watch watch) {
        synchronized (lock) {
            watches.add(watch);
            watch.check();
        }
        return watch;
    }

    /** A snapshot listener: {@link #check} compares the current result with the last delivery. */
    abstract class Watch implements ListenerRegistration {
        volatile boolean active = true;
        abstract void check();

        void deliver(Runnable delivery) {
            Executors.DEFAULT_CALLBACK_EXECUTOR.execute(() -> {
                if (active) delivery.run();
            });
        }

        @Override
        public void remove() {
            active = false;
            watches.remove(this);
        }
    }

    @SuppressWarnings("unchecked")
    static Object copy(Object value) {
        if (value instanceof Map) return copyMap((Map<String, Object>) value);
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object o : (List<?>) value) list.add(copy(o));
            return list;
        }
        return value;
    }

    static Map<String, Object> copyMap(Map<String, Object> map) {
        Map<String, Object> result = new HashMap<>();
        for (Map.Entry<String, Object> e : map.entrySet()) result.put(e.getKey(), copy(e.getValue()));
        return result;
    }
}
