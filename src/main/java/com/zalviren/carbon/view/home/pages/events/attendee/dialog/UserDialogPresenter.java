/*
 * Presenter contract for the user dialog, with one call that checks an attendee by event id and
 * attendee id.
 */
package com.zalviren.carbon.view.home.pages.events.attendee.dialog;

import com.drarerex.frame.view.fragment.dialog.BaseDialogFragmentPresenter;

/**
 * Finds the attendee behind the dialog's user.
 */
public interface UserDialogPresenter extends BaseDialogFragmentPresenter<UserDialogView> {

    void checkAttendee(long eventId, long attendeeId);
}
