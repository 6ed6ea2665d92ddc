/*
 * Holds the logged-in session, a token and the current user, as a Realm row keyed by
 * CarbonAppInfoHelper.getAppId; the app component supplies the shared instance. Static helpers
 * read the current user, with the Firebase uid copied onto it, and build Completable chains for
 * dialogs and sign-out. clearSessionTask runs the sign-out steps strictly one after another, and
 * some steps post an event-bus message and then pause before the next one. clearSession and
 * loadSession hand storage work to the injected RealmInteractor.
 */
package com.zalviren.carbon.provider.manager.session;

import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.event.ClearSessionEvent;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.model.event.UpdateFirebaseAuthStateListenerEvent;
import com.zalviren.carbon.provider.helper.CarbonAppInfoHelper;
import com.zalviren.carbon.provider.helper.ReminderHelper;
import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractor;
import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractorImpl;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.service.remote.fcm.FMS;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.segment.analytics.Analytics;
import com.drarerex.frame.provider.event.EventBusManager;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.base.BaseView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * <p>
 * This manager:
 * - stores the user session, like the token and the current user
 */
@RealmClass
public class SessionManager implements RealmModel {

    @Ignore private static final String TAG = "SessionManager";

    /**
     * Delay interval to launch next tasks
     */
    private static final int DELAY = 250;

    /**
     * Not stored by Realm. Only the injected constructor sets this field, and loadSession and
     * clearSession both use it.
     */
    @Ignore private RealmInteractor realmInteractor;
    @PrimaryKey private int id;       // Make a single instance in realm database
    private String token;             // Session token

    @RealmInteractorImpl.SkipDelete     // Make realm does not delete object
    private User user;                  // Stores current logged user

    @Inject
    public SessionManager(RealmInteractor realmInteractor) {
        this();
        this.realmInteractor = realmInteractor;
    }

    /**
     * Realm model classes need a public no-argument constructor like this one; the injected
     * constructor calls it first so the key is always set.
     */
    public SessionManager() {
        this.id = CarbonAppInfoHelper.getAppId();
    }

    /**
     * Builds a FirebaseAuthInteractorImpl from the application instance and passes it to the full
     * clearSessionTask.
     */
    public static Completable clearSessionTask(EventBusManager eventBusManager,
                                               CarbonReviewManager reviewManager,
                                               SessionManager sessionManager,
                                               CarbonTelemetryListener telemetryListener) {
        return clearSessionTask(
                new FirebaseAuthInteractorImpl(CarbonApp.getInstance()),
                eventBusManager, reviewManager, sessionManager, telemetryListener);
    }

    /**
     * The event is posted when the Completable is subscribed, not when this method is called. The
     * 250 ms timer on the main-thread scheduler then holds back whatever is chained after it.
     */
    private static Completable fireClearSessionEvent(EventBusManager eventBusManager) {
        return Completable.create(emitter -> {
            eventBusManager.post(new ClearSessionEvent());
            emitter.onComplete();
        }).andThen(Completable.timer(DELAY, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()));
    }

    /**
     * Posts RemoveChangeListenerEvent and then waits, in the same way as fireClearSessionEvent.
     */
    private static Completable fireRemoveChangeListenerEvent(EventBusManager eventBusManager) {
        return Completable.create(emitter -> {
            eventBusManager.post(new RemoveChangeListenerEvent());
            emitter.onComplete();
        }).andThen(Completable.timer(DELAY, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()));
    }

    /**
     * Unlike the other two event helpers, this completes right after posting with no delay; remove
     * goes straight into the event.
     */
    public static Completable fireUpdateFirebaseAuthStateListenerEvent(
            EventBusManager eventBusManager, boolean remove) {
        return Completable.create(emitter -> {
            eventBusManager.post(new UpdateFirebaseAuthStateListenerEvent(remove));
            emitter.onComplete();
        });
    }

    /**
     * Use segment for getting anonymousId
     */
    public static String getAnonymousId() {
        return Analytics.with(CarbonApp.getInstance())
                        .getAnalyticsContext()
                        .traits()
                        .anonymousId();
    }

    @Nullable
    public static FirebaseUser getCurrentFirebaseUser() {
        return FirebaseAuth.getInstance().getCurrentUser();
    }

