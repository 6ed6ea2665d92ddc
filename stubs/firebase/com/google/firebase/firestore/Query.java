// Stand-in replacing Firebase's com.google.firebase.firestore.Query: filters, order, a start cursor and limits
// evaluated over the in-memory documents of one collection, with Firestore's value order.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.util.CustomClassMapper;

import java.util.*;
import java.util.function.BiPredicate;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Object[]> filters = new ArrayList<>(); // {field, BiPredicate<value, operand>, operand}
    private final List<String> orderFields = new ArrayList<>();
    private final List<Direction> orderDirections = new ArrayList<>();
    private long limit = -1;
    private boolean limitToLast;
    private List<Object> startValues; // a start cursor: orderBy values, then a document id
    private String startId;
    private boolean startInclusive;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
    }

    private Query copy() {
        Query q = new Query(firestore, collectionPath);
        q.filters.addAll(filters);
        q.orderFields.addAll(orderFields);
        q.orderDirections.addAll(orderDirections);
        q.limit = limit;
        q.limitToLast = limitToLast;
        q.startValues = startValues;
        q.startId = startId;
        q.startInclusive = startInclusive;
        return q;
    }

    private Query where(String field, Object value, BiPredicate<Object, Object> test) {
        Query q = copy();
        q.filters.add(new Object[]{field, test, CustomClassMapper.convertToPlainJavaTypes(value)});
        return q;
    }

    public Query whereEqualTo(String field, Object value) { return where(field, value, Query::valueEquals); }
    public Query whereLessThan(String field, Object value) { return where(field, value, (v, x) -> rank(v) == rank(x) && compareValues(v, x) < 0); }
    public Query whereLessThanOrEqualTo(String field, Object value) { return where(field, value, (v, x) -> rank(v) == rank(x) && compareValues(v, x) <= 0); }
    public Query whereGreaterThan(String field, Object value) { return where(field, value, (v, x) -> rank(v) == rank(x) && compareValues(v, x) > 0); }
    public Query whereGreaterThanOrEqualTo(String field, Object value) { return where(field, value, (v, x) -> rank(v) == rank(x) && compareValues(v, x) >= 0); }
    public Query whereArrayContains(String field, Object value) { return where(field, value, (v, x) -> v instanceof List && ((List<?>) v).stream().anyMatch(e -> valueEquals(e, x))); }
    /**
     * Firestore rejects an empty list and caps how many values whereIn takes, but this stub
     * accepts a list of any size.
     */
    public Query whereIn(String field, List<?> values) { return where(field, values, (v, x) -> ((List<?>) x).stream().anyMatch(y -> valueEquals(v, y))); }
    public Query orderBy(String field) { return orderBy(field, Direction.ASCENDING); }

    public Query orderBy(String field, Direction direction) {
        Query q = copy();
        q.orderFields.add(field);
        q.orderDirections.add(direction);
        return q;
    }

    /**
     * A negative limit means no limit here, and 0 gives no documents. Firestore throws
     * IllegalArgumentException for any limit that is not positive.
     */
    public Query limit(long limit) {
        Query q = copy();
        q.limit = limit;
        q.limitToLast = false;
        return q;
    }

    public Query limitToLast(long limit) {
        // This throws as soon as limitToLast comes before any orderBy. Firestore accepts that call
        // order and checks for an orderBy only when the query is run or listened to.
        if (orderFields.isEmpty()) throw new IllegalStateException("limitToLast() queries require specifying at least one orderBy() clause");
        Query q = limit(limit);
        q.limitToLast = true;
        return q;
    }

    public Query startAt(Object... fieldValues) { return start(fieldValues, null, true); }
    public Query startAfter(Object... fieldValues) { return start(fieldValues, null, false); }
    public Query startAfter(DocumentSnapshot snapshot) { return start(null, snapshot, false); }

    /**
     * A snapshot that lacks an orderBy field gives a null cursor value here, and extra values
     * beyond the orderBy clauses are ignored. Firestore throws in both cases.
     */
    private Query start(Object[] values, DocumentSnapshot snapshot, boolean inclusive) {
        Query q = copy();
        q.startValues = new ArrayList<>();
        if (snapshot != null) for (String field : orderFields) q.startValues.add(snapshot.get(field));
        else for (Object v : values) q.startValues.add(CustomClassMapper.convertToPlainJavaTypes(v));
        q.startId = snapshot != null ? snapshot.getId() : null;
        q.startInclusive = inclusive;
        return q;
    }

    /**
     * The task is already complete when returned, whereas Firestore's get() completes later, after
     * reading the server or the cache.
     */
    public Task<QuerySnapshot> get() {
        List<DocumentSnapshot> docs = run();
        List<DocumentChange> changes = new ArrayList<>();
        for (int i = 0; i < docs.size(); i++) changes.add(new DocumentChange((QueryDocumentSnapshot) docs.get(i), DocumentChange.Type.ADDED, -1, i));
        return Tasks.forResult(new QuerySnapshot(this, docs, changes));
    }

    /** Fires with the current result at once, then after each write that changes it, with the changes since the last delivery. */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.watch(firestore.new Watch() {
            private List<DocumentSnapshot> last;

            @Override
            void check() {
                List<DocumentSnapshot> docs = run();
                List<DocumentChange> changes = new ArrayList<>();
                Map<String, Integer> oldIndex = new HashMap<>();
                Set<String> now = new HashSet<>();
                for (DocumentSnapshot d : docs) now.add(d.getId());
                for (int i = 0; last != null && i < last.size(); i++) {
                    oldIndex.put(last.get(i).getId(), i);
                    if (!now.contains(last.get(i).getId())) changes.add(new DocumentChange((QueryDocumentSnapshot) last.get(i), DocumentChange.Type.REMOVED, i, -1));
                }
                for (int i = 0; i < docs.size(); i++) {
                    Integer was = oldIndex.get(docs.get(i).getId());
                    if (was == null) changes.add(new DocumentChange((QueryDocumentSnapshot) docs.get(i), DocumentChange.Type.ADDED, -1, i));
                    else if (!Objects.equals(last.get(was).data, docs.get(i).data)) changes.add(new DocumentChange((QueryDocumentSnapshot) docs.get(i), DocumentChange.Type.MODIFIED, was, i));
                }
                if (last != null && changes.isEmpty()) return;
                last = docs;
                QuerySnapshot snapshot = new QuerySnapshot(Query.this, docs, changes);
                deliver(() -> listener.onEvent(snapshot, null));
            }
        });
    }

    /** The matching documents, in query order. */
    List<DocumentSnapshot> run() {
        List<DocumentSnapshot> docs = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : firestore.children(collectionPath).entrySet()) {
            DocumentSnapshot doc = new QueryDocumentSnapshot(new DocumentReference(firestore, collectionPath + "/" + e.getKey()), e.getValue());
            boolean match = orderFields.stream().allMatch(doc::contains); // orderBy leaves out documents without the field
            for (Object[] f : filters) {
                @SuppressWarnings("unchecked") BiPredicate<Object, Object> test = (BiPredicate<Object, Object>) f[1];
                match &= doc.contains((String) f[0]) && test.test(doc.get((String) f[0]), f[2]);
            }
            if (match) docs.add(doc);
        }
        docs.sort(this::compareOrder);
        if (startValues != null) docs.removeIf(d -> { int c = compareToStart(d); return startInclusive ? c < 0 : c <= 0; });
        if (limit >= 0 && docs.size() > limit) docs = new ArrayList<>(limitToLast ? docs.subList(docs.size() - (int) limit, docs.size()) : docs.subList(0, (int) limit));
        return docs;
    }

    /** Compares two documents by the orderBy values, then by id. */
    private int compareOrder(DocumentSnapshot a, DocumentSnapshot b) {
        for (int i = 0; i < orderFields.size(); i++) {
            int c = compareValues(a.get(orderFields.get(i)), b.get(orderFields.get(i)));
            if (c != 0) return orderDirections.get(i) == Direction.DESCENDING ? -c : c;
        }
        return lastDirection() * a.getId().compareTo(b.getId());
    }

    private int compareToStart(DocumentSnapshot d) {
        for (int i = 0; i < startValues.size() && i < orderFields.size(); i++) {
            int c = compareValues(d.get(orderFields.get(i)), startValues.get(i));
            if (c != 0) return orderDirections.get(i) == Direction.DESCENDING ? -c : c;
        }
        return startId == null ? 0 : lastDirection() * d.getId().compareTo(startId);
    }

    private int lastDirection() {
        return !orderDirections.isEmpty() && orderDirections.get(orderDirections.size() - 1) == Direction.DESCENDING ? -1 : 1;
    }

    /** Firestore's type order: null, booleans, numbers, timestamps, strings, references, arrays, maps. */
    static int rank(Object v) {
        Class<?>[] order = {Boolean.class, Number.class, Timestamp.class, String.class, DocumentReference.class, List.class, Map.class};
        for (int i = 0; v != null && i < order.length; i++) if (order[i].isInstance(v)) return i + 1;
        return 0;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compareValues(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb || ra == 0 || ra == 7) return Integer.compare(ra, rb); // maps are not ordered among themselves here
        if (a instanceof Long && b instanceof Long || ra != 2 && ra != 5 && ra != 6) return ((Comparable) a).compareTo(b);
        if (ra == 2) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (ra == 5) return ((DocumentReference) a).getPath().compareTo(((DocumentReference) b).getPath());
        List<?> la = (List<?>) a, lb = (List<?>) b;
        for (int i = 0; i < Math.min(la.size(), lb.size()); i++) {
            int c = compareValues(la.get(i), lb.get(i));
            if (c != 0) return c;
        }
        return Integer.compare(la.size(), lb.size());
    }

    static boolean valueEquals(Object a, Object b) {
        return a instanceof Number || a instanceof List ? rank(a) == rank(b) && compareValues(a, b) == 0 : Objects.equals(a, b);
    }
}
