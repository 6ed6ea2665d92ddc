// Stand-in replacing moshi-jsonapi's retrofit converter moe.banana.jsonapi2.JsonApiConverterFactory (not served here).
package moe.banana.jsonapi2;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converters for JSON:API bodies, through a Moshi that has a ResourceAdapterFactory.
 * Takes Document types (Document, ObjectDocument, ArrayDocument and subclasses) and single Resource
 * types; declines every other type (returns null), so a later factory (Gson) handles those.
 * A response declared as a Document subclass is read into a plain Document/ObjectDocument/
 * ArrayDocument (see ResourceAdapterFactory); a response declared as a Resource gives the
 * document's data. A request Resource is sent as the data of an ObjectDocument.
 */
public final class JsonApiConverterFactory extends Converter.Factory {

    private static final MediaType MEDIA_TYPE = MediaType.get("application/vnd.api+json");

    private final Moshi moshi;

    private JsonApiConverterFactory(Moshi moshi) {
        this.moshi = moshi;
    }

    public static JsonApiConverterFactory create(Moshi moshi) {
        return new JsonApiConverterFactory(moshi);
    }

    private static boolean isDocument(Class<?> raw) {
        return Document.class.isAssignableFrom(raw);
    }

    private static boolean isResource(Class<?> raw) {
        return ResourceIdentifier.class.isAssignableFrom(raw);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        Class<?> raw = Types.getRawType(type);
        if (!isDocument(raw) && !isResource(raw)) return null;
        JsonAdapter<Document> adapter = moshi.adapter(isDocument(raw) ? type : ObjectDocument.class);
        return body -> {
            try (ResponseBody b = body) {
                BufferedSource source = b.source();
                if (source.exhausted()) return null;
                Document document = adapter.fromJson(JsonReader.of(source));
                if (document == null || isDocument(raw)) return document;
                return ((ObjectDocument<?>) document).get();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {
        Class<?> raw = Types.getRawType(type);
        if (!isDocument(raw) && !isResource(raw)) return null;
        JsonAdapter<Document> adapter = moshi.adapter(Document.class);
        return (Object value) -> {
            Buffer buffer = new Buffer();
            if (value instanceof Document) {
                adapter.toJson(JsonWriter.of(buffer), (Document) value);
            } else {
                // Wrapping binds a Resource to the new document; its own document is put back.
                Document own = value instanceof Resource ? ((Resource) value).getDocument() : null;
                try {
                    adapter.toJson(JsonWriter.of(buffer), new ObjectDocument<>((ResourceIdentifier) value));
                } finally {
                    if (value instanceof Resource) ((Resource) value).setDocument(own);
                }
            }
            return RequestBody.create(buffer.readByteString(), MEDIA_TYPE);
        };
    }
}
