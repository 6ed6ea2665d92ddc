// Stand-in replacing moshi-jsonapi's moe.banana.jsonapi2.ObjectDocument (the library is not served here).
package moe.banana.jsonapi2;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/** A document whose "data" is a single resource (or null). */
public class ObjectDocument<T extends ResourceIdentifier> extends Document {
    private static final long serialVersionUID = 1L;

    private T data;

    public ObjectDocument() {
    }

    public ObjectDocument(Document other) {
        super(other);
    }

    public ObjectDocument(T data) {
        set(data);
    }

    public T get() {
        return data;
    }

    /** Sets the primary data and binds the resource to this document. */
    public void set(T data) {
        this.data = data;
        bind(data);
    }

    @Override
    List<? extends ResourceIdentifier> dataList() {
        return data == null ? Collections.emptyList() : Collections.singletonList(data);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ObjectDocument && Objects.equals(data, ((ObjectDocument<?>) o).data);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(data);
    }
}
