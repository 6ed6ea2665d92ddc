/*
 * Base fragment for attendee lists that are fetched in pages. It hands the presenter the adapter's
 * total participant count and a copy of the adapter's items, and it writes new totals back into
 * the adapter. Page fetching is always reported as active, and list preparation does nothing.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist.paginated

import com.zalviren.carbon.model.entity.AttendeeItem
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListFragment
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.adapter.BasePaginatedAttendeeAdapter

abstract class BasePaginatedAttendeeListFragment<
        AttendeeType : AttendeeItem,
        AttendeeAdapterType : BasePaginatedAttendeeAdapter<AttendeeType>,
        AttendeeListViewType : BasePaginatedAttendeeListView<AttendeeType>,
        AttendeeListPresenterType : BasePaginatedAttendeeListPresenter<AttendeeType, AttendeeListViewType>>

    : BaseAttendeeListFragment<AttendeeType, AttendeeAdapterType, AttendeeListViewType, AttendeeListPresenterType>(),
        BasePaginatedAttendeeListView<AttendeeType> {

    /**
     * Reads 0 while no adapter is attached.
     */
    override val totalItemCount: Long
        @Synchronized
        get() = listadapter?.totalParticipantCount ?: 0

    /**
     * A new ArrayList is built on every read, so callers get a snapshot they can change without
     * touching the adapter; with no adapter they get an empty list.
     */
    override val wholeItemList: ArrayList<AttendeeType>
        get() {
            val baseList = listadapter?.wholeItemList

            return ArrayList(baseList ?: ArrayList())
        }

    /**
     * The base class is updated first; the adapter's count changes only if an adapter exists.
     */
    @Synchronized
    override fun setTotalItemCount(totalItemCount: Long) {
        super.setTotalItemCount(totalItemCount)

        listadapter?.let { listAdapter ->
            listAdapter.totalParticipantCount = totalItemCount
        }
    }

    override val isPageFetchingActive: Boolean
        get() = true

    /**
     * Left empty, so items reach the adapter exactly as the presenter built them.
     */
    override fun prepareList(attendeeList: ArrayList<AttendeeType>) {}

    /**
     * The bounds tie each builder to the type of itself and to a paginated fragment type.
     */
    abstract class Builder<
            AttendeeType : AttendeeItem,
            BuilderType : Builder<AttendeeType, BuilderType, *>,
            AttendeeListFragmentType : BasePaginatedAttendeeListFragment<AttendeeType, *, *, *>
            >
        : BaseAttendeeListFragment.Builder<AttendeeType, BuilderType, AttendeeListFragmentType>()
}
