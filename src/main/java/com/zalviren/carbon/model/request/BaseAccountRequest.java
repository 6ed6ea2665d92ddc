/*
 * Mutable Gson request body filled through setters; an unset detail stays null and an unset type
 * id stays 0 when sent.
 */
package com.zalviren.carbon.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for adding an account: its detail and its type id (sent as "type_id").
 */
public class BaseAccountRequest {
    private String detail;

    @SerializedName("type_id")
    private int typeId;

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
