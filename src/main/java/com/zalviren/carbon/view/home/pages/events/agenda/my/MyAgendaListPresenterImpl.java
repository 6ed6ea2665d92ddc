/*
 * Builds the personal agenda by loading the component's sessions and the user's meetings together,
 * keeping only joined sessions, turning each meeting into a session row and grouping the result
 * under start time headers. The combined list is delivered on the main thread to a
 * SessionDisposableObserver from the base presenter. Meeting updates arrive through the event bus
 * and become session updates, so the base session handling covers both kinds of row.
 */
package com.zalviren.carbon.view.home.pages.events.agenda.my;

import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.event.UpdateMeetingEvent;
import com.zalviren.carbon.model.event.UpdateSessionEvent;
import com.zalviren.carbon.provider.helper.MeetingHelper;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.view.home.pages.events.agenda.base.BaseAgendaListPresenterImpl;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;

/**
 * The user's own agenda: the joined sessions of the component together with the user's meetings,
 * grouped under start time headers.
 */
public class MyAgendaListPresenterImpl extends BaseAgendaListPresenterImpl<MyAgendaListView> implements MyAgendaListPresenter {

    /**
     * Supplies the user's meetings, while sessions come through the inherited eventInteractor.
     */
    private final MeetingInteractor meetingInteractor;

    public MyAgendaListPresenterImpl(EventInteractor eventInteractor, SessionInteractor sessionInteractor,
                                     MeetingInteractor meetingInteractor, OpenUriProvider openUriProvider) {
        super(eventInteractor, sessionInteractor, openUriProvider);
        this.meetingInteractor = meetingInteractor;
    }

    @Override
    public void executeFetchingSessionList(long componentId, String timezone) {
        // The base call runs first and remembers the component for later reloads; this override
        // then subscribes its own combined list.
        super.executeFetchingSessionList(componentId, timezone);
        addDisposable(prepareSessionList(componentId, timezone)
                .subscribeWith(new SessionDisposableObserver()));
    }

    @Override
    protected Single<ArrayList<Session>> prepareSessionList(long componentId, String timezone) {
        // If either request fails, the zipped result fails, so sessions are never shown without
        // meetings or the reverse.
        return eventInteractor.getComponentSessionsCopy(componentId)
                .zipWith(meetingInteractor.getUserMeetingList(), (sessionList, meetingList) -> {
                    ArrayList<Session> myList = new ArrayList<>();
                    for (Session session : sessionList) {
                        // Only joined sessions stay; with none joined the user's meetings still
                        // show, and with neither the list is empty.
                        if (SessionHelper.isJoined(session)) {
                            myList.add(session);
                        }
                    }
                    // Meetings are shown as session rows, sorted in with the sessions by start time.
                    for (Meeting meeting : meetingList) {
                        myList.add(MeetingHelper.createSession(meeting));
                    }
                    // Grouping runs on the merged list, so meeting rows fall under the same
                    // headers as sessions.
                    return SessionHelper.getSessionListAsStarterHeader(myList);
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A meeting update goes through the session update handling, as the meeting is a row here.
     */
    @Subscribe
    protected synchronized void handleUpdateMeetingEvent(UpdateMeetingEvent updateMeetingEvent) {
        Meeting meeting = updateMeetingEvent.getObject();
        // An event without a meeting is ignored; the removed flag is passed through, so a removal
        // is handled like a removed session.
        if (meeting != null) {
            handleUpdateSessionEvent(new UpdateSessionEvent(MeetingHelper.createSession(meeting), updateMeetingEvent.isRemoved()));
        }
    }
}
