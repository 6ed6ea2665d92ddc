/*
 * Declares the single call the day agenda makes on its presenter when the user picks a day on the
 * date strip.
 */
package com.zalviren.carbon.view.home.pages.events.calendar.day;

import com.drarerex.frame.model.Day;
import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Passes the day picked on the date strip on to the other calendar views of the agenda.
 */
public interface DayAgendaFragmentPresenter extends BaseFragmentPresenter<DayAgendaFragmentView> {

    void changeCurrentDay(Day inputDay);
}
