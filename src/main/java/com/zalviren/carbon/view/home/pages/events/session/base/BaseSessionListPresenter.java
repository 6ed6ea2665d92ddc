/*
 * Extends the generic list presenter for Session items and leaves the view type open, so each
 * session list screen supplies its own view contract.
 */
package com.zalviren.carbon.view.home.pages.events.session.base;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.provider.enums.ReminderOption;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * The bound limits the view type to extensions of BaseSessionListView, as SessionListPresenter
 * does with SessionListView.
 */
public interface BaseSessionListPresenter<SessionListViewType extends BaseSessionListView>
        extends BaseListFragmentPresenter<Session, SessionListViewType> {

    /**
     * Joins the session when the user has not joined it yet, leaves it otherwise.
     */
    void updateJoinStatus(long eventId, Session inputSession, @Nullable ReminderOption reminderOption);
}
