/*
 * initCalendar gives the view its month range, selected day and session days, worked out from the
 * items; selectedIndex indexes calendarItemList. changeCurrentDay reports a date tapped on the
 * month calendar.
 */
package com.zalviren.carbon.view.home.pages.events.calendar.month;

import com.zalviren.carbon.model.entity.CalendarItem;
import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

import java.time.LocalDate;
import java.util.ArrayList;

/**
 * Works out the month calendar's range and session days from the agenda's calendar items.
 */
public interface MonthAgendaFragmentPresenter extends BaseFragmentPresenter<MonthAgendaFragmentView> {

    void initCalendar(ArrayList<CalendarItem> calendarItemList, int selectedIndex);

    void changeCurrentDay(LocalDate inputDate);
}
