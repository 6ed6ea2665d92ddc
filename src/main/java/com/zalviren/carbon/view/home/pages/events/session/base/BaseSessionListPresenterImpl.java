/*
 * Presenter base for session lists that toggles a user's join state on a session and pushes
 * per-session updates into the view. Join results and failures are broadcast as UpdateSessionEvent
 * through eventBusManager. The @Subscribe handler receives such events, waits 750 ms on a timer,
 * and then calls updateItem on the main thread. Pending timers are grouped in a
 * CompositeDisposable that attachView creates and detachView drops, and a repeated event for the
 * same session cancels the earlier pending delivery, so only the newest reaches the view.
 */
package com.zalviren.carbon.view.home.pages.events.session.base;

import androidx.annotation.Nullable;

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
import com.drarerex.frame.provider.manager.OfflineErrorManager;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;
import com.drarerex.frame.provider.widget.FrameSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public abstract class BaseSessionListPresenterImpl<SessionListViewType extends BaseSessionListView> extends BaseListFragmentPresenterImpl<Session, SessionListViewType>
        implements BaseSessionListPresenter<SessionListViewType> {

    /**
     * Id of the session whose update was scheduled last; it holds -1 until the first event
     * arrives.
     */
    private long lastUpdatedSessionId = -1;
    protected EventInteractor eventInteractor;
    protected SessionInteractor sessionInteractor;

    public BaseSessionListPresenterImpl(EventInteractor eventInteractor, SessionInteractor sessionInteractor) {
        this.eventInteractor = eventInteractor;
        this.sessionInteractor = sessionInteractor;
    }

    /**
     * Holds the pending delayed deliveries for lastUpdatedSessionId. It is null while detached,
     * and then the add and clear helpers do nothing.
     */
    private CompositeDisposable updateSessionDisposable;

    private synchronized void addUpdateSessionDisposable(Disposable disposable) {
        if (updateSessionDisposable != null) {
            updateSessionDisposable.add(disposable);
        }
    }

    private synchronized void clearUpdateSessionDisposable() {
        if (updateSessionDisposable != null) {
            updateSessionDisposable.clear();
        }
    }

    private synchronized void createNextUpdateSessionCompositeDisposable() {
        updateSessionDisposable = new CompositeDisposable();
        // Each new composite is also passed to addDisposable, and the earlier composite is not
        // cleared here, so a delivery still pending for a previous session still fires.
        addDisposable(updateSessionDisposable);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // release
        updateSessionDisposable = null;
    }

    @Subscribe
    protected synchronized void handleUpdateSessionEvent(UpdateSessionEvent updateSessionEvent) {
        Logger.debug(TAG, "handleUpdateSessionEvent() called with: updateSessionEvent = [" + updateSessionEvent + "]");
        Session updatedSession = updateSessionEvent.getObject();
        if (updatedSession != null) {
            long updateSessionId = updatedSession.getId();
            // Debounce per session: a different id opens a new composite and leaves the other
            // session's pending delivery alone, while the same id clears whatever is pending.
            // Example: events for session 5 at 0 ms and 300 ms deliver only the second, at about
            // 1050 ms. Events for session 5 and then session 8 deliver both.
            if (updateSessionId != lastUpdatedSessionId) {
                lastUpdatedSessionId = updateSessionId;
                // start a new composite disposable for this session
                createNextUpdateSessionCompositeDisposable();
            } else {
                clearUpdateSessionDisposable();
            }
            // Waits 750 ms on an io thread, then delivers the captured session on the main
            // thread, where the view may be touched.
            addUpdateSessionDisposable(
                    Completable.timer(750, TimeUnit.MILLISECONDS, Schedulers.io())
                            .andThen(Single.just(updatedSession))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new FrameSingleObserver<Session>() {
                                @Override
                                public void onSuccess(Session session) {
                                    super.onSuccess(session);
                                    // isRemoved is read from the captured event, not from the
                                    // session that is delivered.
                                    updateItem(session, updateSessionEvent.isRemoved());
                                }
                            }));
        }
    }

    protected synchronized void updateItem(Session session, boolean isRemoved) {
        // for UI update
        if (session != null) {
            // Exceptions thrown by the view are logged and swallowed, so a failed row update does
            // not reach the observer.
            try {
                view.updateItem(session, isRemoved);
            } catch (Exception e) {
                Logger.error(TAG, "updateItem: ", e);
            }
        }
    }

    /**
     * JsonApi version
     */
    @Override
    public void updateJoinStatus(long eventId, Session inputSession, @Nullable ReminderOption reminderOption) {
        // The request asks for the opposite of the current state: a joined session is left, and
        // any other session is joined.
        final boolean toJoin = !SessionHelper.isJoined(inputSession);
        // Passed as null when no reminder option was chosen.
        final Integer eReminderOption = (reminderOption != null) ? reminderOption.getValue() : null;
        addDisposable(
                sessionInteractor.updateJoinStatusJsonApi(eventId, inputSession.getComponentId(), inputSession.getId(), toJoin, eReminderOption)
                        .subscribeWith(new FrameSingleObserver<Session>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Clears the in-progress flag and rebroadcasts the original
                                // session, so lists stop showing it as joining before any error UI
                                // appears.
                                inputSession.setJoining(false);
                                eventBusManager.post(new UpdateSessionEvent(inputSession));
                                // The payload of OnPurposeException picks the UI. A Session is
                                // broadcast as the server's current state and a join-error dialog
                                // is shown. A ConflictedSessionHolder opens a conflict dialog that
                                // lists the clashing sessions. Anything else shows the exception
                                // message in a snackbar.
                                if (e instanceof OnPurposeException) {
                                    OnPurposeException onPurposeException = (OnPurposeException) e;
                                    Object data = onPurposeException.getData();
                                    if (data instanceof Session) {
                                        Session updatedSession = (Session) data;
                                        // update session
                                        eventBusManager.post(new UpdateSessionEvent(updatedSession));
                                        // show dialog
                                        view.showSessionJoinErrorDialog(onPurposeException.getDetail(), onPurposeException.getMessage());
                                    } else if (data instanceof ConflictedSessionHolder) {
                                        view.showSessionConflictDialog(onPurposeException.getDetail(), onPurposeException.getMessage(),
                                                ((ConflictedSessionHolder) data).getConflictedSessionList());
                                    } else {
                                        view.showSnackbarError(e.getMessage());
                                    }
                                } else if (OfflineErrorManager.isOfflineError(e)) {
                                    view.showSnackbarError(R.string.error_no_connection);
                                }
                            }

                            @Override
                            public void onSuccess(Session session) {
                                super.onSuccess(session);
                                // The returned session is broadcast, which reaches @Subscribe
                                // handlers such as handleUpdateSessionEvent when this presenter is
                                // registered on that bus.
                                eventBusManager.post(new UpdateSessionEvent(session));
                            }
                        })
        );
    }

    @Override
    public void attachView(SessionListViewType view, CompositeDisposable fragmentCd) {
        super.attachView(view, fragmentCd);
        // create a new composite disposable for updateSessionDisposable
        createNextUpdateSessionCompositeDisposable();
    }
}
