/*
 * Reads the post attached to a new comment's meta and hands it out wrapped in the app's document
 * type.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.response.CarbonObjectDocument;

import moe.banana.jsonapi2.ObjectDocument;

/**
 * Meta of a new comment: the commented post as a document of its own.
 */
public class PostCommentMeta {

    /** Read as a plain document: the JSON:API adapter builds ObjectDocument, not the app's subclass. */
    @Nullable
    private ObjectDocument<PostJsonApi> post;

    @Nullable
    public CarbonObjectDocument<PostJsonApi> getPost() {
        // Each call builds a fresh wrapper, so two calls never return the same object; an absent
        // post returns null.
        return post != null ? new CarbonObjectDocument<>(post) : null;
    }
}
