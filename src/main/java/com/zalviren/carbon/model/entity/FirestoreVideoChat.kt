/*
 * Video chat record mapped from Firestore and Gson, with source_id named explicitly for both.
 * Equality and hashing use only id, so instances with the same id match whatever their status or
 * source. Two instances whose id is null are also equal.
 */
package com.zalviren.carbon.model.entity

import com.google.firebase.firestore.PropertyName
import com.google.gson.annotations.SerializedName

open class FirestoreVideoChat {

    var id: Long? = null

    @get:PropertyName("source_id")
    @set:PropertyName("source_id")
    @SerializedName("source_id")
    var sourceId: Long? = null

    var status: String? = null

    var isFromVideoChat = false

    /**
     * Firestore object mapping needs this no-argument constructor.
     */
    constructor()

    constructor(id: Long) : this() {
        this.id = id
    }

    override fun equals(other: Any?): Boolean {
        return other is FirestoreVideoChat && other.id == id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * True only when status is exactly "started". Any other value, including null, gives false.
     */
    val isAvailable: Boolean
        get() = status == "started"

    override fun toString(): String {
        return "FirestoreVideoChat{" +
                "id=" + id + '\''.toString() +
                ", sourceId=" + sourceId + '\''.toString() +
                ", status='" + status + '\''.toString() +
                ", isFromVideoChat='" + isFromVideoChat + '\''.toString() +
                '}'.toString()
    }
}
