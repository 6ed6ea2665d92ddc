// Stand-in replacing Firebase's com.google.firebase.database.Query: order, range and limit over the children of a
// location of the in-memory tree, and the listeners on it (delivered on the main looper).
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.util.Executors;

import java.util.*;

public class Query {
    final FirebaseDatabase database;
    final String path;
    private String orderChild; // null: by key
    private boolean constrained;
    private Object start, end;
    private int limit;
    private boolean limitLast;

    Query(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    private Query with(String orderChild, Object start, Object end, int limit, boolean limitLast) {
        Query q = new Query(database, path);
        q.orderChild = orderChild;
        q.constrained = true;
        q.start = start;
        q.end = end;
        q.limit = limit;
        q.limitLast = limitLast;
        return q;
    }

    public DatabaseReference getRef() { return new DatabaseReference(database, path); }
    /** Nothing to keep in sync with a server; accepted and ignored. */
    public void keepSynced(boolean keepSynced) { }
    /**
     * Each call here quietly replaces any earlier order, start, end or limit, whereas Firebase
     * throws when a query combines two orderBy calls or sets a start, end or limit twice.
     */
    public Query orderByChild(String path) { return with(path, start, end, limit, limitLast); }
    public Query orderByKey() { return with(null, start, end, limit, limitLast); }
    public Query startAt(String value) { return with(orderChild, value, end, limit, limitLast); }
    public Query startAt(double value) { return with(orderChild, value, end, limit, limitLast); }
    public Query endAt(String value) { return with(orderChild, start, value, limit, limitLast); }
    public Query endAt(double value) { return with(orderChild, start, value, limit, limitLast); }
    public Query equalTo(String value) { return with(orderChild, value, value, limit, limitLast); }
    public Query equalTo(double value) { return with(orderChild, value, value, limit, limitLast); }
    public Query equalTo(boolean value) { return with(orderChild, value, value, limit, limitLast); }
    /**
     * A limit of zero or less leaves the result unlimited here, while Firebase throws
     * IllegalArgumentException for a limit that is not positive.
     */
    public Query limitToFirst(int limit) { return with(orderChild, start, end, limit, false); }
    public Query limitToLast(int limit) { return with(orderChild, start, end, limit, true); }
    /**
     * The task is already complete when returned, whereas Firebase's get() completes later, once
     * the server or the local cache answers.
     */
    public Task<DataSnapshot> get() { return Tasks.forResult(snapshot()); }

    /** Fires with the current value at once and again whenever it changes. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        register(new Registration(listener) {
            private Object last = this;

            @Override
            void check() {
                DataSnapshot snapshot = snapshot();
                if (Objects.equals(last, snapshot.value)) return;
                last = snapshot.value;
                deliver(() -> listener.onDataChange(snapshot));
            }
        });
        return listener;
    }

    /** Fires once, with the current value. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        DataSnapshot snapshot = snapshot();
        Executors.DEFAULT_CALLBACK_EXECUTOR.execute(() -> listener.onDataChange(snapshot));
    }

    /** onChildAdded for each child at once; then onChildAdded/Changed/Removed as children change. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        // Only added, changed and removed events are ever sent here: onChildMoved is never called,
        // while Firebase calls it when a child's position in the query order changes.
        register(new Registration(listener) {
            private Map<String, Object> last = new LinkedHashMap<>();

            @Override
            void check() {
                Map<String, Object> now = children();
                List<Runnable> events = new ArrayList<>();
                last.forEach((key, value) -> {
                    DataSnapshot removed = new DataSnapshot(getRef().child(key), value);
                    if (!now.containsKey(key)) events.add(() -> listener.onChildRemoved(removed));
                });
                String previous = null;
                for (Map.Entry<String, Object> e : now.entrySet()) {
                    DataSnapshot child = new DataSnapshot(getRef().child(e.getKey()), e.getValue());
                    String previousKey = previous;
                    if (!last.containsKey(e.getKey())) events.add(() -> listener.onChildAdded(child, previousKey));
                    else if (!Objects.equals(last.get(e.getKey()), e.getValue())) events.add(() -> listener.onChildChanged(child, previousKey));
                    previous = e.getKey();
                }
                last = now;
                if (!events.isEmpty()) deliver(() -> events.forEach(Runnable::run));
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) { unregister(listener); }
    public void removeEventListener(ChildEventListener listener) { unregister(listener); }

    private void register(Registration registration) {
        synchronized (database.lock) {
            database.registrations.add(registration);
            registration.check();
        }
    }

    private void unregister(Object listener) {
        for (Registration r : database.registrations) {
            if (r.target == listener) {
                r.active = false;
                database.registrations.remove(r);
            }
        }
    }

    /**
     * A listener on this query, with the uid of the user signed in when it was added (null: none);
     * check() compares the current result with the last delivery.
     */
    abstract static class Registration {
        final Object target;
        final String uid;
        volatile boolean active = true;

        Registration(Object target) {
            this.target = target;
            final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            this.uid = user != null ? user.getUid() : null;
        }

        abstract void check();

        /** Nothing more is delivered; the listener hears the error. */
        void cancel(DatabaseError error) {
            active = false;
            Executors.DEFAULT_CALLBACK_EXECUTOR.execute(() -> {
                if (target instanceof ValueEventListener) ((ValueEventListener) target).onCancelled(error);
                else ((ChildEventListener) target).onCancelled(error);
            });
        }

        void deliver(Runnable delivery) {
            Executors.DEFAULT_CALLBACK_EXECUTOR.execute(() -> {
                if (active) delivery.run();
            });
        }
    }

    DataSnapshot snapshot() {
        if (!constrained) return new DataSnapshot(getRef(), database.read(path));
        Map<String, Object> children = children();
        return new DataSnapshot(getRef(), children.isEmpty() ? null : children);
    }

    /** The children in query order, within the range and the limit. */
    @SuppressWarnings("unchecked")
    Map<String, Object> children() {
        Object node = database.read(path);
        List<Map.Entry<String, Object>> entries = new ArrayList<>();
        if (node instanceof Map) entries.addAll(((Map<String, Object>) node).entrySet());
        entries.removeIf(e -> (start != null && compare(e, start) < 0) || (end != null && compare(e, end) > 0));
        entries.sort((a, b) -> {
            int c = orderChild == null ? 0 : compareValues(orderValue(a), orderValue(b));
            return c != 0 ? c : FirebaseDatabase.KEY_ORDER.compare(a.getKey(), b.getKey());
        });
        if (limit > 0 && entries.size() > limit) entries = limitLast ? entries.subList(entries.size() - limit, entries.size()) : entries.subList(0, limit);
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : entries) result.put(e.getKey(), e.getValue());
        return result;
    }

    private int compare(Map.Entry<String, Object> entry, Object bound) {
        return orderChild == null ? FirebaseDatabase.KEY_ORDER.compare(entry.getKey(), String.valueOf(bound)) : compareValues(orderValue(entry), bound);
    }

    private Object orderValue(Map.Entry<String, Object> entry) {
        Object value = entry.getValue();
        for (String segment : FirebaseDatabase.segments(orderChild)) value = value instanceof Map ? ((Map<?, ?>) value).get(segment) : null;
        return value;
    }

    /** The Realtime Database order: null, false, true, numbers, strings, then objects. */
    private static int compareValues(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (ra == 3) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        return ra == 4 ? ((String) a).compareTo((String) b) : 0;
    }

    private static int rank(Object v) {
        if (v == null || v instanceof Boolean) return v == null ? 0 : (Boolean) v ? 2 : 1;
        return v instanceof Number ? 3 : v instanceof String ? 4 : 5;
    }
}
