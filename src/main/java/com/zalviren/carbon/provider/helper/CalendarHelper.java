package com.zalviren.carbon.provider.helper;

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
}
