// Stand-in replacing moshi-jsonapi's moe.banana.jsonapi2.ResourceAdapterFactory (the library is not served here).
package moe.banana.jsonapi2;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okio.BufferedSink;

/**
 * Moshi factory reading and writing JSON:API 1.0 documents of the registered Resource classes:
 * Document/ObjectDocument/ArrayDocument (and their subclasses), the registered resources
 * themselves, and JsonBuffer.
 * <p>
 * A document is read into a plain Document, ObjectDocument or ArrayDocument: an ArrayDocument when
 * an ArrayDocument (subclass) is asked for, an ObjectDocument when an ObjectDocument (subclass) is
 * asked for, else by the shape of "data" (array, object or null, absent). Subclasses such as the
 * app's response wrappers are built from these by their copy constructors.
 */
public final class ResourceAdapterFactory implements JsonAdapter.Factory {

    private final Map<String, Class<? extends Resource>> types;
    private final Class<? extends Resource> fallback;
    private final Map<Class<?>, List<Binding>> bindings = new ConcurrentHashMap<>();

    private ResourceAdapterFactory(Map<String, Class<? extends Resource>> types,
            Class<? extends Resource> fallback) {
        this.types = types;
        this.fallback = fallback;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final Map<String, Class<? extends Resource>> types = new LinkedHashMap<>();
        private Class<? extends Resource> fallback;

        private Builder() {
        }

        /** Registers resource classes, each annotated with @JsonApi(type = ...). */
        @SafeVarargs
        public final Builder add(Class<? extends Resource>... classes) {
            for (Class<? extends Resource> c : classes) {
                JsonApi api = c.getAnnotation(JsonApi.class);
                if (api == null) {
                    throw new IllegalArgumentException(c.getName() + " has no @JsonApi annotation");
                }
                if (JsonApi.FALLBACK.equals(api.type())) {
                    fallback = c;
                } else if (types.containsKey(api.type())) {
                    throw new IllegalArgumentException("Type \"" + api.type() + "\" is registered twice: "
                            + types.get(api.type()).getName() + " and " + c.getName());
                } else {
                    types.put(api.type(), c);
                }
            }
            return this;
        }

        public ResourceAdapterFactory build() {
            return new ResourceAdapterFactory(new LinkedHashMap<>(types), fallback);
        }
    }

    /** The @JsonApi type of a class or its nearest annotated superclass (null for none or FALLBACK). */
    static String typeOf(Class<?> c) {
        for (; c != null; c = c.getSuperclass()) {
            JsonApi api = c.getAnnotation(JsonApi.class);
            if (api != null) return JsonApi.FALLBACK.equals(api.type()) ? null : api.type();
        }
        return null;
    }

