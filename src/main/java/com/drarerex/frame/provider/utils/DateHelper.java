/*
 * Converts between epoch seconds, epoch milliseconds, Calendar, Date and Joda DateTime values, and
 * builds display strings from them. Most conversions go through secondsToDateTime into
 * millisToDateTime, where an empty time zone id means the device default zone, so the formatting
 * helpers share that zone rule. Day comparisons use Day objects built from DateTime values, and
 * isSameDay and isBefore feed formatDateWithDayOffset. formatDuration splits a millisecond span
 * into hours, minutes and seconds and looks up a plural string for each non-zero part.
 */
package com.drarerex.frame.provider.utils;

import android.text.format.DateUtils;

import com.drarerex.frame.R;
import com.drarerex.frame.model.Day;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;

public class DateHelper {

    private static String formatTimeUnit(long pTime) {
        return formatTimeUnitPadded(pTime, false);
    }

    /**
     * Values of zero or below give an empty string, which callers use to drop that unit. With
     * padding, single digits gain a leading zero, so 7 becomes "07" and 12 stays "12".
     */
    private static String formatTimeUnitPadded(long pTime, boolean pPadded) {
        String timeString = "";
        if (pTime > 0) {
            if (pPadded) {
                timeString = (pTime >= 10) ? String.valueOf(pTime) : String.valueOf(0) + pTime;
            } else {
                timeString = String.valueOf(pTime);
            }
        }
        return timeString;
    }

    public static Date calendarToDate(Calendar pCal) {
        return pCal.getTime();
    }

    public static Calendar dateToCalendar(Date pDate) {
        // Calendar.getInstance uses the default time zone and locale, so fields read from the
        // result follow the device settings.
        Calendar cal = Calendar.getInstance();
        cal.setTime(pDate);
        return cal;
    }

    public static int daysBetweenDays(Day oldDay, Day newDay) {
        return daysBetween(oldDay.getStartOfDay(), newDay.getStartOfDay());
    }

    public static int daysBetween(DateTime oldDateTime, DateTime newDateTime) {
        // Both ends are cut to midnight in their own zone before counting, so only calendar days
        // matter and argument order does not: 23:00 on one day and 01:00 two days later give 2,
        // and swapping them still gives 2.
        return Math.abs(Days.daysBetween(oldDateTime.withTimeAtStartOfDay(), newDateTime.withTimeAtStartOfDay()).getDays());
    }

    public static String getDefaultTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    public static Date secondsToDefaultDate(long pSeconds) {
        return secondsToDate(pSeconds, "");
    }

    public static Date secondsToDate(long pSeconds, String pTimeZoneId) {
        // The zone only shapes the intermediate DateTime; a Date carries no zone, so the returned
        // instant is the same for any id.
        return secondsToDateTime(pSeconds, pTimeZoneId).toDate();
    }

    public static String getCurrentDateString() {
        return formatDate(nowSeconds());
    }

    public static String formatDate(long pSeconds) {
        // Full month name, day without padding and four-digit year, rendered in the default zone.
        return formatDateWithPattern(pSeconds, "MMMM d, yyyy");
    }

    public static String formatDateWithPattern(long pSeconds, String pPattern) {
        return formatDateInZone(pSeconds, pPattern, "");
    }

    public static String formatDateInZone(long pSeconds, String pPattern, String pTimeZoneId) {
        return formatDateTime(secondsToDateTime(pSeconds, pTimeZoneId), pPattern);
    }

    public static String formatDateTime(DateTime dt, String pattern) {
        // A pattern that TextUtilsFrame reports as empty falls back to the same full-month pattern
        // that formatDate uses.
        return dt.toString(TextUtilsFrame.isStringNotEmpty(pattern) ? pattern : "MMMM d, yyyy");
    }

    /**
     * Formats dt and appends " -1" or " +1" when it falls on another day than dtOld.
     */
    public static String formatDateWithDayOffset(DateTime dt, DateTime dtOld, String pattern) {
        String formattedDate = formatDateTime(dt, pattern);
        Day day = new Day(dt);
        Day dayOld = new Day(dtOld);
        int daySpanned = 1;
        // Days are compared by year and day of year, so two times within one calendar day give the
        // bare date. Otherwise the sign comes from comparing start-of-day instants.
        return (isSameDay(day, dayOld)) ? formattedDate : formattedDate + ((isBefore(day, dayOld)) ? " -" : " +") + daySpanned;
    }

