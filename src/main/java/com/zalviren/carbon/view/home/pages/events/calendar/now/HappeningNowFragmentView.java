/*
 * Adds two getters to the shared agenda list view: the page state the strip was built with, and
 * the day currently selected.
 */
package com.zalviren.carbon.view.home.pages.events.calendar.now;

import com.zalviren.carbon.view.home.pages.events.agenda.base.BaseAgendaListView;
import com.drarerex.frame.model.Day;

/**
 * The strip of sessions and meetings running now or starting within 15 minutes.
 */
public interface HappeningNowFragmentView extends BaseAgendaListView {

    /**
     * "MY_AGENDA" limits the strip to the user's joined sessions and meetings.
     */
    String getAgendaState();

    Day getSelectedDay();
}
