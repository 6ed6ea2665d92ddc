/*
 * Declares the loading steps of a session's detail (linked items, video rooms grouped by component
 * and map detail) plus changing the session's reminder.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail.detail;

import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.VideoRoom;
import com.zalviren.carbon.provider.enums.ReminderOption;
import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

import java.util.List;

public interface SessionDetailPresenter extends BaseFragmentPresenter<SessionDetailView> {

    /**
     * Loads the session's linked items for the view, then lets it fill the rest of its sections.
     */
    void executeFillItemList(long eventId, Session session);

    /**
     * One video room list per component the rooms belong to.
     */
    void prepareAndFillVideoRoomList(List<VideoRoom> videoRooms);

    /**
     * Resolves the map for a region and, on success, asks the view to open it.
     */
    void fetchMapDetail(long eventId, Region region);

    void updateReminderTime(long eventId, Session session, ReminderOption reminderOption);
}
