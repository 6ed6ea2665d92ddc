/*
 * A plain user record for video chat whose identity is userId alone: equals and hashCode ignore
 * the name, picture, title and company fields, so edited copies of one user still match.
 */
package com.zalviren.carbon.model.entity

data class VideoChatUser(
    var userId: String = "",
    var fullName: String = "",
    var profilePicture: String = "",
    var title: String = "",
    var company: String = ""
) {
    override fun equals(other: Any?): Boolean {
        return if (other is VideoChatUser) userId == other.userId else false
    }

    override fun hashCode(): Int {
        return userId.hashCode()
    }

    override fun toString(): String {
        return "VideoChatUser(userId='$userId', fullName='$fullName', profilePicture='$profilePicture', title='$title', company='$company')"
    }
}
