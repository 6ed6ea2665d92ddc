/*
 * What an agenda page asks of its presenter: its calendar days for a given component, timezone and
 * agenda state, and the spread of a day, month or year choice to all pages.
 */
package com.zalviren.carbon.view.home.pages.events.calendar.state;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

public interface AgendaStateFragmentPresenter extends BaseFragmentPresenter<AgendaStateFragmentView> {

    /**
     * Loads the component's sessions and hands their days to the view.
     */
    void executeCalendar(long componentId, String timezone, String agendaState);

    /**
     * Switches every agenda page to the calendar view the user picked.
     */
    void changeCalendarViewState(int calendarViewState);
}
