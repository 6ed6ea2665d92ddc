package com.zalviren.carbon.model.entity.jsonapi;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.response.CarbonObjectDocument;

/**
 * Meta of a new comment: the commented post as a document of its own.
 */
public class PostCommentMeta {

    @Nullable
    private CarbonObjectDocument<PostJsonApi> post;

    @Nullable
    public CarbonObjectDocument<PostJsonApi> getPost() {
        return post;
    }
}
