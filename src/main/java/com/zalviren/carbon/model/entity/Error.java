/*
 * Holds a server error payload: a numeric type read from "error_type" and a message read from the
 * JSON key "error".
 */
package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Error implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized Error objects readable after compatible class
     * changes.
     */
    private static final long serialVersionUID = -6411590928683624869L;

    @SerializedName("error_type")
    private int errorType;

    /**
     * Gson maps this from the JSON key "error" by field name; callers reach it through
     * getErrorMessage and setErrorMessage.
     */
    private String error;

    public String getErrorMessage() {
        return error;
    }

    public int getErrorType() {
        return errorType;
    }

    public void setErrorMessage(String errorMessage) {
        this.error = errorMessage;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

}
