package com.zalviren.carbon.view.home.pages.events.calendar.state;

import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.provider.helper.CalendarHelper;
import com.zalviren.carbon.provider.helper.MeetingHelper;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.drarerex.frame.model.Day;

import io.realm.Realm;

/**
 * Whether a day has stored sessions of a component; in the personal agenda ("MY_AGENDA") only
 * joined sessions and the user's meetings count.
 */
public class AgendaDayItemLookup implements CalendarHelper.DayItemLookup {

    @Override
    public boolean hasItem(Day day, long componentId, String agendaState) {
        long start = day.getStartOfDay().getMillis() / 1000;
        long end = day.getEndOfDay().getMillis() / 1000;
        boolean isMyAgenda = "MY_AGENDA".equals(agendaState);
        try (Realm realm = Realm.getDefaultInstance()) {
            for (Session session : realm.where(Session.class)
                    .equalTo("componentId", componentId)
                    .greaterThanOrEqualTo("startTime", start)
                    .lessThanOrEqualTo("startTime", end)
                    .findAll()) {
                if (!isMyAgenda || SessionHelper.isJoined(session)) {
                    return true;
                }
            }
            if (isMyAgenda) {
                for (Meeting meeting : MeetingHelper.getMeetingList(realm)) {
                    if (meeting.getStartTime() >= start && meeting.getStartTime() <= end) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
