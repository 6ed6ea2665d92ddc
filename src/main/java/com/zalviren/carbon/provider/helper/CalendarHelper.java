/*
 * Static helpers for the agenda's calendar screens. They turn java.time dates into the app's Day
 * values and back across time zones, and they build the locale's month titles and weekday legend.
 * They also wire the month picker arrows and bind the day cells of a CalendarView. The day binder
 * takes its changing inputs through getters that it calls on every bind, so today, the selected
 * day and the item dot are read again whenever a cell is redrawn. The session day set and the end
 * month are fixed when the binder is installed. hasItemAccordingDay is a Realm query that opens
 * and closes its own instance, and an item getter can use it.
 */
package com.zalviren.carbon.provider.helper;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.model.entity.Session;
import com.drarerex.frame.model.Day;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.utils.ViewUtils;
import com.drarerex.frame.provider.widget.OnAsyncGetter;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.kizitonwose.calendarview.CalendarView;
import com.kizitonwose.calendarview.model.CalendarDay;
import com.kizitonwose.calendarview.model.DayOwner;
import com.kizitonwose.calendarview.ui.DayBinder;
import com.kizitonwose.calendarview.ui.ViewContainer;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.WeekFields;
import java.util.Locale;
import java.util.Set;

import io.realm.Realm;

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
        // Only 1 and 2 have their own names, so 0 and any unknown value fall through to "day", for
        // example 5 gives "day".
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
        // The empty check decides the zone, and a null id takes the same default branch as an
        // empty one.
        String zoneId = TextUtilsFrame.isStringNotEmpty(timeZoneId) ? timeZoneId : DateHelper.getDefaultTimeZoneId();
        return LocalDate.now(ZoneId.of(zoneId));
    }

    /**
     * The calendar date of a day, read in the day's own time zone.
     */
    public static LocalDate getLocalDateFromDay(Day day) {
        DateTime dateTime = day.getDateTime();
        // The year, month and day fields come from the DateTime's own chronology, so the date is
        // not shifted into the device zone. A day that starts at midnight in a zone far from the
        // device zone keeps its calendar date.
        return LocalDate.of(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth());
    }

    /**
     * Today's date in the device's default time zone.
     */
    public static LocalDate getTodayLocalDate() {
        return getTodayLocalDate("");
    }

    /**
     * The day of a calendar date, starting at midnight in the given time zone; an empty id means
     * the device's default zone.
     */
    public static Day getDayFromLocalDate(LocalDate localDate, String timeZoneId) {
        String zoneId = TextUtilsFrame.isStringNotEmpty(timeZoneId) ? timeZoneId : DateHelper.getDefaultTimeZoneId();
        // The Joda LocalDate is built field by field from the java.time date, so no instant is
        // involved until the start of day is fixed in the chosen zone.
        DateTime dateTime = new org.joda.time.LocalDate(localDate.getYear(), localDate.getMonthValue(), localDate.getDayOfMonth())
                .toDateTimeAtStartOfDay(DateTimeZone.forID(zoneId));
        return new Day(dateTime);
    }

    /**
     * A month's name, as a month of the year grid and the month calendar head their days.
     */
    public static DateTimeFormatter getMonthTitleFormatter() {
        return DateTimeFormatter.ofPattern("MMMM", Locale.getDefault());
    }

    /**
     * A month with its year, as the month calendar's picker shows the month in view.
     */
    public static DateTimeFormatter getMonthDatePickerFormatter() {
        return DateTimeFormatter.ofPattern("MMMM yyyy", Locale.getDefault());
    }

    /**
     * The seven days of a week, starting at the first day of the week of the device's locale.
     */
    public static DayOfWeek[] prepareDaysOfWeek() {
        // The first day comes from the default locale when the method is called, so a change of
        // locale shows up on the next call.
        DayOfWeek firstDayOfWeek = WeekFields.of(Locale.getDefault()).getFirstDayOfWeek();
        DayOfWeek[] daysOfWeek = new DayOfWeek[7];
        for (int i = 0; i < 7; i++) {
            // DayOfWeek.plus wraps around the week. With SUNDAY first, i = 1 gives MONDAY and i =
            // 6 gives SATURDAY, and with MONDAY first the array ends on SUNDAY.
            daysOfWeek[i] = firstDayOfWeek.plus(i);
        }
        return daysOfWeek;
    }

    /**
     * Writes the short weekday names into the legend's text views, one a column, in the order of
     * the given days.
     */
    public static void setupLegendLayout(ViewGroup legendLayout, DayOfWeek[] daysOfWeek) {
        // Taking the smaller count keeps the loop inside both the child views and the array when
        // the legend has fewer than seven children.
        int count = Math.min(legendLayout.getChildCount(), daysOfWeek.length);
        for (int i = 0; i < count; i++) {
            View child = legendLayout.getChildAt(i);
            // A child that is not a TextView is skipped but still uses up its weekday, so columns
            // stay matched to indexes rather than to text views.
            if (child instanceof TextView) {
                ((TextView) child).setText(daysOfWeek[i].getDisplayName(TextStyle.SHORT, Locale.getDefault()));
            }
        }
    }

    /**
     * The arrows beside the month picker: shown only when there are months to page to, each
     * calling its listener when tapped.
     */
    public static void setupCalendarDatePicker(ImageView imageLeftArrow, ImageView imageRightArrow, boolean willShowArrows,
                                               View.OnClickListener leftClickListener, View.OnClickListener rightClickListener) {
        ViewUtils.setVisible(imageLeftArrow, willShowArrows);
        ViewUtils.setVisible(imageRightArrow, willShowArrows);
        // The listeners are removed as well as hidden, so an arrow that is not shown cannot page
        // the calendar.
        imageLeftArrow.setOnClickListener(willShowArrows ? leftClickListener : null);
        imageRightArrow.setOnClickListener(willShowArrows ? rightClickListener : null);
    }

    /**
     * Whether the day has stored sessions of the component; in the personal agenda ("MY_AGENDA")
     * only joined sessions and the user's meetings count.
     */
    public static boolean hasItemAccordingDay(Day day, long componentId, String agendaState) {
        // Both bounds are in whole seconds because stored start times are compared in seconds. A
        // start of 86_400_000 ms becomes 86_400.
        long start = day.getStartOfDay().getMillis() / 1000;
        long end = day.getEndOfDay().getMillis() / 1000;
        boolean isMyAgenda = "MY_AGENDA".equals(agendaState);
        // The query returns from inside try-with-resources, so the Realm is closed on every path,
        // including an early true.
        try (Realm realm = Realm.getDefaultInstance()) {
            for (Session session : realm.where(Session.class)
                    .equalTo("componentId", componentId)
                    .greaterThanOrEqualTo("startTime", start)
                    .lessThanOrEqualTo("startTime", end)
                    .findAll()) {
                // Outside the personal agenda the first session in range is enough. Inside it,
                // sessions that are not joined are passed over.
                if (!isMyAgenda || SessionHelper.isJoined(session)) {
                    return true;
                }
            }
            if (isMyAgenda) {
                // Meetings are checked only for the personal agenda and are not filtered by
                // component. Any meeting that starts within the day's bounds, both ends included,
                // makes the day count.
                for (Meeting meeting : MeetingHelper.getMeetingList(realm)) {
                    if (meeting.getStartTime() >= start && meeting.getStartTime() <= end) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * With no selected-day getter, no cell is ever shown in bold.
     */
    public static void setupDayBinder(CalendarView calendarView, Set<LocalDate> mapSessionDays, @Nullable YearMonth endMonth,
                                      boolean isYearView, @Nullable OnAsyncSetter<CalendarDay> dayClickListener,
                                      OnAsyncGetter<LocalDate, LocalDate> todayGetter,
                                      OnAsyncGetter<Boolean, LocalDate> hasItemGetter) {
        setupDayBinder(calendarView, mapSessionDays, endMonth, isYearView, dayClickListener, todayGetter, hasItemGetter, null);
    }

    /**
     * Binds the day cells: only the days of the month itself show, endMonth (a trailing
     * placeholder) shows none; today is in the accent colour, the selected day bold, days with
     * sessions in black and tappable (in the month view), others grey; a dot marks days with items.
     */
    public static void setupDayBinder(CalendarView calendarView, Set<LocalDate> mapSessionDays, @Nullable YearMonth endMonth,
                                      boolean isYearView, @Nullable OnAsyncSetter<CalendarDay> dayClickListener,
                                      OnAsyncGetter<LocalDate, LocalDate> todayGetter,
                                      OnAsyncGetter<Boolean, LocalDate> hasItemGetter,
                                      @Nullable OnAsyncGetter<LocalDate, LocalDate> selectedDayGetter) {
        calendarView.setDayBinder(new DayBinder<DayViewContainer>() {
            @NonNull
            @Override
            public DayViewContainer create(@NonNull View view) {
                DayViewContainer container = new DayViewContainer(view);
                // Year views never get a click listener. In the month view, one listener is
                // attached per cell view when it is created, not on every bind.
                if (!isYearView && dayClickListener != null) {
                    view.setOnClickListener(v -> {
                        // The container's day is read at tap time because cells are reused for
                        // other dates. Padding days of the months before and after are ignored.
                        if (container.day != null && container.day.getOwner() == DayOwner.THIS_MONTH) {
                            dayClickListener.onObjectResult(container.day);
                        }
                    });
                }
                return container;
            }

            @Override
            public void bind(@NonNull DayViewContainer container, @NonNull CalendarDay day) {
                // The day is stored before the early return, so a tap on a hidden cell still sees
                // the current day rather than the one that was bound before.
                container.day = day;
                LocalDate date = day.getDate();
                // A day in endMonth stays blank even when it belongs to the month shown, so the
                // trailing placeholder month draws no numbers.
                boolean isShown = day.getOwner() == DayOwner.THIS_MONTH
                        && (endMonth == null || !endMonth.equals(YearMonth.from(date)));
                if (!isShown) {
                    // Reused cells may still hold an earlier number and dot, so hidden cells clear
                    // both.
                    container.textDay.setText("");
                    ViewUtils.setVisible(container.viewDayDot, false);
                    return;
                }
                container.textDay.setText(String.valueOf(date.getDayOfMonth()));

                LocalDate selectedDay = selectedDayGetter != null ? selectedDayGetter.onGet() : null;
                // The typeface is set on every shown cell, so a reused bold cell goes back to
                // normal. equals(null) is false when there is no selection.
                container.textDay.setTypeface(null, date.equals(selectedDay) ? Typeface.BOLD : Typeface.NORMAL);

                int colorRes;
                // The checks go in order, so today takes the accent colour even when it has
                // sessions.
                if (date.equals(todayGetter.onGet())) {
                    colorRes = R.color.color_accent;
                } else if (mapSessionDays.contains(date)) {
                    colorRes = R.color.black;
                } else {
                    colorRes = R.color.light_grey;
                }
                container.textDay.setTextColor(ResourceHelper.getColor(colorRes));

                Boolean hasItem = hasItemGetter.onGet(date);
                // A null answer from the getter is taken as no items, and the dot is hidden.
                ViewUtils.setVisible(container.viewDayDot, hasItem != null && hasItem);
            }
        });
    }

    /**
     * A day cell of the calendars: its number and the dot of a day with items.
     */
    public static class DayViewContainer extends ViewContainer {
        /**
         * Both views are looked up once per cell view in the constructor, and the binder reuses
         * them on every bind.
         */
        final TextView textDay;
        final View viewDayDot;
        /**
         * This field is null until the first bind and is then replaced each time the cell is bound
         * to another date.
         */
        @Nullable
        CalendarDay day;

        public DayViewContainer(@NonNull View view) {
            super(view);
            textDay = view.findViewById(R.id.textDay);
            viewDayDot = view.findViewById(R.id.viewDayDot);
        }
    }
}
