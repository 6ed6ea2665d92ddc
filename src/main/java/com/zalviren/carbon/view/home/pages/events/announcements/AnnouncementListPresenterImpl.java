/*
 * Loads one component's announcements from Realm through EventInteractor and keeps the view in
 * sync with later database changes. attachView opens the Realm that every query uses, and
 * detachView closes it after dropping the change listener. The first result set of a load gets a
 * change listener, and each change schedules a debounced reload for the stored componentId. Every
 * load copies its results into a plain ArrayList before passing them to view.fillItemList. A
 * RemoveChangeListenerEvent from the event bus drops the listener early.
 */
package com.zalviren.carbon.view.home.pages.events.announcements;

import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class AnnouncementListPresenterImpl extends BaseListFragmentPresenterImpl<Announcement, AnnouncementListView> implements AnnouncementListPresenter {
    private final EventInteractor eventInteractor;

    /**
     * Opened in attachView and closed in detachView. Loads and refreshes read this field, so they
     * run between those two calls.
     */
    private Realm realm;

    private long componentId;

    public AnnouncementListPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }

    /**
     * componentId is stored first because the change listener's refresh reloads by it. Results
     * pass through addChangeListener, then are copied with
     * RealmInteractorImpl.copyArrayListProperties. The view gets the copy, or its error state on
     * failure.
     */
    @Override
    public void executeAnnouncementList(long componentId) {
        this.componentId = componentId;
        addDisposable(eventInteractor.getComponentAnnouncements(realm, componentId)
                .flatMap(results -> {
                    addChangeListener(results);
                    return Single.just(results);
                })
                .flatMap(inputEventRealmResults -> Single.just(RealmInteractorImpl.copyArrayListProperties(realm, inputEventRealmResults)))
                .subscribeWith(new WorkerDisposableSingleObserver<ArrayList<Announcement>>(view, true) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onErrorState();
                    }

                    @Override
                    public void onSuccess(ArrayList<Announcement> value) {
                        super.onSuccess(value);
                        view.fillItemList(value);
                    }
                })
        );
    }

    //region Real-time sync

    private RealmResults<Announcement> listRealmResults = null;

    /**
     * Only the first result set is kept and watched. Later loads leave the existing listener in
     * place until removeChangeListener clears the field.
     */
    private synchronized void addChangeListener(RealmResults<Announcement> inputRealmResults) {
        if (listRealmResults == null) {
            listRealmResults = inputRealmResults;
            listRealmResults.addChangeListener(inputEventRealmResults -> {
                Logger.trace(TAG, "addChangeListener() called with: inputEventRealmResults = [" + inputRealmResults + "]");
                executeListUpdate();
            });
        }
    }

    /**
     * Each change cancels the pending refresh and starts a new 750 ms timer on the main thread.
     * For example, three changes 200 ms apart lead to a single reload 750 ms after the last one.
     */
    private synchronized void executeListUpdate() {
        clearListOperationsDisposable();
        addListOperationsDisposable(

                Completable.timer(750, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .andThen(eventInteractor.getComponentAnnouncements(realm, componentId))
                        .flatMap(inputEventRealmResults -> Single.just(RealmInteractorImpl.copyArrayListProperties(realm, inputEventRealmResults)))
                        .subscribeWith(new WorkerDisposableSingleObserver<ArrayList<Announcement>>(view, true) {
                            @Override
                            protected void onStart() {
                                // no loading state for background refreshes
                            }

                            @Override
                            public void onSuccess(ArrayList<Announcement> value) {
                                super.onSuccess(value);
                                view.fillItemList(value);
                            }
                        }));
    }

    /**
     * Clearing the field lets the next executeAnnouncementList register a listener again.
     */
    private synchronized void removeChangeListener() {
        RealmInteractorImpl.removeAllChangeListeners(listRealmResults);
        listRealmResults = null;
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The listener is removed before the Realm it belongs to is closed.
        removeChangeListener();
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }

    /**
     * Guava EventBus subscriber that runs only when this presenter is registered on a bus. It
     * stops real-time refreshes but leaves the Realm open.
     */
    @Subscribe
    protected synchronized void handleRemoveChangeListenerEvent(RemoveChangeListenerEvent removeChangeListenerEvent) {
        Logger.trace(TAG, "handleRemoveChangeListenerEvent() called with: removeChangeListenerEvent = [" + removeChangeListenerEvent + "]");
        removeChangeListener();
    }
    //endregion

    //region Presenter overrides
    @Override
    public void attachView(AnnouncementListView view, CompositeDisposable disposablesToStop) {
        // A new default Realm is opened on every attach, before the base attach runs.
        realm = Realm.getDefaultInstance();
        super.attachView(view, disposablesToStop);
    }
    //endregion
}
