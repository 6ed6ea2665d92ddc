/*
 * Turns the agenda's calendar items into the month calendar's setup, and turns a tapped date into
 * event bus posts. initCalendar reads only the view's timezone and calls setupCalendar once.
 * changeCurrentDay never touches the view.
 */
package com.zalviren.carbon.view.home.pages.events.calendar.month;

import com.zalviren.carbon.model.entity.CalendarItem;
import com.zalviren.carbon.model.event.UpdateAgendaSelectedDayEvent;
import com.zalviren.carbon.model.event.UpdateCalendarViewStateEvent;
import com.zalviren.carbon.provider.helper.CalendarHelper;
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.HashSet;

public class MonthAgendaFragmentPresenterImpl extends BaseFragmentPresenterImpl<MonthAgendaFragmentView>
        implements MonthAgendaFragmentPresenter {

    /**
     * The range runs from the month of the first session day to one month past the last one,
     * that last month being the calendar's trailing placeholder.
     */
    @Override
    public void initCalendar(ArrayList<CalendarItem> calendarItemList, int selectedIndex) {
        // Only items with selection active become session days, but every item, marked or not,
        // still widens the range from first to last.
        HashSet<LocalDate> mapSessionDays = new HashSet<>();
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
        // An index outside the list, such as -1 or one past its end, falls back to today in the
        // view's timezone.
        if (selectedIndex >= 0 && selectedIndex < calendarItemList.size()) {
            selectedDate = CalendarHelper.getLocalDateFromDay(calendarItemList.get(selectedIndex).getDay());
        } else {
            selectedDate = CalendarHelper.getTodayLocalDate(view.getTimezone());
        }
        // With no items, both ends fall back to the selected date, giving that month and the
        // placeholder month after it.
        if (firstDate == null) firstDate = selectedDate;
        if (lastDate == null) lastDate = selectedDate;

        YearMonth selectedMonth = YearMonth.from(selectedDate);
        // Example: items on 30 March, 2 April and 5 May give a range from March to June.
        view.setupCalendar(selectedDate, selectedMonth, YearMonth.from(firstDate),
                YearMonth.from(lastDate).plusMonths(1), mapSessionDays);
    }

    /**
     * A tapped session day opens the day view on that day.
     */
    @Override
    public void changeCurrentDay(LocalDate inputDate) {
        eventBusManager.post(new UpdateAgendaSelectedDayEvent(inputDate));
        // State 0 is the day view, the same numbering AgendaStateFragment's builder documents for
        // its tabs.
        eventBusManager.post(new UpdateCalendarViewStateEvent(0, false));
    }
}
