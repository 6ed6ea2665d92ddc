/*
 * Wraps a parsed JSON:API array document so it also satisfies BaseResponseModel. The copy
 * constructor takes over the source's data and builds a CarbonBaseDocumentResponse from it, and
 * every model getter delegates to that helper. After the no-argument constructor the helper stays
 * null, so the getters return fixed defaults and setError does nothing. equals and hashCode absorb
 * exceptions thrown by the library implementations.
 */
package com.zalviren.carbon.model.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.jsonapi.LinkJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.MetaJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.base.ErrorMetaJsonApi;
import com.drarerex.frame.provider.helper.Logger;

import moe.banana.jsonapi2.ArrayDocument;
import moe.banana.jsonapi2.ResourceIdentifier;

public class CarbonArrayDocument<T extends ResourceIdentifier> extends ArrayDocument<T> implements BaseResponseModel {
    private static final long serialVersionUID = 114286643844491626L;

    private static final String TAG = "CarbonArrayDocumentJava";

    /**
     * Set only by the copy constructor; it holds the ret values, the error, and the lazily parsed
     * meta and links for this document.
     */
    private CarbonBaseDocumentResponse carbonBaseDocumentResponse;

    public CarbonArrayDocument() {
    }

    public CarbonArrayDocument(@NonNull ArrayDocument<T> arrayDocument) {
        super(arrayDocument);

        // copy the data elements of the given document into this one
        this.addAll(arrayDocument);
        // Built from the source document rather than from this copy, so the ret values and errors
        // reflect what was parsed.
        carbonBaseDocumentResponse = new CarbonBaseDocumentResponse(arrayDocument);
    }

    @Override
    public boolean equals(Object o) {
        try {
            // Any exception from the library comparison is logged and treated as not equal instead
            // of propagating to the caller.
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
        // "-1" is the ret code when no helper exists, as after the no-argument constructor;
        // message and title then fall back to empty strings.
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
            // Returning -1 after logging lets hashing code such as HashMap keep running when the
            // library hash throws.
            return -1;
        }
    }

    @Override
    public void setError(com.zalviren.carbon.model.entity.Error error) {
        // Without a helper the error is dropped, so getError still returns null afterwards.
        if (carbonBaseDocumentResponse != null) {
            carbonBaseDocumentResponse.setError(error);
        }
    }
}
