/*
 * Keeps Realm AttendeeHolder records, each grouping an attendee list under a string id built from
 * holder type, component id and an optional relation id. Lookups and creation derive that id the
 * same way, so a read finds the record an earlier insert wrote only when all three arguments
 * match. Inserts load the existing holder through copyObjectProperties or build a new one, merge
 * the attendees, then write it with copy-or-update; removals delete with cascade. The Async
 * variants wrap the realm-taking methods in a Completable, and the removals run inside a
 * transaction.
 */
package com.zalviren.carbon.provider.network.interactor.attendeeholder

import com.zalviren.carbon.model.entity.Attendee
import com.zalviren.carbon.model.entity.AttendeeHolder
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl
import com.drarerex.frame.provider.utils.TextUtilsFrame
import com.drarerex.frame.provider.widget.OnAsyncSetter
import io.reactivex.rxjava3.core.Completable
import io.realm.Realm

class AttendeeHolderInteractorImpl : AttendeeHolderInteractor {
    /**
     * Builds an unsaved holder whose id is the one getAttendeeHolderFromRealm queries for, so a
     * later copy-or-update with the same arguments overwrites it instead of adding a second
     * record.
     */
    @Synchronized
    private fun makeAttendeeHolder(
        attendeeHolderType: Int,
        componentId: Long,
        relationId: Long
    ): AttendeeHolder {
        val holder = AttendeeHolder()
        val id = makeAttendeeHolderId(
            attendeeHolderType,
            componentId,
            relationId
        )
        holder.id = id
        holder.attendeeHolderType = attendeeHolderType
        holder.componentId = componentId
        // Stored relation id is never zero from here: with no relation id it takes the component
        // id, so component 10 and relation 0 store relationId 10.
        holder.relationId = makeAttendeeHolderRelationId(
            componentId,
            relationId
        )
        return holder
    }

    // Joins type and component id; a positive relation id is appended as a further part
    @Synchronized
    private fun makeAttendeeHolderId(
        attendeeHolderType: Int,
        componentId: Long,
        relationId: Long
    ): String {
        val attendeeHolderId = TextUtilsFrame.joinArray(
            "_",
            attendeeHolderType.toString(),
            componentId.toString()
        )
        // With type 2 and component 10, relation 7 gives 2_10_7, while relation 0 or any negative
        // value gives 2_10, so those calls share one record.
        return if (relationId > 0)
            TextUtilsFrame.joinArray(
                "_",
                attendeeHolderId,
                relationId.toString()
            )
        else
            attendeeHolderId
    }

    // Falls back to the component id when no relation id is given
    @Synchronized
    private fun makeAttendeeHolderRelationId(
        componentId: Long,
        relationId: Long
    ): Long {
        var attendeeHolderRelationId = componentId
        // Zero and negative values both count as absent, which keeps this in step with the id rule
        // in makeAttendeeHolderId.
        if (relationId > 0)
            attendeeHolderRelationId = relationId
        return attendeeHolderRelationId
    }

    /**
     * Opens the default Realm only for this lookup; use closes it when the call returns or throws.
     */
    @Synchronized
    override fun getAttendeeHolder(
        attendeeHolderType: Int,
        componentId: Long,
        relationId: Long
    ): AttendeeHolder? = Realm.getDefaultInstance().use {
        getAttendeeHolder(
            it,
            attendeeHolderType,
            componentId,
            relationId
        )
    }

    /**
     * Finds the managed record by id and passes it, with the same realm, through
     * copyObjectProperties before returning it.
     */
    @Synchronized
    override fun getAttendeeHolder(
        realm: Realm,
        attendeeHolderType: Int,
        componentId: Long,
        relationId: Long
    ): AttendeeHolder? = RealmInteractorImpl.copyObjectProperties(
        realm,
        getAttendeeHolderFromRealm(
            realm,
            attendeeHolderType,
            componentId,
            relationId
        )
    )

