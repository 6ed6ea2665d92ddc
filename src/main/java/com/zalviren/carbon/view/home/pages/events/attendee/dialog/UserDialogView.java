/*
 * View contract for the user card dialog: the presenter reads its user and hands back an attendee
 * or an updated user, either of which may be null.
 */
package com.zalviren.carbon.view.home.pages.events.attendee.dialog;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.User;
import com.drarerex.frame.view.fragment.dialog.BaseDialogFragmentView;

/**
 * The dialog with a user's card.
 */
public interface UserDialogView extends BaseDialogFragmentView {

    User getUser();

    void handleAttendee(@Nullable Attendee attendee);

    void updateUserInfo(@Nullable User user);
}
