// Stand-in replacing Firebase's com.google.firebase.database.FirebaseDatabase: one in-memory tree of values per
// process (maps with Long, Double, String and Boolean leaves, as the Realtime Database stores them). Every write
// tells the listeners whose result changed. A listener added while a user is signed in (Firebase auth's
// replacement) is cancelled once that user is signed out, as the real database's rules then refuse its reads.
package com.google.firebase.database;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.util.CustomClassMapper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** The Realtime Database key order: keys that are 32-bit integers first, numerically, then the rest. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer ia = intKey(a), ib = intKey(b);
        if (ia != null && ib != null) return ia.equals(ib) ? a.compareTo(b) : Integer.compare(ia, ib);
        if (ia != null) return -1;
        if (ib != null) return 1;
        return a.compareTo(b);
    };
    final Object lock = new Object();
    private TreeMap<String, Object> root = new TreeMap<>(KEY_ORDER);
    final List<Query.Registration> registrations = new CopyOnWriteArrayList<>();

    private FirebaseDatabase() {
        FirebaseAuth.getInstance().addAuthStateListener(auth -> cancelSignedOutListeners(auth.getCurrentUser()));
    }

    /** Cancels the listeners of a user who is no longer the signed-in one (permission denied). */
    private void cancelSignedOutListeners(FirebaseUser user) {
        for (Query.Registration r : registrations) {
            if (r.uid != null && (user == null || !r.uid.equals(user.getUid()))) {
                registrations.remove(r);
                r.cancel(DatabaseError.fromCode(DatabaseError.PERMISSION_DENIED));
            }
        }
    }

    public static FirebaseDatabase getInstance() { return INSTANCE; }
    public DatabaseReference getReference() { return new DatabaseReference(this, ""); }
    public DatabaseReference getReference(String path) { return getReference().child(path); }

    /** Nothing is persisted beyond the process; accepted and ignored. */
    public void setPersistenceEnabled(boolean isEnabled) {
    }

    static Integer intKey(String key) {
        if (!key.matches("-?[0-9]{1,10}")) return null;
        long value = Long.parseLong(key);
        return value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE && String.valueOf(value).equals(key) ? (int) value : null;
    }

    static List<String> segments(String path) {
        List<String> result = new ArrayList<>();
        for (String s : path.split("/")) if (!s.isEmpty()) result.add(s);
        return result;
    }

    /** A copy of the value at the path, or null. */
    Object read(String path) {
        synchronized (lock) {
            Object node = root;
            for (String segment : segments(path)) {
                if (!(node instanceof Map)) return null;
                node = ((Map<?, ?>) node).get(segment);
            }
            return copy(node);
        }
    }

    /** Sets each path to its value (null deletes), all at once, then tells the listeners. */
    void write(Map<String, Object> valuesByPath) {
        synchronized (lock) {
            for (Map.Entry<String, Object> e : valuesByPath.entrySet()) {
                set(segments(e.getKey()), toTree(CustomClassMapper.convertToPlainJavaTypes(e.getValue())));
            }
            // Listeners are checked on the writing thread, synchronously and while lock is held.
            // The real SDK raises its events later on the main thread.
            for (Query.Registration r : registrations) r.check();
        }
    }

    @SuppressWarnings("unchecked")
    private void set(List<String> path, Object value) {
        if (path.isEmpty()) {
            root = value instanceof TreeMap ? (TreeMap<String, Object>) value : new TreeMap<>(KEY_ORDER);
            return;
        }
        List<TreeMap<String, Object>> parents = new ArrayList<>();
        TreeMap<String, Object> node = root;
        for (String segment : path.subList(0, path.size() - 1)) {
            parents.add(node);
            Object next = node.get(segment);
            if (!(next instanceof TreeMap)) {
                if (value == null) return;
                next = new TreeMap<String, Object>(KEY_ORDER);
                node.put(segment, next);
            }
            node = (TreeMap<String, Object>) next;
        }
        parents.add(node);
        if (value == null) node.remove(path.get(path.size() - 1));
        else node.put(path.get(path.size() - 1), value);
        for (int i = parents.size() - 1; i > 0; i--) if (parents.get(i).isEmpty()) parents.get(i - 1).remove(path.get(i - 1));
    }

    /** Lists become maps keyed "0", "1", ...; whole doubles become Longs; empty maps become null. */
    private static Object toTree(Object value) {
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            // Server timestamps get this device's clock at write time. In the real database, the
            // server fills them in.
            if (map.size() == 1 && "timestamp".equals(map.get(".sv"))) return System.currentTimeMillis();
            TreeMap<String, Object> tree = new TreeMap<>(KEY_ORDER);
            for (Map.Entry<?, ?> e : map.entrySet()) {
                Object child = toTree(e.getValue());
                if (child != null) tree.put(checkKey((String) e.getKey()), child);
            }
            return tree.isEmpty() ? null : tree;
        }
        if (value instanceof List) {
            TreeMap<String, Object> tree = new TreeMap<>(KEY_ORDER);
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                Object child = toTree(list.get(i));
                if (child != null) tree.put(String.valueOf(i), child);
            }
            return tree.isEmpty() ? null : tree;
        }
        if (value instanceof Double && ((Double) value) == Math.rint((Double) value) && Math.abs((Double) value) < 9.0E15) {
            return ((Double) value).longValue();
        }
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Long || value instanceof Double) {
            return value;
        }
        throw new DatabaseException("Failed to parse node with class " + value.getClass());
    }

    static String checkKey(String key) {
        if (key.isEmpty() || key.chars().anyMatch(c -> ".#$[]".indexOf(c) >= 0 || c < 32)) {
            throw new DatabaseException("Invalid key: " + key + ". Keys must not contain '/', '.', '#', '$', '[', or ']'");
        }
        return key;
    }

    @SuppressWarnings("unchecked")
    static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> copy = node instanceof TreeMap ? new TreeMap<>(KEY_ORDER) : new java.util.LinkedHashMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) copy.put(e.getKey(), copy(e.getValue()));
        return copy;
    }

    static String join(String path, String child) {
        String joined = path.isEmpty() ? child : path + "/" + child;
        return String.join("/", segments(joined));
    }
}
