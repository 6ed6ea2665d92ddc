/*
 * The presenter starts loading with the event, component and post ids and reloads on refresh.
 * Paging comes from the base attendee list presenter.
 */
package com.zalviren.carbon.view.home.pages.events.wall.likerlist;

import com.zalviren.carbon.model.entity.MiniAttendee;
import com.zalviren.carbon.view.home.pages.events.attendeelist.paginated.BasePaginatedAttendeeListPresenter;

/**
 * The attendees who liked one wall post.
 */
public interface LikerListPresenter extends BasePaginatedAttendeeListPresenter<MiniAttendee, LikerListView> {

    void executePostLiker(long eventId, long componentId, long postId);

    void refresh();
}
