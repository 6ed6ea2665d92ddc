/*
 * Declares what a session list screen shows beyond the base list of Session rows: a dialog listing
 * conflicting sessions, a join error dialog with a title and text, single-row updates, and a
 * snackbar message given as a string resource id.
 */
package com.zalviren.carbon.view.home.pages.events.session.base;

import androidx.annotation.StringRes;

import com.zalviren.carbon.model.entity.ConflictedSession;
import com.zalviren.carbon.model.entity.Session;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

import java.util.ArrayList;

public interface BaseSessionListView extends BaseListFragmentView<Session> {

    void showSessionConflictDialog(String title, String description, ArrayList<ConflictedSession> conflictSessions);

    void showSessionJoinErrorDialog(String title, String error);

    /**
     * Replaces the shown row of the session, or removes it when isUpdateOnly is true; returns
     * whether the list changed.
     */
    boolean updateItem(Session item, boolean isUpdateOnly);

    void showSnackbarError(@StringRes int messageId);
}
