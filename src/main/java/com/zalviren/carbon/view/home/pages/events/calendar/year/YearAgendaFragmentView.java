/*
 * The fragment side of the year view: the presenter reads the timezone for its fallback day, and
 * setupCalendar receives the months, selected day and session days.
 */
package com.zalviren.carbon.view.home.pages.events.calendar.year;

import com.drarerex.frame.view.fragment.BaseFragmentView;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * The year agenda: a small calendar for every month of the years with session days.
 */
public interface YearAgendaFragmentView extends BaseFragmentView {

    String getAgendaState();

    String getTimezone();

    long getComponentId();

    void setupCalendar(LocalDate inputSelectedDay, ArrayList<YearMonth> monthList, HashSet<LocalDate> inputMapSessionDays);
}
