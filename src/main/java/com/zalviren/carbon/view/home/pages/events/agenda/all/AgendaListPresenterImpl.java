/*
 * Presenter for the full agenda list. A fetch request first stores the component id and timezone
 * in the base presenter, then loads that component's sessions and hands them to the view through
 * SessionDisposableObserver. The same prepareSessionList is reused by the base class's delayed
 * reload.
 */
package com.zalviren.carbon.view.home.pages.events.agenda.all;

import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.view.home.pages.events.agenda.base.BaseAgendaListPresenterImpl;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;

public class AgendaListPresenterImpl extends
        BaseAgendaListPresenterImpl<AgendaListView> implements AgendaListPresenter {

    public AgendaListPresenterImpl(EventInteractor eventInteractor, SessionInteractor sessionInteractor, OpenUriProvider openUriProvider) {
        super(eventInteractor, sessionInteractor, openUriProvider);
    }

    @Override
    public void executeFetchingSessionList(long componentId, String timezone) {
        // The super call must run first: it records componentId and timezone, which
        // executeListTask later reuses for reloads.
        super.executeFetchingSessionList(componentId, timezone);
        addDisposable(prepareSessionList(componentId, timezone)
                .subscribeWith(new SessionDisposableObserver()));
    }

    @Override
    protected Single<ArrayList<Session>> prepareSessionList(long componentId, String timezone) {
        // The timezone argument is not used here; the list comes from the event interactor's copy
        // of the component's sessions, reshaped by SessionHelper.getSessionListAsStarterHeader.
        return eventInteractor.getComponentSessionsCopy(componentId)
                .map(SessionHelper::getSessionListAsStarterHeader);
    }
}