    @Override
    public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
        if (!annotations.isEmpty()) return null;
        Class<?> raw = Types.getRawType(type);
        if (raw == JsonBuffer.class) return new JsonBufferAdapter();
        if (Document.class.isAssignableFrom(raw)) return new DocumentAdapter(moshi, raw).nullSafe();
        if (raw == Resource.class || raw == ResourceIdentifier.class
                || types.containsValue(raw) || raw == fallback) {
            return new ResourceAdapter(moshi, raw).nullSafe();
        }
        return null;
    }

    // ---- reading ----------------------------------------------------------------------------

    Document readDocument(Moshi moshi, JsonReader reader, Class<?> wanted) throws IOException {
        List<Object> data = null;          // null: no "data" member
        boolean dataIsArray = false;
        List<Resource> included = new ArrayList<>();
        List<Error> errors = new ArrayList<>();
        JsonBuffer<Object> meta = null;
        JsonBuffer<Object> links = null;
        JsonAdapter<Error> errorAdapter = moshi.adapter(Error.class);

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "data":
                    data = new ArrayList<>();
                    JsonReader.Token token = reader.peek();
                    if (token == JsonReader.Token.BEGIN_ARRAY) {
                        dataIsArray = true;
                        reader.beginArray();
                        while (reader.hasNext()) addIfNotNull(data, readResource(moshi, reader, null));
                        reader.endArray();
                    } else if (token == JsonReader.Token.NULL) {
                        reader.nextNull();
                    } else {
                        addIfNotNull(data, readResource(moshi, reader, null));
                    }
                    break;
                case "included":
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ResourceIdentifier r = readResource(moshi, reader, null);
                        if (r instanceof Resource) included.add((Resource) r);
                    }
                    reader.endArray();
                    break;
                case "errors":
                    reader.beginArray();
                    while (reader.hasNext()) errors.add(errorAdapter.fromJson(reader));
                    reader.endArray();
                    break;
                case "meta":
                    meta = readBuffer(reader);
                    break;
                case "links":
                    links = readBuffer(reader);
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();

        Document document;
        if (ArrayDocument.class.isAssignableFrom(wanted)
                || (!ObjectDocument.class.isAssignableFrom(wanted) && dataIsArray)) {
            ArrayDocument<ResourceIdentifier> array = new ArrayDocument<>();
            if (data != null) for (Object r : data) array.add((ResourceIdentifier) r);
            document = array;
        } else if (ObjectDocument.class.isAssignableFrom(wanted) || data != null) {
            if (dataIsArray) throw new JsonDataException("Expected an object as \"data\" but was an array");
            ObjectDocument<ResourceIdentifier> object = new ObjectDocument<>();
            if (data != null && !data.isEmpty()) object.set((ResourceIdentifier) data.get(0));
            document = object;
        } else {
            document = new Document();
        }
        for (Resource r : included) document.include(r);
        for (Error e : errors) document.addError(e);
        document.setMeta(meta);
        document.setLinks(links);
        return document;
    }

    private static void addIfNotNull(List<Object> list, Object o) {
        if (o != null) list.add(o);
    }

    static JsonBuffer<Object> readBuffer(JsonReader reader) throws IOException {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull();
        return new JsonBuffer<>(reader.nextSource().readUtf8());
    }

    /**
     * Reads one resource object. Its class is chosen by "type"; a type that no registered class
     * (nor a FALLBACK class) takes is skipped and gives null. An object without "type" and
     * "attributes" read where a registered class is expected (hint) is taken as that class with
     * its attributes inline (a plain nested object).
     */
    ResourceIdentifier readResource(Moshi moshi, JsonReader reader, Class<?> hint) throws IOException {
        String type = null;
        boolean hasAttributes = false;
        JsonReader peek = reader.peekJson();
        peek.beginObject();
        while (peek.hasNext()) {
            String name = peek.nextName();
            if (name.equals("type") && peek.peek() == JsonReader.Token.STRING) {
                type = peek.nextString();
            } else {
                hasAttributes |= name.equals("attributes");
                peek.skipValue();
            }
        }
        boolean flat = type == null && !hasAttributes && hint != null && types.containsValue(hint);
        Class<?> cls = flat ? hint : type == null ? null : types.get(type);
        if (cls == null && type != null) cls = fallback;
        if (cls == null) {
            reader.skipValue();
            return null;
        }
        ResourceIdentifier result = (ResourceIdentifier) newInstance(cls);
        List<Binding> fields = bindings(moshi, cls);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("type") && !flat) {
                result.setType(reader.nextString());
            } else if (name.equals("id")) {
                result.setId(reader.peek() == JsonReader.Token.NULL ? reader.<String>nextNull() : reader.nextString());
            } else if (name.equals("attributes") && !flat && reader.peek() == JsonReader.Token.BEGIN_OBJECT) {
                reader.beginObject();
                while (reader.hasNext()) readAttribute(moshi, reader, fields, reader.nextName(), result);
                reader.endObject();
            } else if (name.equals("relationships") && reader.peek() == JsonReader.Token.BEGIN_OBJECT) {
                reader.beginObject();
                while (reader.hasNext()) readRelationship(reader, fields, reader.nextName(), result);
                reader.endObject();
            } else if (flat) {
                readAttribute(moshi, reader, fields, name, result);
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return result;
    }

    private static void readAttribute(Moshi moshi, JsonReader reader, List<Binding> fields, String name,
            Object target) throws IOException {
        Binding b = find(fields, name, Binding.ATTRIBUTE);
        if (b == null) {
            reader.skipValue();
        } else if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
            if (!b.field.getType().isPrimitive()) b.set(target, null);
        } else {
            b.set(target, b.adapter(moshi).fromJson(reader));
        }
    }

    /** {name: {"data": identifier | [identifiers] | null, "links": .., "meta": ..}} into a HasOne/HasMany field. */
    private static void readRelationship(JsonReader reader, List<Binding> fields, String name, Object target)
            throws IOException {
        Binding b = find(fields, name, Binding.HAS_ONE);
        if (b == null) b = find(fields, name, Binding.HAS_MANY);
        if (b == null || reader.peek() != JsonReader.Token.BEGIN_OBJECT) {
            reader.skipValue();
            return;
        }
        reader.beginObject();
        while (reader.hasNext()) {
            if (!reader.nextName().equals("data")) {
                reader.skipValue();
            } else if (b.kind == Binding.HAS_ONE) {
                b.set(target, new HasOne<>(readIdentifier(reader)));
            } else {
                HasMany<ResourceIdentifier> many = new HasMany<>();
                if (reader.peek() == JsonReader.Token.NULL) {
                    reader.nextNull();
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ResourceIdentifier id = readIdentifier(reader);
                        if (id != null) many.add(id);
                    }
                    reader.endArray();
                }
                b.set(target, many);
            }
        }
        reader.endObject();
    }

    private static ResourceIdentifier readIdentifier(JsonReader reader) throws IOException {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull();
        ResourceIdentifier id = new ResourceIdentifier();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("type")) id.setType(reader.nextString());
            else if (name.equals("id")) id.setId(reader.nextString());
            else reader.skipValue();
        }
        reader.endObject();
        return id;
    }

    private static <T> T newInstance(Class<T> cls) {
        try {
            Constructor<T> c = cls.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(cls.getName() + " needs a no-argument constructor", e);
        }
    }

    // ---- writing ----------------------------------------------------------------------------

    void writeDocument(Moshi moshi, JsonWriter writer, Document document) throws IOException {
        writer.beginObject();
        if (document instanceof ArrayDocument) {
            writer.name("data").beginArray();
            for (Object r : (ArrayDocument<?>) document) writeResource(moshi, writer, (ResourceIdentifier) r);
            writer.endArray();
        } else if (document instanceof ObjectDocument) {
            writer.name("data");
            writeResource(moshi, writer, ((ObjectDocument<?>) document).get());
        }
        if (!document.getIncluded().isEmpty()) {
            writer.name("included").beginArray();
            for (Resource r : document.getIncluded()) writeResource(moshi, writer, r);
            writer.endArray();
        }
        if (!document.getErrors().isEmpty()) {
            writer.name("errors");
            moshi.adapter(Types.newParameterizedType(List.class, Error.class)).toJson(writer, document.getErrors());
        }
        writeBuffer(writer, "meta", document.getMeta());
        writeBuffer(writer, "links", document.getLinks());
        writer.endObject();
    }

    private static void writeBuffer(JsonWriter writer, String name, JsonBuffer<?> buffer) throws IOException {
        if (buffer == null) return;
        writer.name(name);
        try (BufferedSink sink = writer.valueSink()) {
            sink.writeUtf8(buffer.toString());
        }
    }

    /** Writes {type, id, attributes, relationships}; a null resource is written as null. */
    void writeResource(Moshi moshi, JsonWriter writer, ResourceIdentifier r) throws IOException {
        if (r == null) {
            writeNull(writer);
            return;
        }
        writer.beginObject();
        writer.name("type").value(r.getType());
        if (r.getId() != null) writer.name("id").value(r.getId());
        if (r instanceof Resource) {
            List<Binding> fields = bindings(moshi, r.getClass());
            boolean open = false;
            for (Binding b : fields) {
                Object value = b.get(r);
                if (b.kind != Binding.ATTRIBUTE || value == null) continue;
                if (!open) writer.name("attributes").beginObject();
                open = true;
                writer.name(b.name);
                b.adapter(moshi).toJson(writer, value);
            }
            if (open) writer.endObject();
            open = false;
            for (Binding b : fields) {
                Object value = b.get(r);
                if (b.kind == Binding.ATTRIBUTE || value == null) continue;
                if (!open) writer.name("relationships").beginObject();
                open = true;
                writer.name(b.name).beginObject().name("data");
                if (value instanceof HasOne) {
                    writeIdentifier(writer, ((HasOne<?>) value).getLinkage());
                } else {
                    writer.beginArray();
                    for (ResourceIdentifier id : ((HasMany<?>) value).getLinkage()) writeIdentifier(writer, id);
                    writer.endArray();
                }
                writer.endObject();
            }
            if (open) writer.endObject();
        }
        writer.endObject();
    }

    private static void writeIdentifier(JsonWriter writer, ResourceIdentifier id) throws IOException {
        if (id == null) {
            writeNull(writer);
            return;
        }
        writer.beginObject().name("type").value(id.getType()).name("id").value(id.getId()).endObject();
    }

    private static void writeNull(JsonWriter writer) throws IOException {
        boolean serializeNulls = writer.getSerializeNulls();
        writer.setSerializeNulls(true);
        writer.nullValue();
        writer.setSerializeNulls(serializeNulls);
    }

    // ---- field bindings ---------------------------------------------------------------------

    /** One field of a resource class: an attribute, a HasOne or a HasMany, under its JSON name. */
    private static final class Binding {
        static final int ATTRIBUTE = 0, HAS_ONE = 1, HAS_MANY = 2;
        final Field field;
        final String name;
        final int kind;
        private JsonAdapter<Object> adapter;

        Binding(Field field, String name, int kind) {
            this.field = field;
            this.name = name;
            this.kind = kind;
        }

        JsonAdapter<Object> adapter(Moshi moshi) {
            if (adapter == null) adapter = moshi.adapter(field.getGenericType());
            return adapter;
        }

        Object get(Object target) {
            try {
                return field.get(target);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }

        void set(Object target, Object value) {
            try {
                field.set(target, value);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static Binding find(List<Binding> fields, String name, int kind) {
        for (Binding b : fields) if (b.kind == kind && b.name.equals(name)) return b;
        return null;
    }

    /** The instance fields declared from cls up to (not including) Resource, subclass first. */
    private List<Binding> bindings(Moshi moshi, Class<?> cls) {
        List<Binding> list = bindings.get(cls);
        if (list != null) return list;
        list = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != Resource.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) continue;
                Json json = f.getAnnotation(Json.class);
                if (json != null && json.ignore()) continue;
                String name = json != null && !Json.UNSET_NAME.equals(json.name()) ? json.name() : f.getName();
                if (find(list, name, Binding.ATTRIBUTE) != null || find(list, name, Binding.HAS_ONE) != null
                        || find(list, name, Binding.HAS_MANY) != null) continue; // subclass field wins
                int kind = HasOne.class.isAssignableFrom(f.getType()) ? Binding.HAS_ONE
                        : HasMany.class.isAssignableFrom(f.getType()) ? Binding.HAS_MANY : Binding.ATTRIBUTE;
                f.setAccessible(true);
                list.add(new Binding(f, name, kind));
            }
        }
        bindings.put(cls, list);
        return list;
    }

    // ---- adapters ---------------------------------------------------------------------------

    private final class DocumentAdapter extends JsonAdapter<Document> {
        private final Moshi moshi;
        private final Class<?> wanted;

        DocumentAdapter(Moshi moshi, Class<?> wanted) {
            this.moshi = moshi;
            this.wanted = wanted;
        }

        @Override
        public Document fromJson(JsonReader reader) throws IOException {
            return readDocument(moshi, reader, wanted);
        }

        @Override
        public void toJson(JsonWriter writer, Document value) throws IOException {
            writeDocument(moshi, writer, value);
        }
    }

    /** A single resource object (not a document); the resource gets no document. */
    private final class ResourceAdapter extends JsonAdapter<ResourceIdentifier> {
        private final Moshi moshi;
        private final Class<?> wanted;

        ResourceAdapter(Moshi moshi, Class<?> wanted) {
            this.moshi = moshi;
            this.wanted = wanted;
        }

        @Override
        public ResourceIdentifier fromJson(JsonReader reader) throws IOException {
            ResourceIdentifier r = readResource(moshi, reader, wanted);
            if (r != null && !wanted.isInstance(r)) {
                throw new JsonDataException("Expected a resource of " + wanted.getName() + " but was type "
                        + r.getType() + " at " + reader.getPath());
            }
            return r;
        }

        @Override
        public void toJson(JsonWriter writer, ResourceIdentifier value) throws IOException {
            writeResource(moshi, writer, value);
        }
    }

    private static final class JsonBufferAdapter extends JsonAdapter<JsonBuffer<Object>> {
        @Override
        public JsonBuffer<Object> fromJson(JsonReader reader) throws IOException {
            return readBuffer(reader);
        }

        @Override
        public void toJson(JsonWriter writer, JsonBuffer<Object> value) throws IOException {
            if (value == null) writer.nullValue();
            else try (BufferedSink sink = writer.valueSink()) {
                sink.writeUtf8(value.toString());
            }
        }
    }
}
