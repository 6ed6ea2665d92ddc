/*
 * Delegates both directions to the adapter that the shared MoshiHelper Moshi supplies for clazz,
 * so this class holds no parsing logic of its own.
 */
package com.zalviren.carbon.provider.network.helper;

import androidx.annotation.Nullable;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

/**
 * Reads a plain object of the given class (a meta, links or error meta block) through the app's
 * JSON:API Moshi, so nested documents and raw JSON buffers inside it parse too.
 */
class ObjectJsonApiAdapter<T> extends JsonAdapter<T> {

    private final Class<T> clazz;

    ObjectJsonApiAdapter(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Nullable
    @Override
    public T fromJson(JsonReader reader) throws IOException {
        // The adapter is looked up on every call rather than kept in a field, so it always comes
        // from the Moshi the helper holds at that moment.
        return MoshiHelper.getInstance().getMoshiInstance().adapter(clazz).fromJson(reader);
    }

    @Override
    public void toJson(JsonWriter writer, @Nullable T value) throws IOException {
        MoshiHelper.getInstance().getMoshiInstance().adapter(clazz).toJson(writer, value);
    }
}
