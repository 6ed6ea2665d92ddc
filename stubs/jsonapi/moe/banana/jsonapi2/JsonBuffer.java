// Stand-in replacing moshi-jsonapi's moe.banana.jsonapi2.JsonBuffer (the library is not served here).
package moe.banana.jsonapi2;

import com.squareup.moshi.JsonAdapter;

import java.io.IOException;
import java.io.Serializable;

/** A piece of raw JSON (a "meta", "links", "source" member) kept as text until a caller reads it. */
public final class JsonBuffer<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String json;

    JsonBuffer(String json) {
        this.json = json;
    }

    public static <R> JsonBuffer<R> create(JsonAdapter<R> adapter, R value) {
        return new JsonBuffer<>(adapter.toJson(value));
    }

    /** Reads the buffered JSON with the given adapter (null when the JSON does not parse). */
    public <R> R get(JsonAdapter<R> adapter) {
        try {
            return adapter.fromJson(json);
        } catch (IOException e) {
            return null;
        }
    }

    /** The raw JSON text. */
    @Override
    public String toString() {
        return json;
    }
}
