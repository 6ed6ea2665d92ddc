/*
 * Builds Firebase references under an event-dependent root, keyed by event id: for eventId 42 they
 * point at 42/video_room_detail and 42/video_room. Neither method reads or writes data.
 */
package com.zalviren.carbon.provider.helper

import com.google.firebase.database.DatabaseReference

object VideoRoomHelper {
	fun getVideoRoomDetailReference(
		databaseReferenceEventDependent: DatabaseReference,
		eventId: Long
	): DatabaseReference =
		databaseReferenceEventDependent.child(eventId.toString()).child("video_room_detail")

	fun getVideoRoomReference(
		databaseReferenceEventDependent: DatabaseReference,
		eventId: Long
	): DatabaseReference =
		databaseReferenceEventDependent.child(eventId.toString()).child("video_room")
}
