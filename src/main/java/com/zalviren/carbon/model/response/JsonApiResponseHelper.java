/*
 * Static lookups that BaseResponse uses for its JSON:API getters. Each returns null without
 * reading its response argument, so those getters on BaseResponse always yield null. The document
 * wrappers do not call it.
 */
package com.zalviren.carbon.model.response;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.jsonapi.LinkJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.MetaJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.base.ErrorMetaJsonApi;

public final class JsonApiResponseHelper {
    @Nullable
    public static moe.banana.jsonapi2.Error findFirstErrorJsonApi(BaseResponseModel response) {
        return null;
    }

    @Nullable
    public static ErrorMetaJsonApi findFirstErrorMetaJsonApi(BaseResponseModel response) {
        return null;
    }

    @Nullable
    public static LinkJsonApi findLinkJsonApi(BaseResponseModel response) {
        return null;
    }

    @Nullable
    public static MetaJsonApi findMetaJsonApi(BaseResponseModel response) {
        return null;
    }
}
