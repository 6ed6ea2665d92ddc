/*
 * Connects the shake interactor using the accepted location and passes its results to
 * LocationView. start subscribes to the Completable from connect. On subscribe it sets the title
 * to shaking and starts a timer that later finishes the activity. Each list batch replaces
 * shakerResultItems on the UI thread and is streamed with isEnd false. Completion streams the last
 * batch with isEnd true, and an error shows the error state and reports the shake as done.
 * attachView resets the list, opens Realm and clears the timer; detachView closes Realm, clears
 * the timer and disconnects the interactor.
 */
package com.zalviren.carbon.view.home.pages.shake.location;

import android.app.Activity;
import android.location.Location;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.base.ShakerResultItem;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.shake.ShakeInteractor;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.widget.AsyncSetterNotifier;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.observers.DisposableCompletableObserver;
import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class LocationPresenterImpl extends BaseToolbarFragmentPresenterImpl<LocationView> implements LocationPresenter {

    /**
     * 300 seconds, so the activity finishes five minutes after the connection starts unless the
     * timer is cleared first.
     */
    protected static final int RETURN_DELAY_SECONDS = 300;

    private final ShakeInteractor shakeInteractor;

    /**
     * Holds only the latest batch, because each list result clears it before adding. It is changed
     * only on the UI thread and is emptied on attach.
     */
    private final ArrayList<ShakerResultItem> shakerResultItems;

    /**
     * Kept apart from the base compositeDisposable, so the countdown can be reset without touching
     * the connection; clearTask clears both.
     */
    private CompositeDisposable timerDisposable = new CompositeDisposable();

    private Realm realm;

    public LocationPresenterImpl(ShakeInteractor shakeInteractor) {
        this.shakeInteractor = shakeInteractor;
        shakerResultItems = new ArrayList<>();
    }

    private void clearTimer() {
        Logger.info(TAG, "clearTimer() called");
        // clear disposes the pending timer but leaves the container usable for the next
        // startTimer.
        timerDisposable.clear();
    }

    private void setShakeTitle(boolean isShook) {
        try {
            // Any exception, such as one from a view that is already gone, is logged instead of
            // thrown.
            view.updateTitle(isShook ? ResourceHelper.getString(R.string.shook) : ResourceHelper.getString(R.string.shaking));
        } catch (Exception e) {
            Logger.error(TAG, "setShakeTitle: ", e);
        }
    }

    private void startTimer() {
        Logger.info(TAG, "startTimer() called");
        // Clearing first leaves at most one timer pending, so each start restarts the full
        // countdown.
        clearTimer();

        timerDisposable.add(Completable.timer(RETURN_DELAY_SECONDS, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        Logger.info(TAG, "onComplete() called");

                        Activity activity = view.getBaseActivity();
                        // Skips the call when there is no activity or it is already finishing.
                        if (activity != null && !activity.isFinishing()) {
                            view.getBaseActivity().finishActivity();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(TAG, "onError: ", e);
                    }
                }));
    }

    @Override
    public void clearTask() {
        Logger.info(TAG, "clearTask() called");
        clearTimer();
        compositeDisposable.clear();
    }

    @Override
    public void detachView(boolean retainInstance) {
        RealmInteractorImpl.closeRealmInstance(realm);
        clearTimer();
        super.detachView(retainInstance);
        // Disconnects after the base detach, once the view and subscriptions are released.
        shakeInteractor.disconnect();
    }

    @Override
    public synchronized void start(Location location) {
        Logger.info(TAG, "start() called with: location = [" + location + "]");
        // Each call adds another subscription; the fragment calls clearTask before turning
        // location on again on retry.
        addDisposable(shakeInteractor.connect(location, new OnAsyncSetter() {
            @Override
            public void onListResult(ArrayList list) {
                Logger.info(TAG, "onListResult() called with: shakerResultItemList = [" + list + "]");
                // post the state, and the list on the main thread, where the view reads it
                view.getBaseActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setShakeTitle(true);

                        // Replaces the items instead of adding to them: a batch of 2 followed by a
                        // batch of 3 leaves 3 items.
                        shakerResultItems.clear();
                        shakerResultItems.addAll(list);
                        view.updateStream(shakerResultItems, false);
                    }
                });
            }

            @Override
            public void onIntegerResult(int integerResult) {
                AsyncSetterNotifier.notifyInteger(this, integerResult);
            }

            @Override
            public void onBooleanResult(boolean booleanResult) {
                AsyncSetterNotifier.notifyBoolean(this, booleanResult);
            }

            @Override
            public void onStringResult(String stringResult) {
                AsyncSetterNotifier.notifyString(this, stringResult);
            }

            @Override
            public void onObjectResultWithException(Object objectResult) throws IOException {
                AsyncSetterNotifier.notifyObjectOrThrow(this, objectResult);
            }

            @Override
            public void onObjectResult(Object objectResult) {
                AsyncSetterNotifier.notifyObject(this, objectResult);
            }

            @Override
            public void onVoid() {
                AsyncSetterNotifier.notifyVoid(this);
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        // Runs before any result arrives, so the title shows shaking and the
                        // countdown begins when the connection starts.
                        setShakeTitle(false);
                        startTimer();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        setShakeTitle(true);
                        // get all saved data
                        view.updateStream(shakerResultItems, true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setShakeTitle(true);
                        view.onErrorState();
                        // Reporting true lets the host activity announce that shaking has ended.
                        view.updateShakeStatus(true);
                    }
                }));
    }

    @Override
    public void attachView(LocationView view, CompositeDisposable disposable) {
        // Cleared before the view is attached, so a new view never receives results from an
        // earlier connection.
        shakerResultItems.clear();
        realm = Realm.getDefaultInstance();
        timerDisposable.clear();
        super.attachView(view, disposable);
    }
}
