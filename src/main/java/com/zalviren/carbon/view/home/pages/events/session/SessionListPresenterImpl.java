/*
 * Passes both interactors to the base presenter and adds no behaviour, so list handling and join
 * status changes all come from BaseSessionListPresenterImpl.
 */
package com.zalviren.carbon.view.home.pages.events.session;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.view.home.pages.events.session.base.BaseSessionListPresenterImpl;

/**
 * Presenter of a plain session list; the list comes from the screen that opens it, so only the
 * base join and update handling applies.
 */
public class SessionListPresenterImpl extends BaseSessionListPresenterImpl<SessionListView> implements SessionListPresenter {

    /**
     * The base constructor takes both interactors, and this class keeps no field of its own.
     */
    public SessionListPresenterImpl(EventInteractor eventInteractor, SessionInteractor sessionInteractor) {
        super(eventInteractor, sessionInteractor);
    }
}
