/*
 * Describes an error's type and its meta payload, which is kept as unparsed JSON in a JsonBuffer.
 * The caller chooses how to read the meta: getArrayDocumentData parses it as an array document and
 * getObjectDocumentData as an object document. Both go through the shared MoshiHelper instance and
 * may return null.
 */
package com.zalviren.carbon.model.entity.jsonapi.base;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.response.CarbonArrayDocument;
import com.zalviren.carbon.model.response.CarbonObjectDocument;
import com.zalviren.carbon.provider.network.helper.MoshiHelper;
import com.squareup.moshi.Json;

import moe.banana.jsonapi2.JsonBuffer;
import moe.banana.jsonapi2.ResourceIdentifier;

public class ErrorMetaJsonApi {
    @Json(name = "type")
    private int type = 1;

    private JsonBuffer<?> meta;

    @Nullable
    public <T extends ResourceIdentifier> CarbonArrayDocument<T> getArrayDocumentData() {
        return MoshiHelper.getInstance().getArrayDocumentFromJsonBuffer(meta);
    }

    public JsonBuffer<?> getMeta() {
        return meta;
    }

    @Nullable
    public <T extends ResourceIdentifier> CarbonObjectDocument<T> getObjectDocumentData() {
        return MoshiHelper.getInstance().getObjectDocumentFromJsonBuffer(meta);
    }

    public int getType() {
        return type;
    }

    public void setMeta(JsonBuffer<?> meta) {
        this.meta = meta;
    }

    public void setType(int type) {
        this.type = type;
    }
}
