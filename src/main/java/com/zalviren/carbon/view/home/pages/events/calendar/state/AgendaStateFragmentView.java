/*
 * Implemented by the agenda page; its presenter fills it once through setupCalendar and then
 * adjusts it from bus events.
 */
package com.zalviren.carbon.view.home.pages.events.calendar.state;

import com.zalviren.carbon.model.entity.CalendarItem;
import com.drarerex.frame.view.fragment.BaseFragmentView;

import java.time.LocalDate;
import java.util.ArrayList;

/**
 * One agenda page ("AGENDA" or "MY_AGENDA"): the "happening now" strip over the day, month or
 * year view of its session days.
 */
public interface AgendaStateFragmentView extends BaseFragmentView {

    /**
     * The session days of the component, the one at selectedIndex opened first.
     */
    void setupCalendar(ArrayList<CalendarItem> calendarItemList, int selectedIndex, boolean isSessionReminderEnabled);

    /**
     * 0 day, 1 month, 2 year.
     */
    void showCalendarViewState(int calendarViewState);

    /**
     * Fed by the presenter's UpdateAgendaSelectedDayEvent handler, for instance after a month is
     * tapped in the year view.
     */
    void setSelectedDate(LocalDate localDate);

    /**
     * The day, when it is one of the page's days, becomes active (it can be tapped).
     */
    void activateDay(LocalDate localDate);
}
