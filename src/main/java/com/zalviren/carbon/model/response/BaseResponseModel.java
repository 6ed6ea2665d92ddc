/*
 * Common contract shared by the Gson-backed BaseResponse and the JSON:API wrappers
 * CarbonArrayDocument, CarbonObjectDocument and CarbonBaseDocumentResponse, so callers read ret
 * code, message, title, token and errors the same way whichever parser produced the response.
 */
package com.zalviren.carbon.model.response;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.jsonapi.LinkJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.MetaJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.base.ErrorMetaJsonApi;

public interface BaseResponseModel {
    String getRetCode();

    @Nullable
    String getRetMessage();

    @Nullable
    String getRetTitle();

    @Nullable
    String getToken();

    @Nullable
    com.zalviren.carbon.model.entity.Error getError();

    @Nullable
    moe.banana.jsonapi2.Error getFirstErrorJsonApi();

    @Nullable
    ErrorMetaJsonApi getFirstErrorMetaJsonApi();

    @Nullable
    LinkJsonApi getLinkJsonApi();

    @Nullable
    MetaJsonApi getMetaJsonApi();

    void setError(com.zalviren.carbon.model.entity.Error error);
}
