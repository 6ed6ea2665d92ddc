/*
 * Builds Firebase Realtime Database references to polling data under a per-event root. A positive
 * sessionId wins, then a positive liveStreamId, and otherwise the node is keyed by componentId.
 * For example, eventId 5 with sessionId null and liveStreamId 9 gives 5/live_stream/9/polling.
 * Poll results sit in the "poll_results" child of whichever node was chosen.
 */
package com.zalviren.carbon.provider.helper

import com.google.firebase.database.DatabaseReference

object PollingHelper {

    @JvmStatic
    fun getComponentPollingReference(
        databaseReferenceEventDependent: DatabaseReference, eventId: Long,
        componentId: Long, sessionId: Long?, liveStreamId: Long?): DatabaseReference {
        return when {
            // Zero and negative ids count as absent, just like null, and fall through to the next
            // branch.
            sessionId != null && sessionId > 0 -> {
                databaseReferenceEventDependent.child(eventId.toString()).child("session")
                    .child(sessionId.toString())
                    .child("polling")
            }
            liveStreamId != null && liveStreamId > 0 -> {
                databaseReferenceEventDependent.child(eventId.toString()).child("live_stream")
                    .child(liveStreamId.toString())
                    .child("polling")
            }
            else -> {
                databaseReferenceEventDependent.child(eventId.toString()).child("component")
                    .child(componentId.toString())
                    .child("polling")
            }
        }
    }

    @JvmStatic
    fun getPollingResultsReference(
        databaseReferenceEventDependent: DatabaseReference, eventId: Long,
        componentId: Long, sessionId: Long?, liveStreamId: Long?): DatabaseReference {
        // Reuses the same choice of owner, so the results always sit beneath the polling node
        // selected for the same ids.
        return getComponentPollingReference(databaseReferenceEventDependent, eventId, componentId, sessionId, liveStreamId)
            .child("poll_results")
    }
}
