/*
 * Loads one event's search history from Realm, hands the view an ArrayList built from the results,
 * and deletes single entries. attachView opens the default Realm that the loads and deletes use,
 * and detachView removes listeners and closes it, so executeHistory and removeSearchHistoryItem
 * depend on an attached presenter. The first load registers a change listener on the live results,
 * and each change schedules a delayed reload on the main thread. A deletion runs as an async
 * transaction, shows a busy state while it runs, and reloads on success. An event-bus event can
 * remove the listener early.
 */
package com.zalviren.carbon.view.home.pages.events.landing.search.history;

import androidx.annotation.NonNull;

import com.zalviren.carbon.model.entity.SearchHistory;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.helper.SearchHistoryHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.observers.DisposableCompletableObserver;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class GlobalSearchHistoryPresenterImpl extends BaseListFragmentPresenterImpl<SearchHistory
        , GlobalSearchHistoryView> implements GlobalSearchHistoryPresenter {
    /**
     * Opened in attachView and closed in detachView; shared by loads and deletes.
     */
    private Realm realm;
    /**
     * Live results that carry the change listener; set only on the first load, so results from
     * later loads get no listener of their own.
     */
    private RealmResults<SearchHistory> realmSearchHistoryList;
    /**
     * Remembered so that delayed reloads and deletes use the last requested event.
     */
    private long eventId;

    @Override
    public void attachView(GlobalSearchHistoryView baseView, CompositeDisposable listOperationsDisposable) {
        realm = Realm.getDefaultInstance();
        super.attachView(baseView, listOperationsDisposable);
    }

    @Override
    public void executeHistory(long eventId) {
        this.eventId = eventId;
        // Single.just evaluates its argument at once, so the Realm query runs on the calling
        // thread while the chain is built, not at subscription.
        addDisposable(Single.just(SearchHistoryHelper.getSearchHistoryListFromRealm(realm, eventId))
                .flatMap(searchHistories -> {
                    addChangeListener(searchHistories);
                    // The view receives the ArrayList from copyArrayListProperties, not the live
                    // RealmResults.
                    return Single.just(RealmInteractorImpl.copyArrayListProperties(realm, searchHistories));
                })
                .subscribeWith(new WorkerDisposableSingleObserver<ArrayList<SearchHistory>>(view, true) {
                    @Override
                    public void onSuccess(ArrayList<SearchHistory> history) {
                        super.onSuccess(history);
                        view.fillItemList(history);
                    }
                }));
    }

    /**
     * The null check means only the first results object gets a listener; later calls do nothing,
     * so repeated reloads never stack listeners.
     */
    private void addChangeListener(RealmResults<SearchHistory> searchHistories) {
        if (realmSearchHistoryList == null) {
            this.realmSearchHistoryList = searchHistories;
            realmSearchHistoryList.addChangeListener(new RealmChangeListener<RealmResults<SearchHistory>>() {
                @Override
                public void onChange(@NonNull RealmResults<SearchHistory> baseEntities) {
                    updateHistory();
                }
            });
        }
    }

    /**
     * Each change first clears the list-operations disposable and then schedules executeHistory
     * after EventHelper.LIST_DELAY milliseconds on the main thread.
     */
    private void updateHistory() {
        clearListOperationsDisposable();
        addListOperationsDisposable(Completable.timer(EventHelper.LIST_DELAY, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .andThen(Completable.create(emitter -> {
                    // The reload runs on the main thread against the same Realm; its
                    // addChangeListener call does nothing because a listener already exists.
                    executeHistory(eventId);
                    emitter.onComplete();
                }))
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        Logger.debug(TAG, "onComplete() called");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(TAG, "onError: ", e);
                    }
                }));
    }

    @Override
    public void detachView(boolean childFragmentChangeAllowed) {
        // Listeners are removed while the Realm is still open, and only then is the Realm closed.
        RealmInteractorImpl.removeAllChangeListeners(realmSearchHistoryList);
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(childFragmentChangeAllowed);
    }

    @Override
    public void removeSearchHistoryItem(SearchHistory searchHistory) {
        addDisposable(Completable.create(emitter -> {
            // The transaction body runs on a background Realm (realm1), so it looks the entry up
            // again instead of using a managed object from this thread.
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm1) {
                    // Matches on query text and the current eventId and deletes only the first
                    // match; if none is found, nothing is deleted and the transaction still
                    // succeeds.
                    SearchHistory searchHistoryItem = realm1.where(SearchHistory.class)
                            .equalTo("query", searchHistory.getQuery())
                            .equalTo("eventId", eventId)
                            .findFirst();
                    if (searchHistoryItem != null) {
                        RealmInteractorImpl.deleteCascade(realm1, searchHistoryItem);
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    // A disposed subscriber is not signalled; the transaction itself still runs to
                    // the end.
                    if (!emitter.isDisposed()) {
                        emitter.onComplete();
                    }
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(@NonNull Throwable error) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(error);
                    }
                }
            });
        })
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // On success the view leaves the busy state and reloads; the change
                        // listener may also schedule its own delayed reload.
                        view.onContentState();
                        executeHistory(eventId);
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        // The load-more state serves as the busy indicator while the transaction
                        // runs.
                        view.onLoadMoreState();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On failure only the content state is restored; the entry stays and the
                        // error is not logged.
                        view.onContentState();
                    }
                }));
    }

    @Subscribe
    protected synchronized void handleRemoveChangeListenerEvent(RemoveChangeListenerEvent removeChangeListenerEvent) {
        Logger.debug(TAG, "handleRemoveChangeListenerEvent() called with: removeChangeListenerEvent = [" + removeChangeListenerEvent + "]");
        RealmInteractorImpl.removeAllChangeListeners(realmSearchHistoryList);
    }
}
