// Stand-in replacing Realm Java's io.realm.RealmQuery for the JVM build.
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Conditions on the fields of one model class, by Java field name or dotted path through links
 * (a path through a list matches when any element does). Conditions in a row are ANDed, or() and
 * groups work as in Realm (AND binds tighter than OR), and sort/limit apply in the order called.
 * Each method changes this query and returns it.
 */
public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    /** Open groups, innermost first; a group is a list of OR terms, a term a list of ANDed conditions. */
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();
    private final List<Object[]> steps = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.push(newGroup());
    }

    private static List<List<Predicate<Object>>> newGroup() {
        List<List<Predicate<Object>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        return group;
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        List<List<Predicate<Object>>> group = groups.peek();
        group.get(group.size() - 1).add(condition);
        return this;
    }

    /** A condition that holds when any value at the path passes the test. */
    private RealmQuery<E> where(String fieldName, Predicate<Object> test) {
        RealmStore.checkPath(clazz, fieldName);
        String[] path = fieldName.split("\\.");
        return add(object -> {
            List<Object> values = new ArrayList<>();
            RealmStore.values(object, path, 0, values);
            for (Object value : values) {
                if (test.test(value)) {
                    return true;
                }
            }
            return false;
        });
    }

    private static Predicate<Object> combine(List<List<Predicate<Object>>> group) {
        List<List<Predicate<Object>>> terms = new ArrayList<>();
        for (List<Predicate<Object>> term : group) {
            if (!term.isEmpty()) { // a dangling or() adds nothing
                terms.add(new ArrayList<>(term));
            }
        }
        return object -> {
            for (List<Predicate<Object>> term : terms) {
                if (term.stream().allMatch(condition -> condition.test(object))) {
                    return true;
                }
            }
            return terms.isEmpty();
        };
    }

    /** The whole condition as it stands, closing groups left open. */
    private Predicate<Object> condition() {
        Predicate<Object> inner = null;
        for (List<List<Predicate<Object>>> group : groups) {
            List<List<Predicate<Object>>> copy = new ArrayList<>();
            for (List<Predicate<Object>> term : group) {
                copy.add(new ArrayList<>(term));
            }
            if (inner != null) {
                copy.get(copy.size() - 1).add(inner);
            }
            inner = combine(copy);
        }
        return inner;
    }

    static boolean same(Object a, Object b, Case casing) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number) {
            return RealmStore.compare(a, b) == 0;
        }
        if (a instanceof String && b instanceof String && casing == Case.INSENSITIVE) {
            return ((String) a).equalsIgnoreCase((String) b);
        }
        if (a instanceof byte[] && b instanceof byte[]) {
            return Arrays.equals((byte[]) a, (byte[]) b);
        }
        return a.equals(b);
    }

    private RealmQuery<E> equal(String fieldName, Object value, Case casing) {
        return where(fieldName, v -> same(v, value, casing));
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return equal(fieldName, value, casing);
    }

    public RealmQuery<E> equalTo(String fieldName, Byte value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, byte[] value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Short value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Double value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Float value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Date value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return where(fieldName, v -> !same(v, value, Case.SENSITIVE));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Long value) {
        return where(fieldName, v -> !same(v, value, Case.SENSITIVE));
    }

    /** Matches a value equal to one of the given ones; an empty array matches nothing. */
    public RealmQuery<E> in(String fieldName, Long[] values) {
        return where(fieldName, v -> Arrays.stream(values).anyMatch(value -> same(v, value, Case.SENSITIVE)));
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        return where(fieldName, v -> Arrays.stream(values).anyMatch(value -> same(v, value, Case.SENSITIVE)));
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        if (value == null) {
            throw new IllegalArgumentException("Non-null 'value' required");
        }
        String part = casing == Case.INSENSITIVE ? value.toLowerCase(Locale.ROOT) : value;
        return where(fieldName, v -> v instanceof String
                && (casing == Case.INSENSITIVE ? ((String) v).toLowerCase(Locale.ROOT) : (String) v).contains(part));
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return where(fieldName, v -> v != null);
    }

    /** A list, string or binary field that holds something. */
    public RealmQuery<E> isNotEmpty(String fieldName) {
        return where(fieldName, v -> v instanceof List ? !((List<?>) v).isEmpty()
                : v instanceof String ? !((String) v).isEmpty() : v instanceof byte[] && ((byte[]) v).length > 0);
    }

    private RealmQuery<E> compared(String fieldName, long value, int low, int high) {
        return where(fieldName, v -> {
            int order = v == null ? 0 : RealmStore.compare(v, value);
            return v != null && order >= low && order <= high;
        });
    }

    public RealmQuery<E> lessThan(String fieldName, int value) {
        return compared(fieldName, value, Integer.MIN_VALUE, -1);
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return compared(fieldName, value, Integer.MIN_VALUE, -1);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, int value) {
        return compared(fieldName, value, Integer.MIN_VALUE, 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, long value) {
        return compared(fieldName, value, Integer.MIN_VALUE, 0);
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        return compared(fieldName, value, 1, Integer.MAX_VALUE);
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return compared(fieldName, value, 1, Integer.MAX_VALUE);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, int value) {
        return compared(fieldName, value, 0, Integer.MAX_VALUE);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, long value) {
        return compared(fieldName, value, 0, Integer.MAX_VALUE);
    }

    public RealmQuery<E> beginGroup() {
        groups.push(newGroup());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new UnsupportedOperationException("endGroup() called without a matching beginGroup()");
        }
        return add(combine(groups.pop()));
    }

    public RealmQuery<E> or() {
        groups.peek().add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        RealmStore.checkPath(clazz, fieldName);
        steps.add(new Object[]{fieldName, sortOrder});
        return this;
    }

    public RealmQuery<E> limit(long limit) {
        if (limit < 1) {
            throw new IllegalArgumentException("Only positive numbers above 0 are allowed. Yours was: " + limit);
        }
        steps.add(new Object[]{limit});
        return this;
    }

    private List<E> run(Predicate<Object> condition, List<Object[]> steps) {
        return realm.store.find(clazz, condition, steps);
    }

    public long count() {
        realm.checkOpen();
        return run(condition(), steps).size();
    }

    /** Live results: the query runs again whenever the store has changed since it last ran. */
    public RealmResults<E> findAll() {
        realm.checkOpen();
        Predicate<Object> condition = condition();
        List<Object[]> frozenSteps = new ArrayList<>(steps);
        // Realm results on another thread pick up a commit only when that thread's Looper
        // refreshes its instance; these rerun on the next access from any thread once the store
        // has changed.
        return new RealmResults<>(realm.store, realm, () -> run(condition, frozenSteps));
    }

    public E findFirst() {
        realm.checkOpen();
        List<E> rows = run(condition(), steps);
        return rows.isEmpty() ? null : rows.get(0);
    }
}
