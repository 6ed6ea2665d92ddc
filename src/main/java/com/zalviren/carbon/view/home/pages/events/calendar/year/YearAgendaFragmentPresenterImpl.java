/*
 * Keeps the active session days of the last initCalendar to answer month taps. initCalendar
 * computes whole years of months and a selected day for the view. changeCurrentMonth posts that
 * month's earliest session day, then the month view state, on the bus.
 */
package com.zalviren.carbon.view.home.pages.events.calendar.year;

import com.zalviren.carbon.model.entity.CalendarItem;
import com.zalviren.carbon.model.event.UpdateAgendaSelectedDayEvent;
import com.zalviren.carbon.model.event.UpdateCalendarViewStateEvent;
import com.zalviren.carbon.provider.helper.CalendarHelper;
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.HashSet;

public class YearAgendaFragmentPresenterImpl extends BaseFragmentPresenterImpl<YearAgendaFragmentView>
        implements YearAgendaFragmentPresenter {

    /**
     * Holds only active days and is cleared at each initCalendar; a tap before the first
     * initCalendar finds no day.
     */
    private final HashSet<LocalDate> mapSessionDays = new HashSet<>();

    /**
     * Every month from January of the first session year to December of the last one.
     */
    @Override
    public void initCalendar(ArrayList<CalendarItem> calendarItemList, int selectedIndex) {
        mapSessionDays.clear();
        LocalDate firstDate = null;
        LocalDate lastDate = null;
        for (CalendarItem calendarItem : calendarItemList) {
            LocalDate localDate = CalendarHelper.getLocalDateFromDay(calendarItem.getDay());
            if (calendarItem.isSelectionActive()) {
                mapSessionDays.add(localDate);
            }
            if (firstDate == null || localDate.isBefore(firstDate)) firstDate = localDate;
            if (lastDate == null || localDate.isAfter(lastDate)) lastDate = localDate;
        }

        LocalDate selectedDate;
        if (selectedIndex >= 0 && selectedIndex < calendarItemList.size()) {
            selectedDate = CalendarHelper.getLocalDateFromDay(calendarItemList.get(selectedIndex).getDay());
        } else {
            // An out-of-range index, as with an empty list, falls back to today; the bounds then
            // follow, giving the twelve months of the current year.
            selectedDate = CalendarHelper.getTodayLocalDate(view.getTimezone());
        }
        if (firstDate == null) firstDate = selectedDate;
        if (lastDate == null) lastDate = selectedDate;

        ArrayList<YearMonth> monthList = new ArrayList<>();
        // Example: days in one year and the next give 24 months, January of the first to December
        // of the second.
        YearMonth month = YearMonth.of(firstDate.getYear(), 1);
        YearMonth endMonth = YearMonth.of(lastDate.getYear(), 12);
        while (!month.isAfter(endMonth)) {
            monthList.add(month);
            month = month.plusMonths(1);
        }
        // A copy goes to the view so it cannot change the set this presenter keeps.
        view.setupCalendar(selectedDate, monthList, new HashSet<>(mapSessionDays));
    }

    /**
     * The month view opens on the month's first session day.
     */
    @Override
    public void changeCurrentMonth(YearMonth yearMonth) {
        LocalDate firstSessionDay = null;
        // The set is unordered, so the earliest day is found by scanning; a month without session
        // days leaves the selected day unchanged and only switches the view.
        for (LocalDate localDate : mapSessionDays) {
            if (YearMonth.from(localDate).equals(yearMonth)
                    && (firstSessionDay == null || localDate.isBefore(firstSessionDay))) {
                firstSessionDay = localDate;
            }
        }
        if (firstSessionDay != null) {
            eventBusManager.post(new UpdateAgendaSelectedDayEvent(firstSessionDay));
        }
        // Posted after the selected day, state 1 being the month view.
        eventBusManager.post(new UpdateCalendarViewStateEvent(1, false));
    }
}
