/*
 * Gson request body with one immutable field; the id is set only through the constructor and has
 * no getter.
 */
package com.zalviren.carbon.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for adding a connection; the user id is sent as "connection_id".
 */
public class AddConnectionRequest {
    @SerializedName("connection_id")
    private final long connectionId;

    public AddConnectionRequest(long connectionId) {
        this.connectionId = connectionId;
    }
}
