/*
 * Gson-mapped holder for a video chat's id, conversation, message and user identifiers, all
 * nullable.
 */
package com.zalviren.carbon.model.entity

import com.google.gson.annotations.SerializedName

open class VideoChat {
    @SerializedName("id")
    var id: Long? = null

    @SerializedName("conversation_id")
    var conversationId: String? = null

    @SerializedName("message_id")
    var messageId: String? = null

    @SerializedName("user_id")
    var userId: Long? = null
}
