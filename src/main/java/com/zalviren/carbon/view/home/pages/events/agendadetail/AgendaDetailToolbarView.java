/*
 * Declares what the toolbar presenter drives on the detail screen: access to the current session,
 * loading, refreshes, and the join error and conflict dialogs.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.ConflictedSession;
import com.zalviren.carbon.model.entity.Session;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

import java.util.ArrayList;

public interface AgendaDetailToolbarView extends BaseToolbarFragmentView {

    /**
     * May be null; the presenter then ignores session broadcasts.
     */
    @Nullable
    Session getSession();

    void setupView(Session session);

    void updateSession(Session session, boolean checkUpdate);

    void showSessionJoinErrorDialog(String errorMessage);

    void showSessionConflictDialog(String title, String message, ArrayList<ConflictedSession> sessionList);
}