    /**
     * Matches on the derived string id, so findFirst gives null when no holder has been stored for
     * this type, component and relation combination.
     */
    @Synchronized
    override fun getAttendeeHolderFromRealm(
        realm: Realm,
        attendeeHolderType: Int,
        componentId: Long,
        relationId: Long
    ): AttendeeHolder? = realm
        .where(AttendeeHolder::class.java)
        .equalTo(
            "id",
            makeAttendeeHolderId(
                attendeeHolderType,
                componentId,
                relationId
            )
        )
        .findFirst()

    /**
     * The realm argument is used only for the lookup; the write goes through
     * copyToRealmOrUpdateSync, which is not given this realm.
     */
    @Synchronized
    override fun insertHolderAttendees(
        realm: Realm,
        attendeeHolderType: Int,
        componentId: Long,
        relationId: Long,
        inputAttendeeList: List<Attendee>,
        willReplace: Boolean
    ) {
        var attendeeHolder = getAttendeeHolder(
            realm,
            attendeeHolderType,
            componentId,
            relationId
        )
        // A missing holder is created with the same id rules, so the upsert below targets the key
        // later lookups use.
        if (attendeeHolder == null) {
            attendeeHolder = makeAttendeeHolder(
                attendeeHolderType,
                componentId,
                relationId
            )
        }
        // willReplace is passed straight to addAttendeeList, which decides whether the input list
        // replaces or extends the stored attendees.
        attendeeHolder.addAttendeeList(
            inputAttendeeList,
            willReplace
        )
        RealmInteractorImpl.copyToRealmOrUpdateSync(attendeeHolder)
    }

    /**
     * Uses continueWithRealm, not the transaction variant that the removal methods use.
     */
    @Synchronized
    override fun insertHolderAttendeesAsync(
        attendeeHolderType: Int,
        componentId: Long,
        relationId: Long,
        inputAttendeeList: List<Attendee>,
        willReplace: Boolean
    ): Completable = RealmInteractorImpl.continueWithRealm(object : OnAsyncSetter<Realm> {
        override fun onObjectResult(realm: Realm) {
            insertHolderAttendees(
                realm,
                attendeeHolderType,
                componentId,
                relationId,
                inputAttendeeList,
                willReplace
            )
        }
    })

    @Synchronized
    override fun removeHolderAttendees(
        realmExecutor: Realm,
        attendeeHolderType: Int,
        componentId: Long,
        relationId: Long
    ) {
        // When no holder matches, nothing is deleted and the call returns normally.
        val attendeeHolder = getAttendeeHolder(
            realmExecutor,
            attendeeHolderType,
            componentId,
            relationId
        )
        if (attendeeHolder != null) {
            RealmInteractorImpl.deleteCascade(realmExecutor, attendeeHolder)
        }
    }

    @Synchronized
    override fun removeHolderAttendeesAsync(
        attendeeHolderType: Int,
        componentId: Long,
        relationId: Long
    ): Completable = RealmInteractorImpl.continueWithRealmTransaction(object : OnAsyncSetter<Realm> {
        override fun onObjectResult(realmExecutor: Realm) {
            removeHolderAttendees(
                realmExecutor,
                attendeeHolderType,
                componentId,
                relationId
            )
        }
    })

    /**
     * Deletes every holder of the component, whatever its type or relation id.
     */
    @Synchronized
    override fun removeWholeComponentAttendeeHolders(realmExecutor: Realm, componentId: Long) {
        realmExecutor.where(AttendeeHolder::class.java)
            .equalTo(
                "componentId",
                componentId
            )
            .findAll()
            ?.let { RealmInteractorImpl.deleteCascade(realmExecutor, it) }
    }

    /**
     * Runs the component-wide delete inside continueWithRealmTransaction, like
     * removeHolderAttendeesAsync.
     */
    @Synchronized
    override fun removeWholeComponentAttendeeHoldersAsync(componentId: Long): Completable = RealmInteractorImpl.continueWithRealmTransaction(object : OnAsyncSetter<Realm> {
        override fun onObjectResult(realmExecutor: Realm) {
            removeWholeComponentAttendeeHolders(
                realmExecutor,
                componentId
            )
        }
    })
}
