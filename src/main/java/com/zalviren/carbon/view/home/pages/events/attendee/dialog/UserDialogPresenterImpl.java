/*
 * Supplies attendee data to the dialog view and keeps its user info current. checkAttendee first
 * looks the attendee up through AttendeeHelper, and only on a miss fetches it through
 * EventInteractor, with the result reaching the view on success. Connection update events refresh
 * the view when they concern the user it shows. Both entry points are synchronized on the
 * presenter.
 */
package com.zalviren.carbon.view.home.pages.events.attendee.dialog;

import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.event.UpdateConnectionEvent;
import com.zalviren.carbon.provider.helper.AttendeeHelper;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.dialog.BaseDialogFragmentPresenterImpl;

public class UserDialogPresenterImpl extends BaseDialogFragmentPresenterImpl<UserDialogView> implements UserDialogPresenter {

    private final EventInteractor eventInteractor;

    public UserDialogPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }

    @Override
    public synchronized void checkAttendee(long eventId, long attendeeId) {
        // Ids of zero or below count as absent. An attendeeId of 0 does nothing at all, and an
        // eventId of 0 with no local match skips the network fetch.
        if (attendeeId > 0) {
            Attendee attendee = AttendeeHelper.getAttendee(attendeeId);
            if (attendee != null) {
                view.handleAttendee(attendee);
            } else if (eventId > 0) {
                // The subscription is handed to the base presenter through addDisposable rather
                // than held here.
                addDisposable(
                        eventInteractor.getAttendee(eventId, attendeeId)
                            .subscribeWith(new WorkerDisposableSingleObserver<Attendee>(view, true) {
                                @Override
                                public void onSuccess(Attendee attendee) {
                                    super.onSuccess(attendee);
                                    // The outer class is named explicitly so this reaches the
                                    // presenter's view field, not a member of the same name
                                    // inherited by the anonymous observer.
                                    UserDialogPresenterImpl.this.view.handleAttendee(attendee);
                                }
                            })
                );
            }
        }
    }

    /**
     * Guava's EventBus calls this for each UpdateConnectionEvent posted on a bus this presenter is
     * registered with.
     */
    @Subscribe
    protected synchronized void handleUpdateConnectionEvent(UpdateConnectionEvent updateConnectionEvent) {
        Logger.trace(TAG, String.format("handleUpdateConnectionEvent() called with: updateConnectionEvent = [%s]", updateConnectionEvent));

        final Connection connection = updateConnectionEvent.getObject();
        // Events whose connection is null or belongs to another user are ignored. A non-null
        // connection is expected to carry a user, since getUser() is dereferenced here.
        if (connection != null && connection.getUser().equals(view.getUser())) {
            view.updateUserInfo(connection.getUser());
        }
    }

}
