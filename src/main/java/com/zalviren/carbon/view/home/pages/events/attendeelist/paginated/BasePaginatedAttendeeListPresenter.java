package com.zalviren.carbon.view.home.pages.events.attendeelist.paginated;

import com.zalviren.carbon.model.entity.AttendeeItem;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListPresenter;

/**
 * Presenter of an attendee list loaded page by page.
 */
public interface BasePaginatedAttendeeListPresenter<AttendeeType extends AttendeeItem,
        AttendeeListViewType extends BasePaginatedAttendeeListView<AttendeeType>>
        extends BaseAttendeeListPresenter<AttendeeType, AttendeeListViewType> {
}
