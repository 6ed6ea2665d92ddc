/*
 * Turns the day picked on the date strip into a LocalDate and posts it on the shared event bus. It
 * changes no view itself; whatever listens for UpdateAgendaSelectedDayEvent applies the choice.
 */
package com.zalviren.carbon.view.home.pages.events.calendar.day;

import com.zalviren.carbon.model.event.UpdateAgendaSelectedDayEvent;
import com.zalviren.carbon.provider.helper.CalendarHelper;
import com.drarerex.frame.model.Day;
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

public class DayAgendaFragmentPresenterImpl extends BaseFragmentPresenterImpl<DayAgendaFragmentView>
        implements DayAgendaFragmentPresenter {

    @Override
    public void changeCurrentDay(Day inputDay) {
        // The month and year views open on this day when the user switches to them.
        eventBusManager.post(new UpdateAgendaSelectedDayEvent(CalendarHelper.getLocalDateFromDay(inputDay)));
    }
}
