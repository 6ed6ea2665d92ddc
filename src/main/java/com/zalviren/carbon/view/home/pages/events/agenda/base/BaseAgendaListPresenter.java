/*
 * Shared presenter contract of both agenda pages. A page first loads a component, which is
 * remembered so that later reloads fetch the same one, and it can open a session's live or replay
 * data for an event.
 */
package com.zalviren.carbon.view.home.pages.events.agenda.base;

import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.view.home.pages.events.session.base.BaseSessionListPresenter;

public interface BaseAgendaListPresenter<BaseAgendaListViewType extends BaseAgendaListView>
        extends BaseSessionListPresenter<BaseAgendaListViewType> {

    /**
     * Loads the sessions of the component and remembers it, so later reloads fetch the same one.
     */
    void executeFetchingSessionList(long componentId, String timezone);

    /**
     * Reloads the remembered component's sessions after a short delay.
     */
    void executeListTask();

    void openLiveData(long eventId, Session session);

    void openReplayData(long eventId, Session session);
}
