/*
 * View contract every attendee list implements, generic over its row type; the presenters call it
 * to open a row's dialog, connection detail or action, to redraw changed rows, to go home and to
 * show messages.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist.base

import androidx.annotation.StringRes
import com.zalviren.carbon.model.entity.AttendeeItem
import com.drarerex.frame.view.fragment.list.BaseListFragmentView

/**
 * An attendee list: opens a row's dialog, connection detail or action and applies updates.
 */
interface BaseAttendeeListView<AttendeeType : AttendeeItem> : BaseListFragmentView<AttendeeType> {

    /**
     * Whether further pages are requested on scroll.
     */
    val isPageFetchingActive: Boolean

    /**
     * How many attendees the list has in all, loaded or not. Declared here, where the Java list
     * fragment's inherited getter implements it, so a Kotlin subclass can override it.
     */
    val totalItemCount: Long

    fun checkAction(attendee: AttendeeItem)

    fun goToHome()

    fun openConnectionDetail(requestCode: Long)

    fun openUserDialog(attendee: AttendeeItem, requestCode: Long)

    /**
     * Takes any AttendeeItem, not only the list's row type, so the connection update handler can
     * pass both Attendee and MiniAttendee rows.
     */
    fun updateAttendee(attendee: AttendeeItem, shouldNotify: Boolean)

    fun updateItem(item: AttendeeType, shouldNotify: Boolean): Boolean

    fun onBackPressed(): Boolean

    fun showSnackbar(@StringRes messageId: Int)

    fun showSnackbarError(@StringRes messageId: Int)

    fun showToast(message: String?)
}
