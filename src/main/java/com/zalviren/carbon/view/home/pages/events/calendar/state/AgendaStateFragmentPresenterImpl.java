/*
 * Builds the calendar days of one agenda page and keeps the page in step with bus events.
 * executeCalendar zips the component's sessions with the user's meetings for "MY_AGENDA". It
 * merges them into one item a day and hands the sorted list and a start index to the view on the
 * main thread. The Realm lives from attachView to detachView, and timezone and agendaState are
 * kept for later session events. View-state and selected-day changes go out on the bus and come
 * back through the @Subscribe handlers.
 */
package com.zalviren.carbon.view.home.pages.events.calendar.state;

import com.zalviren.carbon.model.entity.CalendarItem;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.event.UpdateAgendaSelectedDayEvent;
import com.zalviren.carbon.model.event.UpdateCalendarViewStateEvent;
import com.zalviren.carbon.model.event.UpdateSessionEvent;
import com.zalviren.carbon.provider.helper.CalendarHelper;
import com.zalviren.carbon.provider.helper.ComponentHelper;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.model.Day;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.realm.Realm;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AgendaStateFragmentPresenterImpl extends BaseFragmentPresenterImpl<AgendaStateFragmentView>
        implements AgendaStateFragmentPresenter {

    private final EventInteractor eventInteractor;
    private final MeetingInteractor meetingInteractor;

    private Realm realm;
    private String timezone;
    private String agendaState;

    public AgendaStateFragmentPresenterImpl(EventInteractor eventInteractor, MeetingInteractor meetingInteractor) {
        this.eventInteractor = eventInteractor;
        this.meetingInteractor = meetingInteractor;
    }

    @Override
    public void attachView(AgendaStateFragmentView view, CompositeDisposable compositeDisposable) {
        // The Realm is opened before the base class attaches the view and closed in detachView
        // before the base detaches it, so each attach has its own instance.
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
    }

    @Override
    public void detachView(boolean retainInstance) {
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }

    @Override
    public void executeCalendar(long componentId, String timezone, String agendaState) {
        Component component = ComponentHelper.getComponent(realm, componentId);
        // A component that cannot be found keeps reminders on, the same as one that enables them.
        boolean isSessionReminderEnabled = component == null || component.isSessionReminderEnabled();
        // Kept so handleUpdateSessionEvent can later place a joined session on the same local day
        // the list used.
        this.timezone = timezone;
        this.agendaState = agendaState;
        // the personal agenda's days include the user's meetings, fetched as its list fetches them
        Single<List<Meeting>> meetingList = "MY_AGENDA".equals(agendaState)
                ? meetingInteractor.getUserMeetingList() : Single.just(new ArrayList<>());
        // zipWith emits once both sources have, and a failure of either skips onSuccess. For
        // example, three session days plus a meeting on a fourth give four items under
        // "MY_AGENDA". Other states zip with an empty list.
        addDisposable(eventInteractor.getComponentSessionsCopy(componentId)
                .zipWith(meetingList, (sessionList, meetings) -> prepareCalendarItemList(sessionList, meetings, timezone, agendaState))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WorkerDisposableSingleObserver<ArrayList<CalendarItem>>(view, true) {
                    @Override
                    public void onSuccess(ArrayList<CalendarItem> calendarItemList) {
                        super.onSuccess(calendarItemList);
                        view.setupCalendar(calendarItemList, findSelectedIndex(calendarItemList, timezone), isSessionReminderEnabled);
                    }
                }));
    }

    @Override
    public void changeCalendarViewState(int calendarViewState) {
        // Nothing changes the view here: the page switches when the event comes back through
        // handleUpdateCalendarViewStateEvent, so every presenter subscribed to the bus follows the
        // same choice.
        eventBusManager.post(new UpdateCalendarViewStateEvent(calendarViewState, true));
    }

    @Subscribe
    public void handleUpdateCalendarViewStateEvent(UpdateCalendarViewStateEvent event) {
        // Bus events can arrive while no view is attached; the check drops them then.
        if (view != null) {
            view.showCalendarViewState(event.getViewState());
        }
    }

    @Subscribe
    public void handleUpdateAgendaSelectedDayEvent(UpdateAgendaSelectedDayEvent event) {
        if (view != null) {
            view.setSelectedDate(event.getLocalDate());
        }
    }

    /**
     * A session just joined makes its day active in the personal agenda.
     */
    @Subscribe
    public void handleUpdateSessionEvent(UpdateSessionEvent event) {
        Session session = event.getObject();
        if (view != null && session != null && "MY_AGENDA".equals(agendaState) && SessionHelper.isJoined(session)) {
            // The day is worked out as getOrCreateItem does, start of day in the kept timezone, so
            // the LocalDate matches the page's days; other agenda states ignore the event.
            view.activateDay(CalendarHelper.getLocalDateFromDay(new Day(DateHelper.secondsToDateTime(session.getStartTime(), timezone).withTimeAtStartOfDay())));
        }
    }

    /**
     * One item a day with sessions of the component, in date order; a day is active when it has
     * items of this agenda ("MY_AGENDA": joined sessions), the personal agenda adding the days of
     * the user's meetings.
     */
    private ArrayList<CalendarItem> prepareCalendarItemList(List<Session> sessionList, List<Meeting> meetingList, String timezone, String agendaState) {
        boolean isMyAgenda = "MY_AGENDA".equals(agendaState);
        // Keyed by LocalDate so every session and meeting on one day lands in a single item.
        Map<LocalDate, CalendarItem> itemMap = new LinkedHashMap<>();
        for (Session session : sessionList) {
            CalendarItem calendarItem = getOrCreateItem(itemMap, session.getStartTime(), timezone);
            // Items only ever turn active: under "MY_AGENDA" a day with one joined and two
            // unjoined sessions is active, and a day with only unjoined sessions is shown but
            // inactive.
            if (!isMyAgenda || SessionHelper.isJoined(session)) {
                calendarItem.setSelectionActive(true);
            }
        }
        // Meeting days are always active; the list is empty outside "MY_AGENDA".
        for (Meeting meeting : meetingList) {
            getOrCreateItem(itemMap, meeting.getStartTime(), timezone).setSelectionActive(true);
        }
        ArrayList<CalendarItem> calendarItemList = new ArrayList<>(itemMap.values());
        // Meeting days were added after session days, so insertion order is not date order; this
        // sort gives the date order findSelectedIndex relies on.
        Collections.sort(calendarItemList, (o1, o2) -> o1.getDay().getDateTime().compareTo(o2.getDay().getDateTime()));
        return calendarItemList;
    }

    private static CalendarItem getOrCreateItem(Map<LocalDate, CalendarItem> itemMap, long startTime, String timezone) {
        // startTime is in seconds; the day starts at midnight in the given timezone, so a
        // late-evening start in UTC can fall on the next local day.
        Day day = new Day(DateHelper.secondsToDateTime(startTime, timezone).withTimeAtStartOfDay());
        LocalDate localDate = CalendarHelper.getLocalDateFromDay(day);
        CalendarItem calendarItem = itemMap.get(localDate);
        if (calendarItem == null) {
            calendarItem = new CalendarItem(day);
            itemMap.put(localDate, calendarItem);
        }
        return calendarItem;
    }

    /**
     * Today, or the next day after it; the first day once all of them have passed.
     */
    private static int findSelectedIndex(ArrayList<CalendarItem> calendarItemList, String timezone) {
        // Example: days yesterday, tomorrow and next week give 1. All past, or no days at all,
        // give 0, so an empty list must not be indexed with it.
        LocalDate today = CalendarHelper.getTodayLocalDate(timezone);
        for (int i = 0; i < calendarItemList.size(); i++) {
            if (!CalendarHelper.getLocalDateFromDay(calendarItemList.get(i).getDay()).isBefore(today)) {
                return i;
            }
        }
        return 0;
    }
}
