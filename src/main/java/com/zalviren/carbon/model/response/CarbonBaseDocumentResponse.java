/*
 * Computes the app's ret code, title and message once from a JSON:API document. The first entry of
 * its errors wins, and the top-level meta supplies them only when there are no errors. An error
 * entity is built alongside, typed from that error's meta when it parses. Meta and links are
 * converted through MoshiHelper into app types on first request and cached, while the error meta
 * is parsed again on each call. The array and object wrappers each hold one of these and forward
 * every model call to it.
 */
package com.zalviren.carbon.model.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.jsonapi.LinkJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.MetaJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.base.ErrorMetaJsonApi;
import com.zalviren.carbon.provider.network.helper.MoshiHelper;
import com.drarerex.frame.provider.utils.ListUtils;

import java.util.List;

import moe.banana.jsonapi2.ArrayDocument;
import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.JsonBuffer;
import moe.banana.jsonapi2.ObjectDocument;
import moe.banana.jsonapi2.ResourceIdentifier;

public class CarbonBaseDocumentResponse extends Document implements BaseResponseModel {
    private static final long serialVersionUID = -2614487387562664255L;

    private static final String TAG = "CarbonBaseDocumentResp";

    private String retCode;

    private String retMessage;

    private String retTitle;

    private com.zalviren.carbon.model.entity.Error error;

    private MetaJsonApi metaJsonApi;

    private LinkJsonApi linkJsonApi;

    /**
     * Leaves retCode, retTitle, retMessage and error all null when the document has no errors and
     * its meta does not parse.
     */
    public CarbonBaseDocumentResponse(@NonNull Document document) {
        super(document);

        // take the ret values from the first error, if there is one
        final moe.banana.jsonapi2.Error errorJsonApi = getFirstErrorJsonApi();
        if (errorJsonApi != null) {
            retCode = errorJsonApi.getCode();
            retTitle = errorJsonApi.getTitle();
            retMessage = errorJsonApi.getDetail();

            error = new com.zalviren.carbon.model.entity.Error();
            // The error entity carries the detail text, the same value stored in retMessage.
            error.setErrorMessage(retMessage);

            final ErrorMetaJsonApi errorMetaJsonApi = getFirstErrorMetaJsonApi();
            if (errorMetaJsonApi != null) {
                error.setErrorType(errorMetaJsonApi.getType());
            }
            else {
                // Used when the first error's meta is missing or fails to parse into
                // ErrorMetaJsonApi.
                error.setErrorType(1);
            }
        }
        else {
            // without errors, take the ret values from the meta element
            final MetaJsonApi metaJsonApi = getMetaJsonApi();
            if (metaJsonApi != null) {
                retCode = metaJsonApi.getCode();
                retTitle = metaJsonApi.getTitle();
                retMessage = metaJsonApi.getDetail();
            }
        }
    }

    public CarbonBaseDocumentResponse(@NonNull ObjectDocument<? extends ResourceIdentifier> objectDocument) {
        this((Document) objectDocument);
    }

    public CarbonBaseDocumentResponse(@NonNull ArrayDocument<? extends ResourceIdentifier> arrayDocument) {
        this((Document) arrayDocument);
    }

    /**
     * Synchronized together with setError, so a thread reading the error sees the latest value
     * set.
     */
    @Nullable
    @Override
    public synchronized com.zalviren.carbon.model.entity.Error getError() {
        return error;
    }

    @Nullable
    @Override
    public String getToken() {
        // A document carries no token, so the model token is always null here.
        return null;
    }

    @Nullable
    @Override
    public moe.banana.jsonapi2.Error getFirstErrorJsonApi() {
        final List<moe.banana.jsonapi2.Error> errors = getErrors();
        // ListUtils guards against both a null and an empty error list; either case gives null.
        if (ListUtils.isNotEmpty(errors)) {
            return errors.get(0);
        }
        return null;
    }

    @Nullable
    @Override
    public ErrorMetaJsonApi getFirstErrorMetaJsonApi() {
        final moe.banana.jsonapi2.Error errorJsonApi = getFirstErrorJsonApi();
        if (errorJsonApi != null) {
            final JsonBuffer meta = errorJsonApi.getMeta();
            // Not cached: every call parses the first error's meta buffer again and returns a new
            // object.
            final ErrorMetaJsonApi errorMetaJsonApi = MoshiHelper.getInstance()
                    .getObjectFromJsonBuffer(meta, ErrorMetaJsonApi.class);
            if (errorMetaJsonApi != null) {
                // The raw buffer is kept on the parsed object next to its typed fields.
                errorMetaJsonApi.setMeta(meta);
                return errorMetaJsonApi;
            }
        }
        return null;
    }

    @Nullable
    @Override
    public LinkJsonApi getLinkJsonApi() {
        // Lazy cache, but a null parse result is not remembered, so a document without usable
        // links is parsed again on each call.
        if (linkJsonApi == null) {
            final JsonBuffer links = getLinks();
            linkJsonApi = MoshiHelper.getInstance().getObjectFromJsonBuffer(links, LinkJsonApi.class);
            if (linkJsonApi != null) {
                linkJsonApi.setLinks(links);
            }
        }
        return linkJsonApi;
    }

    @Nullable
    @Override
    public MetaJsonApi getMetaJsonApi() {
        if (metaJsonApi == null) {
            final JsonBuffer meta = getMeta();
            metaJsonApi = MoshiHelper.getInstance().getObjectFromJsonBuffer(meta, MetaJsonApi.class);
            if (metaJsonApi != null) {
                metaJsonApi.setMeta(meta);
            }
        }
        return metaJsonApi;
    }

    @Nullable
    @Override
    public String getRetCode() {
        return retCode;
    }

    @Nullable
    @Override
    public String getRetMessage() {
        return retMessage;
    }

    @Nullable
    @Override
    public String getRetTitle() {
        return retTitle;
    }

    @Override
    public synchronized void setError(com.zalviren.carbon.model.entity.Error error) {
        this.error = error;
    }
}