    /**
     * Never returns null: when no user is stored it logs an error and returns User.getRawUser.
     * Otherwise it writes the signed-in Firebase uid onto the stored user object itself on every
     * call, and leaves the uid unchanged when no one is signed in to Firebase.
     */
    public static User getCurrentUser() {
        User myself = getInstance().getUser();

        if (myself == null) {
            Logger.error(TAG, "getCurrentUser: myself is null", new NullPointerException());
            return User.getRawUser();
        }

        FirebaseUser currentFirebaseUser = getCurrentFirebaseUser();

        if (currentFirebaseUser != null) {
            myself.setUid(currentFirebaseUser.getUid());
        }

        return myself;
    }

    public static Single<User> getCurrentUserAsync() {
        return getInstance().getUserAsync();
    }

    /**
     * @return the session manager provided by the app component
     */
    public static SessionManager getInstance() {
        return CarbonApp.getInstance().getAppComponent().sessionManager();
    }

    /**
     * Completes only when the info dialog reports an integer result and the subscriber is still
     * attached. subscribeOn the main thread makes the dialog open there.
     */
    public static <T extends BaseView> Completable showSessionNotValidDialog(T view) {
        return Completable.create(emitter -> view.showInfoDialog(
                R.string.session_not_valid_title, R.string.session_not_valid_message,
                new OnAsyncSetter() {
                    @Override public void onIntegerResult(int input) {
                        Logger.trace(TAG, "onIntegerResult() called with: input = [" + input + "]");
                        if (!emitter.isDisposed()) {
                            emitter.onComplete();
                        }
                    }
                })).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The order matters here: the auth-listener event and the Firebase sign-out run before local
     * data is cleared, and the FCM instance id is deleted before the notification token is
     * updated. An error in any step stops the chain and fails the returned Completable. The chain
     * subscribes on Schedulers.io, but the event delays run their timers on the main thread.
     */
    public static Completable clearSessionTask(FirebaseAuthInteractor firebaseAuthInteractor,
                                               EventBusManager eventBusManager,
                                               CarbonReviewManager reviewManager,
                                               SessionManager sessionManager,
                                               CarbonTelemetryListener telemetryListener) {
        return fireUpdateFirebaseAuthStateListenerEvent(eventBusManager, false)
            .andThen(firebaseAuthInteractor.signOutFromFirebase())
            .andThen(fireRemoveChangeListenerEvent(eventBusManager))
            .andThen(fireClearSessionEvent(eventBusManager))
            .andThen(reviewManager.clearReviewInstanceAsync())
            .andThen(ReminderHelper.cancelReminders())
            .andThen(sessionManager.clearSession())
            .andThen(telemetryListener.unIdentify())
            .andThen(FMS.deleteInstanceId())
            .andThen(CarbonAppInfoHelper.updateNotificationFcmToken())
            .subscribeOn(Schedulers.io());
    }

    /**
     * Deletes the user session
     */
    public Completable clearSession() {
        // The in-memory fields are cleared before realmInteractor.deleteAll runs, and only once
        // the Completable is subscribed.
        return Completable.create(emitter -> {
            this.user = null;
            this.token = null;
            emitter.onComplete();
        }).andThen(realmInteractor.deleteAll());
    }

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }

    /**
     * Reads user at subscription time, not call time, and signals an error rather than emitting
     * null.
     */
    public Single<User> getUserAsync() {
        return Single.create(emitter -> {
            if (user != null) {
                emitter.onSuccess(user);
            } else {
                emitter.onError(new NullPointerException("User is null"));
            }
        });
    }

    public Completable loadSession() {
        Logger.trace(TAG, "loadSession() called");
        return realmInteractor.loadSession(this);
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser(User inputUser) {
        Logger.trace(TAG, "setUser() called with: inputUser = [" + inputUser + "]");
        // A null user throws NullPointerException at once; setUserAsync reports the same case as
        // an error instead.
        user = Objects.requireNonNull(inputUser, "Input user is null");
    }

    /**
     * The assignment happens only when the Single is subscribed; if it is never subscribed, user
     * stays unchanged.
     */
    public Single<User> setUserAsync(User inputUser) {
        Logger.trace(TAG, "setUserAsync() called with: inputUser = [" + inputUser + "]");
        return Single.create(emitter -> {
            if (inputUser != null) {
                user = inputUser;
                emitter.onSuccess(user);
            } else {
                emitter.onError(new NullPointerException("Input user is null"));
            }
        });
    }

}
