/*
 * Holds a return code string and a RetMessage object that Gson fills from the ret_code and
 * ret_message keys; either stays null when its key is absent.
 */
package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;

public class Meta {
    @SerializedName("ret_code")
    private String retCode;
    @SerializedName("ret_message")
    private RetMessage retMessage;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public RetMessage getRetMessage() {
        return retMessage;
    }

    public void setRetMessage(RetMessage retMessage) {
        this.retMessage = retMessage;
    }
}
