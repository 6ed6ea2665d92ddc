/*
 * Builds Firebase Realtime Database references to Q&A data under a per-event root, choosing the
 * owner the same way as the polling references. A positive sessionId wins, then a positive
 * liveStreamId, and otherwise componentId. A single question is addressed separately by its own
 * id.
 */
package com.zalviren.carbon.provider.helper

import com.google.firebase.database.DatabaseReference

object QAHelper {

    @JvmStatic
    fun getQaListDatabaseReference(
        databaseReferenceEventDependent: DatabaseReference, eventId: Long,
        componentId: Long, sessionId: Long?, liveStreamId: Long?): DatabaseReference {
        return when {
            // Zero and negative ids count as absent; for example, sessionId 0 with liveStreamId
            // null gives eventId/component/componentId/qa.
            sessionId != null && sessionId > 0 -> {
                databaseReferenceEventDependent.child(eventId.toString()).child("session")
                    .child(sessionId.toString())
                    .child("qa")
            }
            liveStreamId != null && liveStreamId > 0 -> {
                databaseReferenceEventDependent.child(eventId.toString()).child("live_stream")
                    .child(liveStreamId.toString())
                    .child("qa")
            }
            else -> {
                databaseReferenceEventDependent.child(eventId.toString()).child("component")
                    .child(componentId.toString())
                    .child("qa")
            }
        }
    }

    @JvmStatic
    fun getQaItemDatabaseReference(databaseReferenceEventDependent: DatabaseReference, eventId: Long, qaId: Long): DatabaseReference {
        // A single question sits directly under the event's "qa" node, not under a session, live
        // stream or component. For example, eventId 5 and qaId 3 give 5/qa/3.
        return databaseReferenceEventDependent.child(eventId.toString()).child("qa").child(qaId.toString())
    }
}
