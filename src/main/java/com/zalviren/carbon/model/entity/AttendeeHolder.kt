/*
 * Realm-stored group of Attendee records, keyed by a string id and indexed by component, relation
 * and holder type. Every public method is synchronized on the instance and works on one RealmList,
 * which is created the first time it is needed. As a result, callers never receive a null list.
 */
package com.zalviren.carbon.model.entity

import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl
import com.drarerex.frame.provider.utils.ListUtils
import io.realm.RealmList
import io.realm.RealmModel
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class AttendeeHolder : RealmModel {

    @PrimaryKey
    var id: String = "-1"

    @Index
    var componentId: Long = -1

    @Index
    var relationId: Long = -1

    @Index
    var attendeeHolderType: Int = 0

    @RealmInteractorImpl.SkipDelete
    private var attendeeList: RealmList<Attendee>? = null

    @Synchronized
    fun addAttendee(inputAttendee: Attendee?) {
        // A null attendee is ignored. contains relies on Attendee equality, so an attendee equal
        // to one already held is not added a second time.
        if (inputAttendee == null) return
        with(getAttendeeList()) {
            if (!contains(inputAttendee)) add(inputAttendee)
        }
    }

    @Synchronized
    @JvmOverloads
    fun addAttendeeList(inputAttendeeList: List<Attendee>, willReplace: Boolean = false) {
        if (attendeeList == null) attendeeList = RealmList()

        // With willReplace true, the old entries are cleared, so only the input remains. Otherwise
        // the input is appended to the existing entries.
        if (willReplace) attendeeList?.clear()
        if (ListUtils.isNotEmpty(inputAttendeeList)) attendeeList?.addAll(inputAttendeeList)

        // The duplicate pass runs in every case, even when the input list was empty.
        ListUtils.removeDuplicates(attendeeList)
    }

    // Creates and stores an empty list on first access.
    @Synchronized
    fun getAttendeeList(): RealmList<Attendee> =
            attendeeList ?: RealmList<Attendee>().also { attendeeList = it }

    @Synchronized
    fun removeAttendee(inputAttendee: Attendee?) {
        if (inputAttendee == null) return
        getAttendeeList().remove(inputAttendee)
    }
}
