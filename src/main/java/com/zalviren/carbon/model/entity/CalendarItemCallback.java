/*
 * Adds a day and a settable selection flag to the selection callback; the isToday overload that
 * takes a time zone id judges today in that zone.
 */
package com.zalviren.carbon.model.entity;

import com.drarerex.frame.model.Day;
import com.drarerex.frame.model.SelectionItemCallback;

/**
 * A selectable day of the agenda's date strip and calendars, which can tell whether it is today.
 */
public interface CalendarItemCallback extends SelectionItemCallback {

    Day getDay();

    void setSelectionActive(boolean selectionActive);

    boolean isToday();

    boolean isToday(String timeZoneId);
}
