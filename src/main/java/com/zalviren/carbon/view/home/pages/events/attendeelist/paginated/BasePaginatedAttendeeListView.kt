/*
 * Declares what a paginated attendee screen must give its presenter: every row through
 * wholeItemList, and a setter for the total count the backend reports.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist.paginated

import com.zalviren.carbon.model.entity.AttendeeItem
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListView

/**
 * An attendee list loaded page by page, with the total count the backend reports.
 */
interface BasePaginatedAttendeeListView<AttendeeType : AttendeeItem> : BaseAttendeeListView<AttendeeType> {

    /**
     * A copy of every row of the list, filtered out or not.
     */
    val wholeItemList: ArrayList<AttendeeType>

    fun setTotalItemCount(totalItemCount: Long)
}
