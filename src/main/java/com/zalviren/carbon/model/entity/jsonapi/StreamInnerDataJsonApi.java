/*
 * Holds stream details as a plain Moshi-mapped object rather than a JSON:API resource: it has no
 * @JsonApi type and does not extend Resource, so it is read inline from JSON, with snake_case keys
 * renamed by @Json. The string fields pass through unchanged and stay null when their key is
 * missing; only the closed-caption flag is boxed and given a default.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import androidx.annotation.Nullable;

import com.squareup.moshi.Json;

public class StreamInnerDataJsonApi {
    private String code;
    private String id;
    @Json(name = "provider_type")
    private String streamProviderType;
    private String url;
    @Json(name = "web_platform")
    private String webPlatform;
    /**
     * A missing is_cc_enabled leaves null, which isCcEnabled reads as false; setCcEnabled can
     * store only true or false, so once it is called the null state cannot come back.
     */
    @Json(name = "is_cc_enabled")
    @Nullable
    private Boolean isCcEnabled;

    @Json(name = "cc_widget_audio_code")
    private String ccWidgetAudioCode;

    @Json(name = "cc_widget_text_code")
    private String ccWidgetTextCode;

    public String getCcWidgetAudioCode() {
        return ccWidgetAudioCode;
    }

    public String getCcWidgetTextCode() {
        return ccWidgetTextCode;
    }

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public String getStreamProviderType() {
        return streamProviderType;
    }

    public String getUrl() {
        return url;
    }

    public String getWebPlatform() {
        return webPlatform;
    }

    public boolean isCcEnabled() {
        return isCcEnabled != null ? isCcEnabled : false;
    }

    public void setCcEnabled(boolean ccEnabled) {
        isCcEnabled = ccEnabled;
    }

    public void setCcWidgetAudioCode(String ccWidgetAudioCode) {
        this.ccWidgetAudioCode = ccWidgetAudioCode;
    }

    public void setCcWidgetTextCode(String ccWidgetTextCode) {
        this.ccWidgetTextCode = ccWidgetTextCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStreamProviderType(String streamProviderType) {
        this.streamProviderType = streamProviderType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWebPlatform(String webPlatform) {
        this.webPlatform = webPlatform;
    }
}
