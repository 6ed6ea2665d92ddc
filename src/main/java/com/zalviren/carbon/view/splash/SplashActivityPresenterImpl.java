/*
 * Backs the launcher screen. checkSession first checks the stored session locally, then runs one
 * chained Single on the io scheduler that confirms the user with the backend and loads events, and
 * finally sends the view to home or welcome on the main thread. Errors split into refused
 * sessions, which also clear the stored session, and all others, which leave it.
 */
package com.zalviren.carbon.view.splash;

import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractor;
import com.zalviren.carbon.provider.manager.firestore.crypto.CryptoInteractor;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.utils.exception.AuthException;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.activity.BaseActivityPresenterImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * A session counts when it holds a token and a user who is no ghost. The stored user is refreshed
 * from the backend (users/me) before home opens; a refused token clears the session and sends the
 * user to welcome. The events and the user's own events are loaded too; the other interactors
 * are taken for the screens after the start.
 */
public class SplashActivityPresenterImpl extends BaseActivityPresenterImpl<SplashActivityView> implements SplashActivityPresenter {

    /**
     * Source of the stored user and token, and the store that is cleared when the backend refuses
     * them.
     */
    private final SessionManager sessionManager;
    private final UserInteractor userInteractor;
    private final EventInteractor eventInteractor;
    private final ConnectionInteractor connectionInteractor;
    private final CryptoInteractor cryptoInteractor;
    private final CarbonReviewManager carbonReviewManager;
    /**
     * Told who the user is before home opens; its failure never stops the start.
     */
    private final CarbonTelemetryListener telemetry;
    private final FirebaseAuthInteractor firebaseAuthInteractor;

    public SplashActivityPresenterImpl(SessionManager sessionManager, UserInteractor userInteractor, EventInteractor eventInteractor,
                                       ConnectionInteractor connectionInteractor, CryptoInteractor cryptoInteractor,
                                       CarbonReviewManager carbonReviewManager, CarbonTelemetryListener telemetry,
                                       FirebaseAuthInteractor firebaseAuthInteractor) {
        this.sessionManager = sessionManager;
        this.userInteractor = userInteractor;
        this.eventInteractor = eventInteractor;
        this.connectionInteractor = connectionInteractor;
        this.cryptoInteractor = cryptoInteractor;
        this.carbonReviewManager = carbonReviewManager;
        this.telemetry = telemetry;
        this.firebaseAuthInteractor = firebaseAuthInteractor;
    }

    @Override
    public void checkSession() {
        // Without a local session no network call is made and the view leaves for welcome at once.
        if (!hasSession()) {
            Logger.debug(TAG, "checkSession: no session");
            view.goToWelcome();
            return;
        }

        // the events and the user's own events are stored before home opens (the events home
        // reads them from the store); home opens all the same when they can't be had
        final Single<User> myself = userInteractor.getMyself()
                .flatMap(user -> telemetry.identifyAsync(user).onErrorComplete().toSingleDefault(user))
                .flatMap(user -> eventInteractor.getEvents()
                        .flatMap(events -> eventInteractor.getMyEvents())
                        .map(events -> user)
                        .onErrorReturnItem(user))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // Only a failure of getMyself reaches onError: the identify step turns its own failure
        // into completion and back into the user, and event failures are replaced by the user.
        // getMyEvents starts only after getEvents succeeded, and map drops both results. The
        // subscription is kept with the presenter's disposables.
        addDisposable(myself.subscribeWith(new WorkerDisposableSingleObserver<User>(view, false, false) {
            @Override
            public void onSuccess(User user) {
                super.onSuccess(user);
                // Reached whether or not the events loaded.
                view.goToHome();
            }

            @Override
            public void onError(Throwable e) {
                // The base observer handles the error first; logging and routing follow.
                super.onError(e);
                Logger.error(TAG, "checkSession: ", e);
                // Only these two types clear the session; every other error leaves token and user
                // stored.
                if (e instanceof AuthException || e instanceof OnPurposeException) {
                    // the backend refused the stored session: clear it and start over from welcome
                    addDisposable(sessionManager.clearSession()
                            .onErrorComplete()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(() -> {
                                // Runs even when clearing failed, since onErrorComplete turns that
                                // failure into completion; the view may be gone by the time the io
                                // work ends, hence the check.
                                if (view != null) view.goToWelcome();
                            }));
                } else if (view != null) {
                    // the stored user could not be confirmed (offline errors already fall back to
                    // the stored user in getMyself): sign in again, the session stays until then
                    view.goToWelcome();
                }
            }
        }));
    }

    /**
     * Example: a stored non-ghost user with a blank token fails here, so the splash goes straight
     * to welcome without any request.
     */
    private boolean hasSession() {
        final User user = sessionManager.getUser();
        return user != null && !user.isGhost() && TextUtilsFrame.isNotBlank(sessionManager.getToken());
    }
}
