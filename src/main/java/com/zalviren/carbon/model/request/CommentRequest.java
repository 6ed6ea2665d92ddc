/*
 * Mutable Gson body; the caption stays null until setCaption runs.
 */
package com.zalviren.carbon.model.request;

/**
 * Request body for commenting on a wall post.
 */
public class CommentRequest {
    private String caption;

    public void setCaption(String caption) {
        this.caption = caption;
    }
}
