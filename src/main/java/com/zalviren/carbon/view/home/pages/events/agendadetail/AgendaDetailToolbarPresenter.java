/*
 * Declares what the session detail toolbar asks its presenter to do: load the stored session, join
 * or leave it, save a note, and hand it to the calendar, live stream, replay or mail.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.provider.enums.ReminderOption;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

public interface AgendaDetailToolbarPresenter extends BaseToolbarFragmentPresenter<AgendaDetailToolbarView> {

    void fetchSession(long sessionId);

    /**
     * reminderOption may be null when no reminder is chosen.
     */
    void updateJoinStatus(long eventId, Session session, @Nullable ReminderOption reminderOption);

    void updateNote(long eventId, long componentId, long sessionId, String note);

    void exportToCalendar(long eventId, Session session);

    void openLiveData(long eventId, Session session);

    void openReplayData(long eventId, Session session);

    void sendWatchOnDesktopLink(long eventId, long componentId, long sessionId, String email);
}
