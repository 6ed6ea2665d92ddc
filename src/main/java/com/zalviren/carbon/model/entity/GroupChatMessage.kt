/*
 * Group chat message stored in Firestore. @DocumentId fills in the document id, and snake_case
 * field names are mapped for both Firestore and Gson. updateType and messageState are local only:
 * @get:Exclude keeps them out of Firestore and @Ignore keeps them out of Realm.
 */
package com.zalviren.carbon.model.entity

import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.PropertyName
import com.google.gson.annotations.SerializedName
import io.realm.annotations.Ignore

class GroupChatMessage(
        @DocumentId
        var id: String = "",
        var body: String = "",

        @get:PropertyName("attendee_id")
        @set:PropertyName("attendee_id")
        @SerializedName("attendee_id")
        var attendeeId: Long = 0,

        @get:PropertyName("chat_id")
        @set:PropertyName("chat_id")
        @SerializedName("chat_id")
        var chatId: String = "",

        @get:PropertyName("created_at")
        @set:PropertyName("created_at")
        @SerializedName("created_at")
        var createdAt: Long = 0,

        @get:PropertyName("deleted_at")
        @set:PropertyName("deleted_at")
        @SerializedName("deleted_at")
        var deletedAt: Long = 0,

        @get:PropertyName("updated_at")
        @set:PropertyName("updated_at")
        @SerializedName("updated_at")
        var updatedAt: Long = 0
) : Comparable<GroupChatMessage> {

    @Ignore
    @get:Exclude
    var updateType: String? = null

    @Ignore
    @get:Exclude
    var messageState = 0

    /**
     * Identity is the id alone, so an edited copy with the same id but a new body or timestamps
     * equals the original.
     */
    override fun equals(other: Any?): Boolean {
        return other is GroupChatMessage && id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Sorts by createdAt, smallest first. For example, 100 comes before 200. Equal createdAt
     * values give 0 even when the ids differ, so this ordering does not agree with equals.
     */
    override fun compareTo(other: GroupChatMessage) : Int = createdAt.compareTo(other.createdAt)
}
