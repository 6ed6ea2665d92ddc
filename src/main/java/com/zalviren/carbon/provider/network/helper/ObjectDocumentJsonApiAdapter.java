/*
 * Moshi adapter that hands both directions to the app's JSON:API Moshi: reading parses an
 * ObjectDocument and wraps its typed view in a CarbonObjectDocument, and writing passes the value
 * to the Document adapter, so a CarbonObjectDocument is written as the Document it is.
 */
package com.zalviren.carbon.provider.network.helper;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.response.CarbonObjectDocument;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.ObjectDocument;
import moe.banana.jsonapi2.ResourceIdentifier;

/**
 * Reads a JSON:API document with one resource as data through the app's JSON:API Moshi and wraps
 * it in a CarbonObjectDocument.
 */
class ObjectDocumentJsonApiAdapter<T extends ResourceIdentifier> extends JsonAdapter<CarbonObjectDocument<T>> {

    @Nullable
    @Override
    public CarbonObjectDocument<T> fromJson(JsonReader reader) throws IOException {
        // Fetched again from the helper on each call.
        final Document document = MoshiHelper.getInstance().getMoshiInstance()
                .adapter(ObjectDocument.class).fromJson(reader);
        // A JSON null yields null; T is not checked against the parsed resource.
        return document != null ? new CarbonObjectDocument<>(document.<T>asObjectDocument()) : null;
    }

    @Override
    public void toJson(JsonWriter writer, @Nullable CarbonObjectDocument<T> value) throws IOException {
        MoshiHelper.getInstance().getMoshiInstance().adapter(Document.class).toJson(writer, value);
    }
}
