/*
 * Holds the shake room id; the Gson annotation maps the JSON key room_id onto the camel-case
 * field.
 */
package com.zalviren.carbon.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * The shake room found for a place, read from "room_id".
 */
public class RoomResponse extends BaseResponse {
    @SerializedName("room_id")
    private String roomId;

    public String getRoomId() {
        return roomId;
    }
}
