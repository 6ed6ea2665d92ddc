package com.zalviren.carbon.provider.helper;

import com.drarerex.frame.model.Day;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import org.joda.time.DateTime;

import java.time.LocalDate;
import java.time.ZoneId;

/**
 * The agenda's calendar views: 0 day, 1 month, 2 year, as the calendar state events carry them.
 */
public final class CalendarHelper {

    private CalendarHelper() {
    }

    /**
     * The preset agenda view name of a calendar state, the same names a component's settings use
     * for its default calendar view.
     */
    public static String getPresetAgendaViewState(int calendarViewState) {
        switch (calendarViewState) {
            case 1:
                return "month";
            case 2:
                return "year";
            default:
                return "day";
        }
    }

    /**
     * Today's date in the given time zone; an empty id means the device's default zone.
     */
    public static LocalDate getTodayLocalDate(String timeZoneId) {
        String zoneId = TextUtilsFrame.isStringNotEmpty(timeZoneId) ? timeZoneId : DateHelper.getDefaultTimeZoneId();
        return LocalDate.now(ZoneId.of(zoneId));
    }

    /**
     * The calendar date of a day, read in the day's own time zone.
     */
    public static LocalDate getLocalDateFromDay(Day day) {
        DateTime dateTime = day.getDateTime();
        return LocalDate.of(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth());
    }
}
