/*
 * Lets the presenter move the date strip to a day. The one-argument form selects the day without
 * scrolling, because it passes false.
 */
package com.zalviren.carbon.view.home.pages.events.calendar.day;

import com.drarerex.frame.model.Day;
import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * The day agenda: the date strip over the session list of the selected day.
 */
public interface DayAgendaFragmentView extends BaseFragmentView {

    void setCurrentDay(Day inputDay, boolean scrollToDay);

    default void setCurrentDay(Day inputDay) {
        setCurrentDay(inputDay, false);
    }
}
