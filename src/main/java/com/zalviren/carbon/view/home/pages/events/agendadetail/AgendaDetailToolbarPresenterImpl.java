/*
 * Backs the session detail toolbar: each user action either calls the session interactor and
 * broadcasts the resulting session as an UpdateSessionEvent, or starts a system activity from the
 * view, which is cast to a Fragment. Broadcasts come back through handleUpdateSessionEvent, so
 * this screen refreshes from the same event as every other listener rather than from the call's
 * own result. Network results are observed on the main thread and kept with the presenter's
 * disposables. The async callbacks check view for null before using it.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail;

import android.content.Intent;
import android.provider.CalendarContract;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.ConflictedSessionHolder;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.event.UpdateSessionEvent;
import com.zalviren.carbon.provider.enums.ReminderOption;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.OfflineErrorManager;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;
import com.drarerex.frame.provider.widget.FrameCompletableObserver;
import com.drarerex.frame.provider.widget.FrameSingleObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class AgendaDetailToolbarPresenterImpl extends BaseToolbarFragmentPresenterImpl<AgendaDetailToolbarView>
        implements AgendaDetailToolbarPresenter {

    private final EventInteractor eventInteractor;
    private final SessionInteractor sessionInteractor;
    private final OpenUriProvider openUriProvider;

    public AgendaDetailToolbarPresenterImpl(EventInteractor eventInteractor, SessionInteractor sessionInteractor,
                                            OpenUriProvider openUriProvider) {
        this.eventInteractor = eventInteractor;
        this.sessionInteractor = sessionInteractor;
        this.openUriProvider = openUriProvider;
    }

    /**
     * A session changed elsewhere (joined, noted, rated) is shown here when it is this one.
     */
    @Subscribe
    public void handleUpdateSessionEvent(UpdateSessionEvent event) {
        Session updated = event.getObject();
        // Matches by id, so a broadcast for any other session, or one arriving while the view
        // holds no session, is ignored.
        if (view != null && updated != null && view.getSession() != null
                && view.getSession().getId() == updated.getId()) {
            view.updateSession(updated, true);
        }
    }

    @Override
    public void fetchSession(long sessionId) {
        // Puts the view in its loading state before handing it the stored session, which may be
        // null.
        view.onLoadState();
        // Reads the stored copy; the screen closes itself when none is stored.
        view.setupView(SessionHelper.getSession(sessionId));
    }

    @Override
    public void updateJoinStatus(long eventId, Session inputSession, @Nullable ReminderOption reminderOption) {
        // Toggles: a session already joined is left, and any other is joined.
        final boolean toJoin = !SessionHelper.isJoined(inputSession);
        // A null option sends a null offset; otherwise the option's integer value is sent.
        final Integer reminderOffset = (reminderOption != null) ? reminderOption.getValue() : null;

        addDisposable(sessionInteractor.updateJoinStatusJsonApi(eventId, inputSession.getComponentId(), inputSession.getId(), toJoin, reminderOffset)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FrameSingleObserver<Session>() {
                    @Override
                    public void onSuccess(Session session) {
                        super.onSuccess(session);
                        // The server's copy is not applied to the view here; it reaches the view
                        // through handleUpdateSessionEvent like any other listener.
                        eventBusManager.post(new UpdateSessionEvent(session));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Clears the joining flag on the caller's session and broadcasts it, so
                        // every listener sees that the attempt ended, even when this view is gone.
                        inputSession.setJoining(false);
                        eventBusManager.post(new UpdateSessionEvent(inputSession));
                        if (view == null) {
                            return;
                        }
                        // The exception's data decides the dialog. A Session is broadcast first,
                        // then the join error dialog is shown. A ConflictedSessionHolder is shown
                        // with the exception's detail as the title. Anything else falls back to a
                        // snackbar with the message.
                        if (e instanceof OnPurposeException) {
                            OnPurposeException onPurposeException = (OnPurposeException) e;
                            Object data = onPurposeException.getData();
                            if (data instanceof Session) {
                                eventBusManager.post(new UpdateSessionEvent((Session) data));
                                view.showSessionJoinErrorDialog(onPurposeException.getMessage());
                            } else if (data instanceof ConflictedSessionHolder) {
                                view.showSessionConflictDialog(onPurposeException.getDetail(), onPurposeException.getMessage(),
                                        ((ConflictedSessionHolder) data).getConflictedSessionList());
                            } else {
                                view.showSnackbarError(e.getMessage());
                            }
                        } else if (OfflineErrorManager.isOfflineError(e)) {
                            // Offline errors get a connection message; any other failure shows
                            // nothing beyond what the base observer does.
                            view.showSnackbarError(ResourceHelper.getString(R.string.error_no_connection));
                        }
                    }
                }));
    }

    @Override
    public void updateNote(long eventId, long componentId, long sessionId, String note) {
        // The server returns the session with its new note, which is broadcast; a failure only
        // shows a retry message.
        addDisposable(sessionInteractor.updateNote(eventId, componentId, sessionId, note)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FrameSingleObserver<Session>() {
                    @Override
                    public void onSuccess(Session session) {
                        super.onSuccess(session);
                        eventBusManager.post(new UpdateSessionEvent(session));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) {
                            view.showSnackbarError(ResourceHelper.getString(R.string.please_try_again));
                        }
                    }
                }));
    }

    /**
     * For example, a startTime of 3600 is passed to the calendar as 3,600,000 milliseconds.
     */
    @Override
    public void exportToCalendar(long eventId, Session session) {
        // Hands the session to the device calendar as a new event; times are stored in seconds.
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, session.getName())
                .putExtra(CalendarContract.Events.DESCRIPTION, session.getOverview())
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, session.getStartTime() * 1000L)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, session.getEndTime() * 1000L);
        // startActivity throws, for example ActivityNotFoundException, when no installed app
        // handles the insert intent; that case is logged and shown as a retry message instead of
        // crashing.
        try {
            ((Fragment) view).startActivity(intent);
        } catch (Exception e) {
            Logger.error(TAG, "exportToCalendar: ", e);
            view.showSnackbarError(ResourceHelper.getString(R.string.please_try_again));
        }
    }

    @Override
    public void openLiveData(long eventId, Session session) {
        // Nothing runs until it is subscribed here. addDisposable keeps the subscription with the
        // presenter's others, and errors reach only the FrameCompletableObserver.
        addDisposable(SessionHelper.openLiveData(openUriProvider, session)
                .subscribeWith(new FrameCompletableObserver()));
    }

    @Override
    public void openReplayData(long eventId, Session session) {
        // Same pattern as openLiveData, for the recorded replay.
        addDisposable(SessionHelper.openReplayData(openUriProvider, session)
                .subscribeWith(new FrameCompletableObserver()));
    }

    @Override
    public void sendWatchOnDesktopLink(long eventId, long componentId, long sessionId, String email) {
        // Mails the session to the given address: the system mail app is opened with it, as no
        // server call sends it.
        Session session = SessionHelper.getSession(sessionId);
        // A session not in storage yields a mail with a blank subject and body rather than
        // failing.
        Intent intent = new Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:" + email))
                .putExtra(Intent.EXTRA_SUBJECT, session != null ? session.getName() : "")
                .putExtra(Intent.EXTRA_TEXT, session != null ? session.getOverview() : "");
        // As in exportToCalendar, a missing mail app is caught, logged and shown as a retry
        // message.
        try {
            ((Fragment) view).startActivity(intent);
        } catch (Exception e) {
            Logger.error(TAG, "sendWatchOnDesktopLink: ", e);
            view.showSnackbarError(ResourceHelper.getString(R.string.please_try_again));
        }
    }
}