    /**
     * Each bound goes through secondsToDateTime, so the values are read as epoch seconds; a null
     * argument fails on unboxing.
     */
    public static String formatDateRange(Long startMillis, Long endMillis, String pattern) {
        Day startDay = new Day(secondsToDateTime(startMillis, pattern));
        Day endDay = new Day(secondsToDateTime(endMillis, pattern));

        StringBuilder dateString = new StringBuilder("");
        // Output narrows with the overlap: one day gives "MMM d, yyyy", one month gives "MMM d-d,
        // yyyy", one year gives "MMM d-MMM d, yyyy", and differing years print both full dates
        // joined by a hyphen.
        if (startDay.getYear().equals(endDay.getYear())) {
            if (startDay.getDayOfYear().equals(endDay.getDayOfYear())) {
                dateString.append(startDay.getDateTime().toString("MMM d, yyyy"));
            } else if (startDay.format().equals(endDay.format())) {//Same Month
                dateString.append(startDay.formatWithPattern("MMM"))
                        .append(" ").append(startDay.getDayOfMonth())
                        .append("-").append(endDay.getDayOfMonth())
                        .append(startDay.getDateTime().toString(", yyyy"));
            } else {
                dateString.append(startDay.getDateTime().toString("MMM d"))
                        .append("-").append(endDay.getDateTime().toString("MMM d"))
                        .append(startDay.getDateTime().toString(", yyyy"));
            }
        } else {
            dateString.append(startDay.getDateTime().toString("MMM d, yyyy"))
                    .append("-").append(endDay.getDateTime().toString("MMM d, yyyy"));
        }
        return dateString.toString();
    }

    public static DateTime millisToDateTime(long pTimeInMillis, String pTimeZoneId) {
        // Without a zone id the DateTime uses the default zone. DateTimeZone.forID throws
        // IllegalArgumentException for an id Joda does not know.
        return TextUtilsFrame.isStringNotEmpty(pTimeZoneId) ? new DateTime(pTimeInMillis, DateTimeZone.forID(pTimeZoneId))
                : new DateTime(pTimeInMillis);
    }

    public static DateTime secondsToDefaultDateTime(long pSeconds) {
        return secondsToDateTime(pSeconds, "");
    }

    public static DateTime secondsToDateTime(long pSeconds, String pTimeZoneId) {
        // Multiplying by 1000 overflows silently for magnitudes above Long.MAX_VALUE / 1000.
        long millis = pSeconds * 1000;
        return millisToDateTime(millis, pTimeZoneId);
    }

    public static long nowMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Returns the instant held by the Day built for the current time in the given zone; an empty
     * id means the default zone.
     */
    public static long startOfTodayMillis(String masterClockId) {
        return currentDay(masterClockId).getDateTime().getMillis();
    }

    public static Day currentDay(String masterClockId) {
        DateTime dt = millisToDateTime(nowMillis(), masterClockId);
        return new Day(dt);
    }

    public static long nowSeconds() {
        // Integer division truncates, dropping the sub-second part.
        return nowMillis() / 1000;
    }

    public static long startOfTodaySeconds(String clockId) {
        return startOfTodayMillis(clockId) / 1000;
    }

    public static String getRelativeTimeString(Date oldTime, Date newTime) {
        // Android reads the first argument as the time being described and the second as the
        // reference "now", so the phrase is relative to oldTime. A newTime later than oldTime
        // reads as a future time, with seconds as the finest unit.
        return DateUtils.getRelativeTimeSpanString(newTime.getTime(), oldTime.getTime(), DateUtils.SECOND_IN_MILLIS).toString();
    }

    public static boolean isSameDay(Day day1, Day day2) {
        // Both getters are compared with equals, so the check is by calendar day in whatever zone
        // each Day was built.
        return day1.getDayOfYear().equals(day2.getDayOfYear()) && day1.getYear().equals(day2.getYear());
    }

    public static boolean isBefore(Day day1, Day day2) {
        return day1.getStartOfDay().isBefore(day2.getStartOfDay());
    }

    public static String formatDuration(long millis) {
        Logger.debug("DateHelper", "millisecondsToString() called with: pTime = [" + millis + "]");
        long hours = 0, minutes = 0, seconds;
        // Worked example: 3,725,000 ms gives 1 hour and leaves 125,000, which gives 2 minutes and
        // leaves 5,000, which gives 5 seconds. The result is the one-hour, two-minute and
        // five-second plural strings separated by spaces.
        hours = millis / (1000 * 60 * 60);
        millis -= hours * (1000 * 60 * 60);
        if (millis > 0) minutes = millis / (1000 * 60);
        millis -= minutes * (1000 * 60);
        seconds = millis > 0 ? millis / 1000 : 0;

        StringBuilder timeOnWatch = new StringBuilder("");
        String hourString = formatTimeUnit(hours);
        // A zero unit gives an empty string from formatTimeUnit and is skipped. So 0 ms yields an
        // empty result, and a span of whole minutes ends with a trailing space.
        if (TextUtilsFrame.isStringNotEmpty(hourString)) {
            // The count is cast to int for plural selection, while the formatted text keeps the
            // full long value.
            timeOnWatch.append(ResourceHelper.getQuantityString(R.plurals.hours, (int) hours, hourString)).append(" ");
        }

        String minuteString = formatTimeUnit(minutes);
        if (TextUtilsFrame.isStringNotEmpty(minuteString)) {
            timeOnWatch.append(ResourceHelper.getQuantityString(R.plurals.minutes, (int) minutes, minuteString)).append(" ");
        }

        String secondsString = formatTimeUnit(seconds);
        if (TextUtilsFrame.isStringNotEmpty(secondsString)) {
            timeOnWatch.append(ResourceHelper.getQuantityString(R.plurals.seconds, (int) seconds, secondsString));
        }

        return timeOnWatch.toString();
    }
}
