/*
 * Callbacks of the access code dialog: opening the found event, showing the two error forms (under
 * the field, or titled for timeouts), and closing the dialog or its parent screen.
 */
package com.zalviren.carbon.view.home.pages.events.search.accesscode.dialog;

import com.zalviren.carbon.model.entity.Event;
import com.drarerex.frame.view.fragment.dialog.BaseDialogFragmentView;

/**
 * View of the dialog where a user enters an event's access code.
 */
public interface AccessCodeDialogFragmentView extends BaseDialogFragmentView {
    void openEventOverview(Event event);

    void closeParentScreen();

    void showEditTextError(String message);

    void showCodeErrorForTimeout(String title, String message);

    void closeDialog();
}
