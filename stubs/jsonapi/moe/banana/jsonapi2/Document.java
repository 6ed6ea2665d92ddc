// Stand-in replacing moshi-jsonapi's moe.banana.jsonapi2.Document (the library is not served here).
package moe.banana.jsonapi2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A JSON:API top-level document without primary data (an errors- or meta-only answer).
 * ObjectDocument and ArrayDocument add the "data" member. Holds the "included" resources, the
 * "errors", and "meta"/"links" as raw JSON.
 */
public class Document implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Map<String, Resource> included = new LinkedHashMap<>();
    private final List<Error> errors = new ArrayList<>();
    private JsonBuffer<Object> meta;
    private JsonBuffer<Object> links;

    public Document() {
    }

    /** Copies included, errors, meta and links of another document (not its data). */
    public Document(Document other) {
        if (other != null) {
            included.putAll(other.included);
            errors.addAll(other.errors);
            meta = other.meta;
            links = other.links;
        }
    }

    /** Adds a resource to "included" and binds it to this document. */
    public void include(Resource resource) {
        included.put(key(resource.getType(), resource.getId()), resource);
        resource.setDocument(this);
    }

    public Collection<Resource> getIncluded() {
        return Collections.unmodifiableCollection(included.values());
    }

    /** The resource of that type and id among the primary data, then the included ones; else null. */
    public Resource find(String type, String id) {
        for (ResourceIdentifier r : dataList()) {
            if (r instanceof Resource && type != null && type.equals(r.getType())
                    && id != null && id.equals(r.getId())) {
                return (Resource) r;
            }
        }
        return included.get(key(type, id));
    }

    /** The primary data as a list (empty for a document without data). */
    List<? extends ResourceIdentifier> dataList() {
        return Collections.emptyList();
    }

    void bind(Object resource) {
        if (resource instanceof Resource) ((Resource) resource).setDocument(this);
    }

    public List<Error> getErrors() {
        return errors;
    }

    public void addError(Error error) {
        errors.add(error);
    }

    public boolean hasError() {
        return !errors.isEmpty();
    }

    public JsonBuffer<Object> getMeta() {
        return meta;
    }

    public void setMeta(JsonBuffer<Object> meta) {
        this.meta = meta;
    }

    public JsonBuffer<Object> getLinks() {
        return links;
    }

    public void setLinks(JsonBuffer<Object> links) {
        this.links = links;
    }

    @SuppressWarnings("unchecked")
    public <T extends ResourceIdentifier> ObjectDocument<T> asObjectDocument() {
        if (this instanceof ObjectDocument) return (ObjectDocument<T>) this;
        if (this instanceof ArrayDocument) {
            throw new IllegalStateException("This document holds an array of resources");
        }
        return new ObjectDocument<>(this);
    }

    @SuppressWarnings("unchecked")
    public <T extends ResourceIdentifier> ArrayDocument<T> asArrayDocument() {
        if (this instanceof ArrayDocument) return (ArrayDocument<T>) this;
        ArrayDocument<T> array = new ArrayDocument<>(this);
        if (this instanceof ObjectDocument && ((ObjectDocument<?>) this).get() != null) {
            array.add(((ObjectDocument<T>) this).get());
        }
        return array;
    }

    static String key(String type, String id) {
        return type + "\u0000" + id;
    }
}
