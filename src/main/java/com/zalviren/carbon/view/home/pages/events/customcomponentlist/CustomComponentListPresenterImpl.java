/*
 * A Realm instance lives from attachView to detachView, and every query runs on it.
 * executeCustomListComponent records the component id, loads the items, registers one change
 * listener on the first result set, then sets the title and fills the view. Realm changes and
 * executeOrder both wait on a main-thread timer and then query again, through the same
 * list-operations disposable. Event-bus messages either remove the listener or update a single
 * item in the view.
 */
package com.zalviren.carbon.view.home.pages.events.customcomponentlist;

import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.ItemExchange;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.model.event.UpdateListItemEvent;
import com.zalviren.carbon.provider.helper.ComponentHelper;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.FrameSingleObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * Loads a custom component's items from Realm in their order, sets up the title and the track
 * filter, and reloads the list whenever the stored items change.
 */
public class CustomComponentListPresenterImpl extends BaseListFragmentPresenterImpl<Item, CustomComponentListView> implements CustomComponentListPresenter {
    private final EventInteractor eventInteractor;

    private Realm realm;

    private long componentId;

    /**
     * The result set the change listener is attached to. Null means no listener is registered, and
     * only the first set passed to addChangeListener is kept.
     */
    private RealmResults<Item> listRealmResults = null;

    public CustomComponentListPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }

    @Override
    public void executeCustomListComponent(long componentId) {
        this.componentId = componentId;
        addDisposable(eventInteractor.getComponentItems(realm, componentId)
                .flatMap(results -> {
                    // The listener is registered before the copy is made, so later writes to these
                    // results trigger reloads; the view receives only the sorted copy.
                    addChangeListener(results);
                    return Single.just(copySorted(results));
                })
                .subscribeWith(new WorkerDisposableSingleObserver<ArrayList<Item>>(view, true) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onErrorState();
                    }

                    @Override
                    public void onSuccess(ArrayList<Item> value) {
                        super.onSuccess(value);
                        // The title and filter are built from the same sorted copy, before the
                        // list is filled.
                        setupTitle(value);
                        view.fillItemList(value);
                    }
                })
        );
    }

    /**
     * Refills the list from Realm in order-value order after a second; repeated calls within that
     * second end in one refill.
     */
    @Override
    public synchronized void executeOrder() {
        // This method and executeListUpdate both clear the same list-operations disposable before
        // adding their own work, so each one replaces the other's pending timer.
        clearListOperationsDisposable();
        addListOperationsDisposable(Completable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .andThen(eventInteractor.getComponentItems(realm, componentId))
                .flatMap(results -> Single.just(copySorted(results)))
                .subscribeWith(new FrameSingleObserver<ArrayList<Item>>() {
                    @Override
                    public void onSuccess(ArrayList<Item> result) {
                        super.onSuccess(result);
                        view.fillItemList(result);
                    }
                }));
    }

    private ArrayList<Item> copySorted(RealmResults<Item> results) {
        ArrayList<Item> items = RealmInteractorImpl.copyArrayListProperties(realm, results);
        // Sorting works on the returned ArrayList, never on the Realm results. Long.compare avoids
        // the overflow that subtracting order values could cause, and Collections.sort is stable,
        // so items with equal order values keep their query order.
        Collections.sort(items, (v1, v2) -> Long.compare(v1.getOrderValue(), v2.getOrderValue()));
        return items;
    }

    /**
     * The title is the component's name; the filter offers the tracks of the shown items and the
     * favourites when any item is bookmarked.
     */
    private void setupTitle(ArrayList<Item> items) {
        Component component = ComponentHelper.getComponent(realm, componentId);
        // If no component is found, the title is an empty string instead of a null dereference.
        String title = component != null ? component.getName() : "";
        ArrayList<Track> tracks = new ArrayList<>();
        boolean isFavoriteExist = false;
        for (Item item : items) {
            if (item.getTracks() != null) {
                // Tracks are added item by item without removing repeats, so a track shared by
                // three items reaches the view three times.
                tracks.addAll(item.getTracks());
            }
            ItemExchange itemExchange = item.getItemExchange();
            if (itemExchange != null && itemExchange.isBookmark()) {
                isFavoriteExist = true;
            }
        }
        view.setupTitle(title, tracks, isFavoriteExist);
    }

    //region Real-time sync
    private synchronized void addChangeListener(RealmResults<Item> inputRealmResults) {
        // Because of this guard, running executeCustomListComponent again keeps listening to the
        // first result set and never adds a second listener.
        if (listRealmResults == null) {
            listRealmResults = inputRealmResults;
            listRealmResults.addChangeListener(results -> executeListUpdate());
        }
    }

    private synchronized void executeListUpdate() {
        // A burst of changes within 750 ms causes a single reload.
        clearListOperationsDisposable();
        addListOperationsDisposable(Completable.timer(EventHelper.LIST_DELAY, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .andThen(eventInteractor.getComponentItems(realm, componentId))
                .flatMap(results -> Single.just(copySorted(results)))
                .subscribeWith(new WorkerDisposableSingleObserver<ArrayList<Item>>(view, true) {
                    @Override
                    protected void onStart() {
                        // no loading state for background refreshes
                    }

                    @Override
                    public void onSuccess(ArrayList<Item> value) {
                        super.onSuccess(value);
                        view.fillItemList(value);
                    }
                }));
    }

    private synchronized void removeChangeListener() {
        // Called from both detachView and RemoveChangeListenerEvent. Resetting the field to null
        // lets the next load register a listener again.
        RealmInteractorImpl.removeAllChangeListeners(listRealmResults);
        listRealmResults = null;
    }

    @Subscribe
    protected synchronized void handleRemoveChangeListenerEvent(RemoveChangeListenerEvent removeChangeListenerEvent) {
        Logger.trace(TAG, "handleRemoveChangeListenerEvent() called with: removeChangeListenerEvent = [" + removeChangeListenerEvent + "]");
        removeChangeListener();
    }

    @Subscribe
    protected synchronized void handleUpdateListItemEvent(UpdateListItemEvent updateListItemEvent) {
        Item item = updateListItemEvent.getObject();
        // An event without an item is ignored; the event's removed flag is passed to the view as
        // its delete flag.
        if (item != null) {
            view.updateItem(item, updateListItemEvent.isRemoved());
        }
    }
    //endregion

    @Override
    public void attachView(CustomComponentListView view, CompositeDisposable disposablesToStop) {
        // Loads and listeners use this instance, so they should only run between this call and
        // detachView.
        realm = Realm.getDefaultInstance();
        super.attachView(view, disposablesToStop);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The listener is removed before the realm is closed, because the listened-to results
        // belong to that realm.
        removeChangeListener();
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }
}
