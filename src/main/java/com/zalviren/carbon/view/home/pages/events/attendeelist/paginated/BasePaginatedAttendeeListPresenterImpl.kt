/*
 * Base presenter for paginated attendee lists. It runs the usual list setup and then starts paged
 * loading only if a component was resolved for the id. Otherwise it drops out to a no-data state
 * and leaves the screen.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist.paginated

import com.zalviren.carbon.model.entity.AttendeeItem
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListPresenterImpl
import com.drarerex.frame.provider.helper.Logger

open class BasePaginatedAttendeeListPresenterImpl<
        AttendeeType: AttendeeItem, AttendeeListViewType : BasePaginatedAttendeeListView<AttendeeType>> (
        eventInteractor: EventInteractor,
        attendeeInteractor: AttendeeInteractor,
        connectionInteractor: ConnectionInteractor
)
    : BaseAttendeeListPresenterImpl<AttendeeType, AttendeeListViewType>(
        eventInteractor, attendeeInteractor, connectionInteractor
), BasePaginatedAttendeeListPresenter<AttendeeType, AttendeeListViewType>  {

    /**
     * The base setup runs first, and component is read only after it. When component is null, an
     * exception is created and logged but not thrown. The view then shows the no-data state, a
     * toast with the message, and goes back, in that order.
     */
    override fun executeAttendeeList(componentId: Long) {
        super.executeAttendeeList(componentId)

        if (component != null) {
            executePaginatedList()
        } else {
            val e = NullPointerException("Component is null with this id: $componentId")
            Logger.error(TAG, "executeAttendeeList: ", e)

            view.onNoDataState()
            view.showToast(e.message)
            view.onBackPressed()
        }
    }
}
