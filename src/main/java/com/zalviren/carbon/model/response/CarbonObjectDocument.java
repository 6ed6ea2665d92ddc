/*
 * Wraps a parsed JSON:API object document so it also satisfies BaseResponseModel. The copy
 * constructor copies the single primary resource and builds a CarbonBaseDocumentResponse from the
 * source, and all model getters forward to that helper. After the no-argument constructor the
 * helper is null, so the getters fall back to fixed defaults and setError is ignored. equals and
 * hashCode log and absorb exceptions from the library versions.
 */
package com.zalviren.carbon.model.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.jsonapi.LinkJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.MetaJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.base.ErrorMetaJsonApi;
import com.drarerex.frame.provider.helper.Logger;

import moe.banana.jsonapi2.ObjectDocument;
import moe.banana.jsonapi2.ResourceIdentifier;

public class CarbonObjectDocument<T extends ResourceIdentifier> extends ObjectDocument<T> implements BaseResponseModel {
    private static final long serialVersionUID = 8234993962922195551L;

    private static final String TAG = "CarbonArrayDocumentJava";

    /**
     * Non-null only when built by the copy constructor; it owns the ret values, the error, and the
     * cached meta and links.
     */
    private CarbonBaseDocumentResponse carbonBaseDocumentResponse;

    public CarbonObjectDocument() {
    }

    public CarbonObjectDocument(@NonNull ObjectDocument<T> objectDocument) {
        super(objectDocument);

        // copy the data element of the given document into this one
        this.set(objectDocument.get());
        // Created from the source object document, so the ret values come from its first error or,
        // when there is none, from its meta.
        carbonBaseDocumentResponse = new CarbonBaseDocumentResponse(objectDocument);
    }

    @Override
    public boolean equals(Object o) {
        try {
            // A throwing library comparison becomes false after logging, so collection lookups do
            // not fail.
            return super.equals(o);
        }
        catch (Exception e) {
            Logger.error(TAG, "equals: ", e);
            return false;
        }
    }

    @Nullable
    @Override
    public com.zalviren.carbon.model.entity.Error getError() {
        return carbonBaseDocumentResponse != null
                ? carbonBaseDocumentResponse.getError() : null;
    }

    @Nullable
    @Override
    public moe.banana.jsonapi2.Error getFirstErrorJsonApi() {
        return carbonBaseDocumentResponse != null
                ? carbonBaseDocumentResponse.getFirstErrorJsonApi() : null;
    }

    @Nullable
    @Override
    public ErrorMetaJsonApi getFirstErrorMetaJsonApi() {
        return carbonBaseDocumentResponse != null
                ? carbonBaseDocumentResponse.getFirstErrorMetaJsonApi() : null;
    }

    @Nullable
    @Override
    public LinkJsonApi getLinkJsonApi() {
        return carbonBaseDocumentResponse != null
                ? carbonBaseDocumentResponse.getLinkJsonApi() : null;
    }

    @Nullable
    @Override
    public MetaJsonApi getMetaJsonApi() {
        return carbonBaseDocumentResponse != null
                ? carbonBaseDocumentResponse.getMetaJsonApi() : null;
    }

    @Override
    public String getRetCode() {
        // With no helper the ret code is "-1" and message and title are empty strings, while
        // error, token, links and meta are null.
        return carbonBaseDocumentResponse != null
                ? carbonBaseDocumentResponse.getRetCode() : "-1";
    }

    @Nullable
    @Override
    public String getRetMessage() {
        return carbonBaseDocumentResponse != null
                ? carbonBaseDocumentResponse.getRetMessage() : "";
    }

    @Nullable
    @Override
    public String getRetTitle() {
        return carbonBaseDocumentResponse != null
                ? carbonBaseDocumentResponse.getRetTitle() : "";
    }

    @Nullable
    @Override
    public String getToken() {
        return carbonBaseDocumentResponse != null
                ? carbonBaseDocumentResponse.getToken() : null;
    }

    @Override
    public int hashCode() {
        try {
            return super.hashCode();
        }
        catch (Exception e) {
            Logger.error(TAG, "hashCode: ", e);
            // Each failing instance is logged and maps to -1, so all of them share one hash value.
            return -1;
        }
    }

    @Override
    public void setError(com.zalviren.carbon.model.entity.Error error) {
        // A null helper means the error is silently discarded.
        if (carbonBaseDocumentResponse != null) {
            carbonBaseDocumentResponse.setError(error);
        }
    }
}
