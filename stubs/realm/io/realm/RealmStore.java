// Stand-in engine (Realm's native core has no Java class to replace) behind the JVM build's io.realm classes.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.Ignore;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * One in-memory database: a table of stored ("managed") model instances per class, found by
 * reflection on the model's declared fields. Stored objects are the very instances queries
 * return, so setters called on them inside a transaction change the store. All state is guarded
 * by this object's monitor; one Realm at a time holds the write transaction.
 */
final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, Meta> METAS = new ConcurrentHashMap<>();
    /** Live stored object -> its store. Identity based: models override equals. */
    private static final Map<Object, RealmStore> OWNER = Collections.synchronizedMap(new IdentityHashMap<>());
    /** Objects deleted from a store -> that store: still "managed", no longer valid. */
    private static final Map<Object, RealmStore> DELETED = Collections.synchronizedMap(new IdentityHashMap<>());

    private final String name;
    private final Map<Class<?>, Table> tables = new LinkedHashMap<>();
    private final List<Watch> watches = new ArrayList<>();
    private final List<Runnable> afterWrite = new ArrayList<>();
    private Realm writer;
    private Thread writerThread;
    /** Bumped by every write; RealmResults re-run their query when it moved. */
    long version;

    private RealmStore(String name) {
        this.name = name;
    }

    static synchronized RealmStore of(RealmConfiguration config) {
        return STORES.computeIfAbsent(config.getRealmFileName(), RealmStore::new);
    }

    /** The store holding the object, live or deleted; null for an unmanaged object. */
    static RealmStore ownerOf(Object object) {
        RealmStore store = OWNER.get(object);
        return store != null ? store : DELETED.get(object);
    }

    static boolean isLive(Object object) {
        return OWNER.containsKey(object);
    }

    // ---- model metadata ----

    static final class Meta {
        final Class<?> type;
        final List<Field> fields = new ArrayList<>();
        final List<Field> backlinks = new ArrayList<>();
        final Map<String, Field> byName = new HashMap<>();
        final boolean embedded;
        Field primaryKey;

        Meta(Class<?> type) {
            this.type = type;
            RealmClass realmClass = type.getAnnotation(RealmClass.class);
            this.embedded = realmClass != null && realmClass.embedded();
            for (Class<?> k = type; k != null && k != Object.class && k != RealmObject.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                            || f.isAnnotationPresent(Ignore.class) || byName.containsKey(f.getName())) {
                        continue;
                    }
                    f.setAccessible(true);
                    byName.put(f.getName(), f);
                    if (f.isAnnotationPresent(LinkingObjects.class)) {
                        backlinks.add(f);
                    } else {
                        fields.add(f);
                        if (f.isAnnotationPresent(PrimaryKey.class)) {
                            primaryKey = f;
                        }
                    }
                }
            }
        }
    }

    static Meta meta(Class<?> type) {
        return METAS.computeIfAbsent(type, Meta::new);
    }

    /** The model class a link field leads to (single link, RealmList or backlinks), else null. */
    static Class<?> linkTarget(Field f) {
        if (RealmModel.class.isAssignableFrom(f.getType())) {
            return f.getType();
        }
        Type t = f.getGenericType();
        if (List.class.isAssignableFrom(f.getType()) && t instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
            if (arg instanceof Class && RealmModel.class.isAssignableFrom((Class<?>) arg)) {
                return (Class<?>) arg;
            }
        }
        return null;
    }

    /** Throws like Realm when a query names a field the class (or a linked class) lacks. */
    static void checkPath(Class<?> type, String path) {
        Class<?> k = type;
        for (String part : path.split("\\.")) {
            Field f = k == null ? null : meta(k).byName.get(part);
            if (f == null) {
                throw new IllegalArgumentException("Invalid query: field '" + part + "' of '" + path
                        + "' not found in class '" + (k == null ? "?" : k.getSimpleName()) + "'.");
            }
            k = linkTarget(f);
        }
    }

    /** All values at a dotted path; links that are null give none, lists give one per element. */
    static void values(Object object, String[] path, int at, List<Object> out) {
        if (at == path.length) {
            out.add(object);
        } else if (object instanceof List) {
            for (Object element : new ArrayList<>((List<?>) object)) {
                values(element, path, at, out);
            }
        } else if (object != null) {
            values(get(meta(object.getClass()).byName.get(path[at]), object), path, at + 1, out);
        }
    }

    static Object get(Field f, Object object) {
        try {
            return f.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object object, Object value) {
        try {
            f.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Realm models have a no-argument constructor, as Realm requires. */
    private static Object newInstance(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Constructor of " + type.getName() + " failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot instantiate " + type.getName(), e);
        }
    }

    private static Object primaryKeyOf(Meta meta, Object object) {
        Object key = get(meta.primaryKey, object);
        return key instanceof Byte || key instanceof Short || key instanceof Integer
                ? Long.valueOf(((Number) key).longValue()) : key;
    }

    // ---- tables ----

    private static final class Table {
        final ArrayList<Object> rows = new ArrayList<>();
        final Map<Object, Object> byKey = new HashMap<>();
    }

    private Table table(Class<?> type) {
        return tables.computeIfAbsent(type, t -> new Table());
    }

    private boolean mine(Object object) {
        return OWNER.get(object) == this;
    }

    /** Copies an unmanaged graph in, replacing stored objects that have the same primary key. */
    synchronized Object copyIn(Object source, Map<Object, Object> done) {
        if (source == null || mine(source)) {
            return source;
        }
        if (DELETED.containsKey(source)) {
            throw new IllegalArgumentException("Object is no longer valid to operate on. Was it deleted?");
        }
        Object target = done.get(source);
        if (target != null) {
            return target;
        }
        Meta meta = meta(source.getClass());
        target = meta.primaryKey == null ? null : table(meta.type).byKey.get(primaryKeyOf(meta, source));
        boolean fresh = target == null;
        if (fresh) {
            target = newInstance(meta.type);
        }
        done.put(source, target);
        for (Field f : meta.fields) {
            set(f, target, convert(f, get(f, target), get(f, source), done, true));
        }
        if (fresh) {
            register(meta, target);
        }
        version++;
        return target;
    }

    /** A detached deep copy of a stored graph (backlink fields stay as the constructor left them). */
    synchronized Object copyOut(Object source, Map<Object, Object> done) {
        if (source == null) {
            return null;
        }
        Object copy = done.get(source);
        if (copy == null) {
            Meta meta = meta(source.getClass());
            copy = newInstance(meta.type);
            done.put(source, copy);
            for (Field f : meta.fields) {
                set(f, copy, convert(f, get(f, copy), get(f, source), done, false));
            }
        }
        return copy;
    }

    private Object convert(Field f, Object current, Object value, Map<Object, Object> done, boolean in) {
        if (value instanceof RealmModel) {
            return in ? copyIn(value, done) : copyOut(value, done);
        }
        if (value instanceof List && f.getType().isAssignableFrom(RealmList.class)) {
            boolean models = linkTarget(f) != null;
            List<Object> items = new ArrayList<>((List<?>) value);
            // A stored object keeps its list instance, so references to it see the new contents.
            @SuppressWarnings("unchecked")
            RealmList<Object> list = in && current instanceof RealmList ? (RealmList<Object>) current : new RealmList<>();
            list.clear();
            for (Object item : items) {
                if (item instanceof RealmModel) {
                    list.add(in ? copyIn(item, done) : copyOut(item, done));
                } else if (item != null || !models) { // a list of models holds no nulls
                    list.add(item);
                }
            }
            return list;
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        return value;
    }

    private void register(Meta meta, Object object) {
        if (!meta.embedded) {
            Table table = table(meta.type);
            table.rows.add(object);
            if (meta.primaryKey != null) {
                table.byKey.put(primaryKeyOf(meta, object), object);
            }
        }
        OWNER.put(object, this);
        for (Field f : meta.backlinks) {
            set(f, object, backlinks(object, f));
        }
    }

    private RealmResults<Object> backlinks(Object target, Field f) {
        @SuppressWarnings("unchecked")
        Class<Object> source = (Class<Object>) linkTarget(f);
        Field link = source == null ? null : meta(source).byName.get(f.getAnnotation(LinkingObjects.class).value());
        if (link == null) {
            throw new IllegalStateException("Bad @LinkingObjects on " + f);
        }
        return new RealmResults<>(this, null, () -> {
            synchronized (this) {
                List<Object> out = new ArrayList<>();
                Table table = tables.get(source);
                if (table != null && mine(target)) {
                    for (Object row : table.rows) {
                        Object value = get(link, row);
                        if (value == target || (value instanceof List && containsSame((List<?>) value, target))) {
                            out.add(row);
                        }
                    }
                }
                return out;
            }
        });
    }

    private static boolean containsSame(List<?> list, Object object) {
        for (Object element : list) {
            if (element == object) {
                return true;
            }
        }
        return false;
    }

    synchronized void delete(Object object) {
        if (!mine(object)) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Was it deleted already?");
        }
        checkWriter();
        Meta meta = meta(object.getClass());
        Table table = tables.get(meta.type);
        if (table != null) {
            table.rows.removeIf(row -> row == object);
            if (meta.primaryKey != null) {
                table.byKey.remove(primaryKeyOf(meta, object), object);
            }
        }
        // Only this object leaves OWNER, so embedded objects held in its fields stay live in this
        // store, whereas Realm deletes an embedded object together with its parent.
        OWNER.remove(object);
        DELETED.put(object, this);
        version++;
    }

    synchronized void deleteAll() {
        synchronized (OWNER) { // every stored object, embedded ones (which have no table) too
            for (Map.Entry<Object, RealmStore> entry : OWNER.entrySet()) {
                if (entry.getValue() == this) {
                    DELETED.put(entry.getKey(), this);
                }
            }
            OWNER.values().removeIf(store -> store == this);
        }
        tables.clear();
        version++;
    }

    /** The stored objects of a class that pass the condition, then the sorts and limits in call order. */
    synchronized <E> List<E> find(Class<E> type, Predicate<Object> condition, List<Object[]> steps) {
        List<E> out = new ArrayList<>();
        Table table = tables.get(type);
        if (table != null) {
            for (Object row : table.rows) {
                if (condition.test(row)) {
                    out.add(type.cast(row));
                }
            }
        }
        for (Object[] step : steps) {
            if (step[0] instanceof Long) {
                long limit = (Long) step[0];
                if (out.size() > limit) {
                    out = new ArrayList<>(out.subList(0, (int) limit));
                }
            } else {
                String[] path = ((String) step[0]).split("\\.");
                Comparator<E> order = (a, b) -> compare(first(a, path), first(b, path));
                out.sort(step[1] == Sort.DESCENDING ? order.reversed() : order);
            }
        }
        return out;
    }

    private static Object first(Object object, String[] path) {
        List<Object> values = new ArrayList<>();
        values(object, path, 0, values);
        return values.isEmpty() ? null : values.get(0);
    }

    /** Realm's value order: null first, numbers by value, then the natural order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            boolean whole = !(a instanceof Float || a instanceof Double || b instanceof Float || b instanceof Double);
            return whole ? Long.compare(((Number) a).longValue(), ((Number) b).longValue())
                    : Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable) a).compareTo(b);
        }
        return 0;
    }

    // ---- transactions ----

    synchronized void beginWrite(Realm realm) {
        if (writer == realm) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + name);
        }
        while (writer != null) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException("Interrupted while waiting for the write transaction", e);
            }
        }
        writer = realm;
        writerThread = Thread.currentThread();
    }

    synchronized boolean isWriter(Realm realm) {
        return writer == realm;
    }

    synchronized void checkWriter() {
        if (writer == null || writerThread != Thread.currentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    /**
     * Ends the write transaction of realm. There is no rollback: a cancelled transaction keeps what
     * it wrote. Listeners and writes queued by executeTransactionAsync run afterwards.
     */
    void endWrite(Realm realm) {
        List<Runnable> queued;
        synchronized (this) {
            if (writer != realm) {
                throw new IllegalStateException("Not in a write transaction.");
            }
            settle();
            version++;
            writer = null;
            writerThread = null;
            queued = new ArrayList<>(afterWrite);
            afterWrite.clear();
            notifyAll();
        }
        notifyWatchers();
        for (Runnable task : queued) {
            task.run();
        }
    }

    /** Runs a write now, or after the write transaction this thread already holds. */
    void whenWritable(Runnable task) {
        synchronized (this) {
            if (writer != null && writerThread == Thread.currentThread()) {
                afterWrite.add(task);
                return;
            }
        }
        task.run();
    }

    /**
     * What Realm does as objects are written: links to deleted objects become null or leave their
     * lists, unmanaged models set into stored objects are copied in, keys are indexed again.
     */
    private void settle() {
        Map<Object, Object> done = new IdentityHashMap<>();
        for (Table table : new ArrayList<>(tables.values())) {
            for (Object row : new ArrayList<>(table.rows)) {
                Meta meta = meta(row.getClass());
                for (Field f : meta.fields) {
                    Object value = get(f, row);
                    // Realm nulls a link to a deleted object at once, and copies an unmanaged
                    // model in as soon as a managed setter receives it; here the plain field keeps
                    // either one until this pass at the end of the transaction, so reads inside
                    // the transaction still see the deleted or unmanaged instance.
                    if (value instanceof RealmModel && !mine(value)) {
                        set(f, row, DELETED.containsKey(value) ? null : copyIn(value, done));
                    } else if (value instanceof List && linkTarget(f) != null) {
                        @SuppressWarnings("unchecked")
                        List<Object> list = (List<Object>) value;
                        for (int i = list.size() - 1; i >= 0; i--) {
                            Object element = list.get(i);
                            if (element == null || DELETED.containsKey(element)) {
                                list.remove(i);
                            } else if (element instanceof RealmModel && !mine(element)) {
                                list.set(i, copyIn(element, done));
                            }
                        }
                    }
                }
            }
        }
        // Realm throws when a managed object's primary key is changed; here any new key value is
        // simply indexed again at commit, and of two rows with the same key the later one in table
        // order wins.
        for (Map.Entry<Class<?>, Table> entry : tables.entrySet()) {
            Meta meta = meta(entry.getKey());
            if (meta.primaryKey != null) {
                entry.getValue().byKey.clear();
                for (Object row : entry.getValue().rows) {
                    entry.getValue().byKey.put(primaryKeyOf(meta, row), row);
                }
            }
        }
    }

    /** Called when a Realm instance closes for good. */
    void closed(Realm realm) {
        synchronized (this) {
            watches.removeIf(w -> w.target instanceof RealmResults && ((RealmResults<?>) w.target).realm == realm);
        }
        if (isWriter(realm)) {
            endWrite(realm);
        }
    }

    // ---- change listeners ----

    synchronized void watch(Object target, Object listener) {
        for (Watch w : watches) {
            if (w.target == target && w.listener == listener) {
                return;
            }
        }
        watches.add(new Watch(target, listener));
    }

    synchronized void unwatch(Object target) {
        watches.removeIf(w -> w.target == target);
    }

    private void notifyWatchers() {
        List<Watch> current;
        synchronized (this) {
            current = new ArrayList<>(watches);
        }
        for (Watch w : current) {
            w.check();
        }
    }

    /** A listener with the state it last saw; it is called when that state differs after a commit. */
    private final class Watch {
        final Object target;
        final Object listener;
        final Looper looper;
        Object seen;

        Watch(Object target, Object listener) {
            this.target = target;
            this.listener = listener;
            Looper current = null;
            try {
                // Realm refuses to add a listener on a thread without a Looper; here a null from
                // myLooper is accepted too, and such a listener runs on the committing thread.
                current = Looper.myLooper();
            } catch (Throwable noAndroid) {
                // plain JVM without the Android runtime: listeners run on the committing thread
            }
            this.looper = current;
            this.seen = state();
        }

        private Object state() {
            if (target instanceof RealmResults) {
                List<Object> rows = new ArrayList<>();
                for (Object row : (RealmResults<?>) target) {
                    rows.add(state(row, 1));
                }
                return rows;
            }
            return state(target, 2);
        }

        private Object state(Object object, int depth) {
            if (object instanceof RealmModel) {
                if (depth < 0) {
                    return System.identityHashCode(object);
                }
                List<Object> out = new ArrayList<>();
                out.add(System.identityHashCode(object));
                for (Field f : meta(object.getClass()).fields) {
                    out.add(state(get(f, object), depth - 1));
                }
                return out;
            }
            if (object instanceof List) {
                List<Object> out = new ArrayList<>();
                for (Object element : (List<?>) object) {
                    out.add(state(element, depth));
                }
                return out;
            }
            return object instanceof byte[] ? Arrays.toString((byte[]) object) : object;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        void check() {
            final boolean deleted;
            synchronized (RealmStore.this) {
                if (!watches.contains(this)) {
                    return;
                }
                if (target instanceof RealmResults && !((RealmResults<?>) target).isValid()) {
                    watches.remove(this);
                    return;
                }
                deleted = !(target instanceof RealmResults) && !mine(target);
                Object now = deleted ? null : state();
                if (!deleted && Objects.equals(now, seen)) {
                    return;
                }
                seen = now;
                if (deleted) {
                    watches.remove(this);
                }
            }
            Runnable call = () -> {
                synchronized (RealmStore.this) {
                    if (!deleted && !watches.contains(this)) {
                        return; // removed before a posted call ran
                    }
                }
                // Realm's ObjectChangeSet also names the changed fields; the one built here
                // answers only whether the object was deleted.
                if (listener instanceof RealmObjectChangeListener) {
                    ((RealmObjectChangeListener) listener).onChange((RealmModel) target, () -> deleted);
                } else {
                    ((RealmChangeListener) listener).onChange(target);
                }
            };
            if (looper == null || looper.getThread() == Thread.currentThread()) {
                call.run();
            } else {
                new Handler(looper).post(call); // like Realm: on the thread that added the listener
            }
        }
    }
}
