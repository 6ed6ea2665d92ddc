/*
 * Static helpers that both the post detail and comment list presenters call, so that profile taps
 * behave alike. Each helper receives the caller's view and subscribes a worker observer built with
 * it. Only the connection helpers return their Disposable for the caller to keep.
 */
package com.zalviren.carbon.view.home.pages.events.wall;

import com.zalviren.carbon.model.event.OpenMePageWithEditEvent;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.view.home.HomeActivity;
import com.drarerex.frame.provider.event.EventBusManager;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.fragment.BaseFragmentView;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * What a tap on a poster or commenter does, shared by the wall's list, post detail and comments:
 * the signed-in user's own profile opens the Me page for editing, anyone else is connected to or
 * disconnected from.
 */
public final class WallUserActions {

    /**
     * Private, because the class only holds static methods.
     */
    private WallUserActions() {
    }

    /**
     * Outside HomeActivity the app goes home first and the Me page opens once it is shown; the wait
     * is not tied to the screen, which going home ends.
     */
    public static void openMeWithEdit(BaseFragmentView view, BaseActivity activity, Runnable goToHome,
                                      EventBusManager eventBusManager) {
        // Already on HomeActivity, the Me page opens at once through the event bus.
        if (activity instanceof HomeActivity) {
            eventBusManager.post(new OpenMePageWithEditEvent());
            return;
        }
        // goToHome runs when the chain is subscribed, and then a 750 ms main-thread timer passes
        // before the event is posted. This gives the home screen a moment to come up and means the
        // post happens on the main thread.
        Completable.fromRunnable(goToHome)
                .andThen(Completable.timer(750, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()))
                .andThen(Completable.fromRunnable(() -> eventBusManager.post(new OpenMePageWithEditEvent())))
                .subscribe(new WorkerDisposableCompletableObserver(view, true));
    }

    /**
     * The caller must add the returned Disposable to its own list; no value reaches the caller,
     * and only the worker observer sees completion or error.
     */
    public static Disposable removeConnection(ConnectionInteractor connectionInteractor, BaseFragmentView view, long userId) {
        return connectionInteractor.removeConnection(userId)
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true));
    }

    /**
     * Like removeConnection, but the add call yields a Single, so a single-value observer
     * subscribes and its value is not used here.
     */
    public static Disposable addConnection(ConnectionInteractor connectionInteractor, BaseFragmentView view, long userId) {
        return connectionInteractor.addConnection(userId)
                .subscribeWith(new WorkerDisposableSingleObserver<>(view, true));
    }
}
