/*
 * Mutable Gson body; the caption goes out under its own name, the picture url under picture_url,
 * and either stays null if never set.
 */
package com.zalviren.carbon.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Request body creating a wall post with a caption and an optional picture url.
 */
public class PostCreateRequest {
    private String caption;

    @SerializedName("picture_url")
    private String pictureUrl;

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
