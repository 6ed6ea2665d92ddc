/*
 * Presenter contract shared by every attendee list, generic over the row type and its view. It
 * adds connecting and disconnecting by user id, contacting an attendee with a message, loading by
 * component id, refreshing, and routing row taps.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist.base;

import com.zalviren.carbon.model.entity.AttendeeItem;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter of an attendee list: the rows' actions (connect, disconnect, contact) and where a
 * tap leads.
 */
public interface BaseAttendeeListPresenter<AttendeeType extends AttendeeItem,
        AttendeeListViewType extends BaseAttendeeListView<AttendeeType>>
        extends BaseListFragmentPresenter<AttendeeType, AttendeeListViewType> {

    void addConnection(long userId);

    void contactAttendee(long eventId, long attendeeId, String message);

    void executeAttendeeList(long componentId);

    void findConnectionForDetail(AttendeeItem attendee);

    /**
     * isItemClick separates a tap on the row from a tap on its action button.
     */
    void findItemForAction(AttendeeItem attendee, long eventId, boolean isItemClick);

    void openMeWithEdit();

    void refresh();

    void removeConnection(long userId);
}
