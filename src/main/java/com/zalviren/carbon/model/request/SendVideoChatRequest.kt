/*
 * Request body naming a conversation and the ids of the members to include; Gson writes them as
 * conversation_id and member_ids.
 */
package com.zalviren.carbon.model.request

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class SendVideoChatRequest(@SerializedName("conversation_id") val conversationId: String, @SerializedName("member_ids") val memberIds: List<Long>)
