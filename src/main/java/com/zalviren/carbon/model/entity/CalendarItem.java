/*
 * Wraps a calendar Day, keeping the selected state on the Day itself and a separate
 * selection-active flag on the wrapper. Two items are equal when their days have equal date-times,
 * and isToday compares the day's local date with today's date in a time zone, using DateHelper's
 * default zone when none is given.
 */
package com.zalviren.carbon.model.entity;

import com.zalviren.carbon.provider.helper.CalendarHelper;
import com.drarerex.frame.model.Day;
import com.drarerex.frame.provider.utils.DateHelper;

import java.time.LocalDate;

import org.joda.time.base.AbstractInstant;

public class CalendarItem implements CalendarItemCallback {

    private Day day;

    private boolean isSelectionActive;

    public CalendarItem(Day day) {
        this.day = day;
    }

    /**
     * Calls equals on the other item's date-time, so a null date-time there throws
     * NullPointerException, while a null date-time on this item only gives false.
     */
    @Override
    public boolean equals(Object v) {
        return (v instanceof CalendarItem) && (((CalendarItem) v).getDay()
            .getDateTime()
            .equals(this.getDay()
                .getDateTime()));
    }

    @Override
    public Day getDay() {
        return day;
    }

    /**
     * Uses -1 for a null date-time so hashCode is never called on null; equal items share a
     * date-time and therefore a hash code.
     */
    @Override
    public int hashCode() {
        final AbstractInstant dateTime = getDay().getDateTime();
        return dateTime != null ?
               dateTime.hashCode() :
               // default value
               -1;
    }

    @Override
    public boolean isSelected() {
        return day.isSelected();
    }

    @Override
    public boolean isSelectionActive() {
        return isSelectionActive;
    }

    @Override
    public boolean isToday() {
        return isToday(DateHelper.getDefaultTimeZoneId());
    }

    public void setDay(Day day) {
        this.day = day;
    }

    @Override
    public void setSelected(boolean selected) {
        day.setSelected(selected);
    }

    @Override
    public void setSelectionActive(boolean selectionActive) {
        isSelectionActive = selectionActive;
    }

    /**
     * Only today's date depends on timeZoneId; the day's own local date is taken without it, so
     * the answer for one day can change with the zone passed.
     */
    @Override
    public boolean isToday(String timeZoneId) {
        final LocalDate todayLocalDate = CalendarHelper.getTodayLocalDate(timeZoneId);
        return CalendarHelper.getLocalDateFromDay(getDay()).isEqual(todayLocalDate);
    }
}
