/*
 * Called by the year fragment: initCalendar turns calendar items into months and session days, and
 * changeCurrentMonth, which relies on those days, switches pages to the month view.
 */
package com.zalviren.carbon.view.home.pages.events.calendar.year;

import com.zalviren.carbon.model.entity.CalendarItem;
import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

import java.time.YearMonth;
import java.util.ArrayList;

/**
 * Works out the year calendar's months and session days from the agenda's calendar items.
 */
public interface YearAgendaFragmentPresenter extends BaseFragmentPresenter<YearAgendaFragmentView> {

    void initCalendar(ArrayList<CalendarItem> calendarItemList, int selectedIndex);

    /**
     * Opens the month view on the tapped month.
     */
    void changeCurrentMonth(YearMonth yearMonth);
}
