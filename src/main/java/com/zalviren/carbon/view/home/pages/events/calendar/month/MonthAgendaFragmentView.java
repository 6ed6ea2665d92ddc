/*
 * Lists what the month calendar offers its presenter: the page state, timezone and component it
 * was built with, plus calls to lay out the calendar, scroll to a month and select a day. The end
 * month passed to setupCalendar already includes the trailing placeholder month.
 */
package com.zalviren.carbon.view.home.pages.events.calendar.month;

import com.drarerex.frame.view.fragment.BaseFragmentView;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.HashSet;

/**
 * The month agenda calendar: the range of months with session days, and the selected day.
 */
public interface MonthAgendaFragmentView extends BaseFragmentView {

    String getAgendaState();

    String getTimezone();

    long getComponentId();

    void setupCalendar(LocalDate inputSelectedDay, YearMonth selectedMonth, YearMonth startMonth, YearMonth endMonth,
                       HashSet<LocalDate> inputMapSessionDays);

    void scrollToMonth(YearMonth inputMonth);

    void setCurrentDay(LocalDate inputSelectedDay, boolean scrollToDate);

    default void setCurrentDay(LocalDate inputSelectedDay) {
        setCurrentDay(inputSelectedDay, false);
    }
}
