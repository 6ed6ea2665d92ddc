/*
 * Moshi adapter that hands both directions to the app's JSON:API Moshi: reading parses an
 * ArrayDocument and wraps its typed view in a CarbonArrayDocument, and writing passes the value to
 * the Document adapter, so a CarbonArrayDocument is written as the Document it is.
 */
package com.zalviren.carbon.provider.network.helper;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.response.CarbonArrayDocument;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import moe.banana.jsonapi2.ArrayDocument;
import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.ResourceIdentifier;

/**
 * Reads a JSON:API document with an array of resources as data through the app's JSON:API Moshi
 * and wraps it in a CarbonArrayDocument.
 */
class ArrayDocumentJsonApiAdapter<T extends ResourceIdentifier> extends JsonAdapter<CarbonArrayDocument<T>> {

    @Nullable
    @Override
    public CarbonArrayDocument<T> fromJson(JsonReader reader) throws IOException {
        // Fetched again from the helper on each call.
        final Document document = MoshiHelper.getInstance().getMoshiInstance()
                .adapter(ArrayDocument.class).fromJson(reader);
        // A JSON null yields null; T is not checked against the parsed resources.
        return document != null ? new CarbonArrayDocument<>(document.<T>asArrayDocument()) : null;
    }

    @Override
    public void toJson(JsonWriter writer, @Nullable CarbonArrayDocument<T> value) throws IOException {
        MoshiHelper.getInstance().getMoshiInstance().adapter(Document.class).toJson(writer, value);
    }
}
