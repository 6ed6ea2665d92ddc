/*
 * Holds the JSON:API links object. Moshi fills the next link, and the raw links buffer is handed
 * in afterwards through setLinks.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import androidx.annotation.Nullable;

import com.drarerex.frame.model.entity.jsonapi.LinkJsonApiModel;

import moe.banana.jsonapi2.JsonBuffer;

/**
 * The "links" object of a JSON:API document, read from its raw JSON; the raw links are kept
 * beside it.
 */
public class LinkJsonApi implements LinkJsonApiModel {

    @Nullable
    private String next;

    /**
     * Marked transient, so Java serialization skips it.
     */
    private transient JsonBuffer<?> links;

    @Nullable
    @Override
    public String getNext() {
        return next;
    }

    public void setLinks(JsonBuffer<?> links) {
        this.links = links;
    }
}
