// Stand-in replacing Firebase's com.google.firebase.firestore.util.CustomClassMapper: beans <-> stored values
// (Map, List, Long, Double, String, Boolean, Timestamp). Reads getters/setters/fields with @PropertyName (Firestore's or the Database's),
// @Exclude, @DocumentId and @ServerTimestamp (also on a property's backing field). Also used by the Database stand-in.
package com.google.firebase.firestore.util;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentId;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.PropertyName;
import com.google.firebase.firestore.ServerTimestamp;

import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public final class CustomClassMapper {
    private static final Map<Class<?>, Bean> BEANS = new ConcurrentHashMap<>();

    private CustomClassMapper() {
    }

    /** Converts a value the app hands in to the stored form. */
    public static Object convertToPlainJavaTypes(Object o) {
        return serialize(o, 0);
    }

    /** Converts a stored value to {@code clazz}; {@code docId} fills a @DocumentId property. */
    @SuppressWarnings("unchecked")
    public static <T> T convertToCustomClass(Object o, Class<T> clazz, String docId) {
        return (T) deserialize(o, clazz, docId);
    }

    private static Object serialize(Object o, int depth) {
        if (depth > 500) throw new IllegalArgumentException("Exceeded maximum depth of 500, which likely indicates there's an object cycle");
        if (o == null || o instanceof String || o instanceof Boolean || o instanceof Timestamp || o instanceof FieldValue || o instanceof DocumentReference) return o;
        if (o instanceof Long || o instanceof Integer || o instanceof Short || o instanceof Byte) return ((Number) o).longValue();
        if (o instanceof Double || o instanceof Float) return ((Number) o).doubleValue();
        if (o instanceof Number) throw new IllegalArgumentException("Numbers of type " + o.getClass().getSimpleName() + " are not supported, please use an int, long, float or double");
        // Firebase throws for a Character and asks for Strings instead; this stub stores its
        // String form.
        if (o instanceof Character || o instanceof Enum) return o instanceof Enum ? ((Enum<?>) o).name() : o.toString();
        if (o instanceof Date) return new Timestamp((Date) o);
        if (o instanceof Map) {
            Map<String, Object> result = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (!(e.getKey() instanceof String)) throw new IllegalArgumentException("Maps with non-string keys are not supported");
                result.put((String) e.getKey(), serialize(e.getValue(), depth + 1));
            }
            return result;
        }
        // Firebase throws when serializing an array and asks for Lists instead; this stub turns an
        // array into a list, as it does a collection.
        if (o instanceof Collection || o.getClass().isArray()) {
            List<Object> result = new ArrayList<>();
            Collection<?> items = o instanceof Collection ? (Collection<?>) o : new ArrayList<>();
            if (o.getClass().isArray()) for (int i = 0; i < Array.getLength(o); i++) result.add(serialize(Array.get(o, i), depth + 1));
            for (Object item : items) result.add(serialize(item, depth + 1));
            return result;
        }
        Bean bean = BEANS.computeIfAbsent(o.getClass(), Bean::new);
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, AccessibleObject> e : bean.getters.entrySet()) {
            if (bean.documentIds.contains(e.getKey())) continue; // the document id is not written
            Object value = access(e.getValue(), o, null, false);
            boolean stamp = value == null && bean.serverTimestamps.contains(e.getKey());
            result.put(e.getKey(), stamp ? FieldValue.serverTimestamp() : serialize(value, depth + 1));
        }
        return result;
    }

    private static Object deserialize(Object o, Type type, String docId) {
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            Class<?> raw = (Class<?>) p.getRawType();
            Type[] args = p.getActualTypeArguments();
            if (o != null && Map.class.isAssignableFrom(raw)) {
                if (!(o instanceof Map)) throw fail(o, type);
                Map<String, Object> result = new HashMap<>();
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) result.put((String) e.getKey(), deserialize(e.getValue(), args[1], null));
                return result;
            }
            if (o != null && Collection.class.isAssignableFrom(raw)) {
                if (!(o instanceof List)) throw fail(o, type);
                // a bean's own list class (Realm's RealmList) is made as itself
                List<Object> result;
                try {
                    result = raw.isAssignableFrom(ArrayList.class) ? new ArrayList<>() : (List<Object>) raw.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw fail(o, type);
                }
                for (Object item : (List<?>) o) result.add(deserialize(item, args[0], null));
                return result;
            }
            return deserialize(o, raw, docId);
        }
        if (type instanceof WildcardType) return deserialize(o, ((WildcardType) type).getUpperBounds()[0], docId);
        if (type instanceof TypeVariable) return deserialize(o, ((TypeVariable<?>) type).getBounds()[0], docId);
        Class<?> c = (Class<?>) type;
        if (o == null || c == Object.class) return o;
        if (c == String.class || c == Boolean.class || c == boolean.class) {
            if (o instanceof String && c == String.class || o instanceof Boolean && c != String.class) return o;
            throw fail(o, c);
        }
        if (c.isPrimitive() || Number.class.isAssignableFrom(c)) {
            if (!(o instanceof Number)) throw fail(o, c);
            Number n = (Number) o;
            if (c == long.class || c == Long.class) return n.longValue();
            // Firebase checks the 32-bit range and throws for a larger value; this stub truncates
            // silently, so a stored 4294967297 reads back as 1.
            if (c == int.class || c == Integer.class) return n.intValue();
            if (c == double.class || c == Double.class) return n.doubleValue();
            if (c == float.class || c == Float.class) return n.floatValue();
            // Firebase throws for short, which it does not deserialize; this stub narrows the
            // number to short.
            if (c == short.class || c == Short.class) return n.shortValue();
            throw fail(o, c);
        }
        if (c == Timestamp.class || c == Date.class) {
            Timestamp t = o instanceof Date ? new Timestamp((Date) o) : o instanceof Timestamp ? (Timestamp) o : null;
            if (t == null) throw fail(o, c);
            return c == Date.class ? t.toDate() : t;
        }
        if (c.isEnum()) {
            for (Object constant : c.getEnumConstants()) if (((Enum<?>) constant).name().equals(o)) return constant;
            throw new IllegalArgumentException("Could not find enum value of " + c.getName() + " for value \"" + o + "\"");
        }
        if (c.isInstance(o)) return o;
        if (!(o instanceof Map) || Map.class.isAssignableFrom(c) || Collection.class.isAssignableFrom(c)) throw fail(o, c);
        Bean bean = BEANS.computeIfAbsent(c, Bean::new);
        Object instance;
        try {
            Constructor<?> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            instance = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Class " + c.getName() + " does not define a no-argument constructor.", e);
        }
        for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
            AccessibleObject setter = bean.setters.get((String) e.getKey());
            // Firebase logs a warning for a stored property with no setter or field, or throws
            // under @ThrowOnExtraProperties; this stub says nothing.
            if (setter == null || bean.documentIds.contains(e.getKey())) continue; // unknown properties are skipped
            Type target = setter instanceof Method ? ((Method) setter).getGenericParameterTypes()[0] : ((Field) setter).getGenericType();
            Object value = deserialize(e.getValue(), target, null);
            if (value != null || !(target instanceof Class && ((Class<?>) target).isPrimitive())) access(setter, instance, value, true);
        }
        for (String name : bean.documentIds) {
            if (docId != null && bean.setters.containsKey(name)) access(bean.setters.get(name), instance, docId, true);
        }
        return instance;
    }

    private static RuntimeException fail(Object o, Type type) {
        return new RuntimeException("Could not deserialize object. Failed to convert value of type " + o.getClass().getName() + " to " + type.getTypeName());
    }

    private static Object access(AccessibleObject member, Object target, Object value, boolean write) {
        try {
            if (member instanceof Method) return write ? ((Method) member).invoke(target, value) : ((Method) member).invoke(target);
            if (write) ((Field) member).set(target, value);
            return write ? null : ((Field) member).get(target);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
        }
    }

    /** The properties of one class, by stored name: getters (and public fields) to write, setters (or fields) to read. */
    private static final class Bean {
        final Map<String, AccessibleObject> getters = new LinkedHashMap<>();
        final Map<String, AccessibleObject> setters = new HashMap<>();
        final Set<String> documentIds = new HashSet<>();
        final Set<String> serverTimestamps = new HashSet<>();
        private final Class<?> clazz;

        Bean(Class<?> clazz) {
            this.clazz = clazz;
            for (Method m : clazz.getMethods()) {
                String bean = beanName(m, m.getName().startsWith("is") ? "is" : "get", 0);
                if (bean == null || m.getName().equals("getClass") || m.getReturnType() == void.class) continue;
                Field f = field(bean, m.getName());
                if (excluded(m, f)) continue;
                String name = name(m, f, bean);
                // Firebase throws when two getters give the same stored name; this stub keeps the
                // first and lets a getter with @PropertyName replace it.
                if (!getters.containsKey(name) || m.isAnnotationPresent(PropertyName.class)) getters.put(name, m);
                flags(name, m, f);
            }
            for (Field f : clazz.getFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers()) || f.isAnnotationPresent(Exclude.class)) continue;
                String name = name(f, null, f.getName());
                getters.putIfAbsent(name, f);
                setters.put(name, f);
                flags(name, f, null);
            }
            for (Class<?> k = clazz; k != null && k != Object.class; k = k.getSuperclass()) {
                for (Method m : k.getDeclaredMethods()) {
                    String bean = beanName(m, "set", 1);
                    Field f = bean == null ? null : field(bean, null);
                    if (bean == null || excluded(m, f)) continue;
                    String name = name(m, f, bean);
                    AccessibleObject getter = getters.get(name), known = setters.get(name);
                    if (known == null || (known instanceof Method && getter instanceof Method && ((Method) getter).getReturnType() == m.getParameterTypes()[0])) {
                        m.setAccessible(true);
                        setters.put(name, m);
                    }
                    flags(name, m, f);
                }
                for (Field f : k.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) || f.isAnnotationPresent(Exclude.class)) continue;
                    String name = name(f, null, f.getName());
                    flags(name, f, null);
                    if (getters.containsKey(name) && !setters.containsKey(name) || f.isAnnotationPresent(DocumentId.class) && !setters.containsKey(name)) {
                        f.setAccessible(true);
                        setters.put(name, f);
                    }
                }
            }
        }

        private void flags(String name, AccessibleObject member, Field f) {
            if (member.isAnnotationPresent(DocumentId.class) || (f != null && f.isAnnotationPresent(DocumentId.class))) documentIds.add(name);
            if (member.isAnnotationPresent(ServerTimestamp.class) || (f != null && f.isAnnotationPresent(ServerTimestamp.class))) serverTimestamps.add(name);
        }

        /** The field backing a property: by its bean name, or (Kotlin "isX") by the getter's name. */
        private Field field(String bean, String getterName) {
            for (Class<?> k = clazz; k != null && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) && (f.getName().equals(bean) || f.getName().equals(getterName))) return f;
                }
            }
            return null;
        }

        private static boolean excluded(Method m, Field f) {
            return m.isAnnotationPresent(Exclude.class) || (f != null && f.isAnnotationPresent(Exclude.class) && !m.isAnnotationPresent(PropertyName.class));
        }

        private static String name(AccessibleObject member, Field f, String bean) {
            PropertyName p = member.getAnnotation(PropertyName.class);
            if (p == null && f != null) p = f.getAnnotation(PropertyName.class);
            if (p != null) return p.value();
            com.google.firebase.database.PropertyName d = member.getAnnotation(com.google.firebase.database.PropertyName.class);
            if (d == null && f != null) d = f.getAnnotation(com.google.firebase.database.PropertyName.class);
            return d != null ? d.value() : bean;
        }

        private static String beanName(Method m, String prefix, int params) {
            String n = m.getName();
            if (!n.startsWith(prefix) || n.length() == prefix.length() || m.getParameterCount() != params || Modifier.isStatic(m.getModifiers()) || m.isBridge() || m.isSynthetic()) return null;
            char[] chars = n.substring(prefix.length()).toCharArray();
            for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) chars[i] = Character.toLowerCase(chars[i]);
            return new String(chars);
        }
    }
}
