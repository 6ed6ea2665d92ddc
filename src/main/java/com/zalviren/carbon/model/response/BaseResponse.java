/*
 * Base for plain JSON responses that Gson maps. Deserialization fills the error, the token read
 * from firebase_token and a meta element. The ret getters derive code, message and title from
 * meta, and fall back to localized resource strings when meta or its message is absent. The four
 * JSON:API getters pass this object to JsonApiResponseHelper and read none of its fields.
 */
package com.zalviren.carbon.model.response;

import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Meta;
import com.zalviren.carbon.model.entity.RetMessage;
import com.zalviren.carbon.model.entity.jsonapi.LinkJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.MetaJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.base.ErrorMetaJsonApi;
import com.google.gson.annotations.SerializedName;
import com.drarerex.frame.provider.helper.ResourceHelper;

public class BaseResponse implements BaseResponseModel {

    /**
     * Filled either by Gson from an error key or through setError; getError returns it unchanged
     * and never derives it from meta.
     */
    private com.zalviren.carbon.model.entity.Error error;

    @SerializedName("firebase_token")
    private String token;

    /**
     * Source for all three ret getters; when it is null, getRetCode returns null and the message
     * and title getters use their defaults.
     */
    private Meta meta;

    @Override
    public com.zalviren.carbon.model.entity.Error getError() {
        return error;
    }

    /**
     * @return api ret_code from meta
     */
    @Override
    public String getRetCode() {
        // Returns null when the response carried no meta element.
        return meta != null ? meta.getRetCode() : null;
    }

    /**
     * @return api retMessage body if there is any or a default
     */
    @Override
    public String getRetMessage() {
        // A missing meta or a missing retMessage falls back to a
        // default.
        final RetMessage retMessage = meta != null ? meta.getRetMessage() : null;
        if (retMessage != null) {
            return retMessage.getBody();
        }
        return ResourceHelper.getString(R.string.please_try_again);
    }

    /**
     * @return api retMessage title if there is any or a default
     */
    @Override
    public String getRetTitle() {
        final RetMessage retMessage = meta != null ? meta.getRetMessage() : null;
        if (retMessage != null) {
            return retMessage.getTitle();
        }
        // Same fallback as getRetMessage, but with the generic error title; a present retMessage
        // wins even if its title is null.
        return ResourceHelper.getString(R.string.error);
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void setError(com.zalviren.carbon.model.entity.Error error) {
        this.error = error;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Nullable
    @Override
    public moe.banana.jsonapi2.Error getFirstErrorJsonApi() {
        // The result depends only on the helper; no field of this class is consulted.
        return JsonApiResponseHelper.findFirstErrorJsonApi(this);
    }

    @Nullable
    @Override
    public ErrorMetaJsonApi getFirstErrorMetaJsonApi() {
        return JsonApiResponseHelper.findFirstErrorMetaJsonApi(this);
    }

    @Nullable
    @Override
    public LinkJsonApi getLinkJsonApi() {
        return JsonApiResponseHelper.findLinkJsonApi(this);
    }

    @Nullable
    @Override
    public MetaJsonApi getMetaJsonApi() {
        return JsonApiResponseHelper.findMetaJsonApi(this);
    }
}
