/*
 * Keeps the item list ordered by orderValue and refreshes it from Realm when events arrive from
 * the event bus. executeOrder and handleUpdate each clear earlier list operations, wait one
 * second, build a sorted list and pass it to view.fillItemList on the main thread.
 * handleUpdateListItemEvent passes single item changes to view.updateItem, and for additions or
 * updates the fragment calls executeOrder again, so both paths end in a sorted refill.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.itemlist;

import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.event.UpdateAttendeeListEvent;
import com.zalviren.carbon.model.event.UpdateListItemEvent;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.FrameSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ItemListPresenterImpl extends BaseListFragmentPresenterImpl<Item, ItemListView> implements ItemListPresenter {
    private final ItemInteractor itemInteractor;
    private final EventInteractor eventInteractor;

    public ItemListPresenterImpl(EventInteractor eventInteractor,
                                 ItemInteractor itemInteractor) {
        super();
        this.eventInteractor = eventInteractor;
        this.itemInteractor = itemInteractor;
    }

    private Comparator<Item> createOrderValueComparator() {
        // Ascending by orderValue; for example values 5, 2 and 9 give 2, 5, 9.
        return (v1, v2) -> Long.compare(v1.getOrderValue(), v2.getOrderValue());
    }

    @Override
    public synchronized void executeOrder() {
        // Clears earlier operations before scheduling, so calls made less than a second apart lead
        // to a single refill.
        clearListOperationsDisposable();

        // The timer runs on the main thread, so the snapshot and sort below run there too and the
        // result can go straight to the view.
        addListOperationsDisposable(Completable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .andThen(Single.fromCallable(() -> {
                    ArrayList<Item> result = view.getLastItemList();
                    Collections.sort(result, (Comparator<Item>)
                            (v1, v2) -> Long.compare(v1.getOrderValue(), v2.getOrderValue()));
                    return result;
                }))
                .subscribeWith(new FrameSingleObserver<ArrayList<Item>>() {
                    @Override
                    public void onSuccess(ArrayList<Item> result) {
                        super.onSuccess(result);
                        view.fillItemList(result);
                    }
                })
        );
    }

    @Subscribe
    protected synchronized void handleUpdate(UpdateAttendeeListEvent updateAttendeeListEvent) {
        Logger.debug(TAG, "handleUpdate() called with: updateAttendeeListEvent = [" + updateAttendeeListEvent + "]");

        // Clears any pending executeOrder or earlier reload so that it does not refill the view
        // after this one.
        clearListOperationsDisposable();

        // Reload the shown items from Realm after a short delay and keep them ordered
        addListOperationsDisposable(Completable.timer(1, TimeUnit.SECONDS, Schedulers.computation())
                .andThen(Single.fromCallable(() -> {
                    ArrayList<Item> items = new ArrayList<>(view.getLastItemList());
                    // An empty list needs no query; the view is still refilled with an empty list.
                    if (ListUtils.isEmpty(items)) return new ArrayList<Item>();

                    ArrayList<Item> result = new ArrayList<>();
                    List<Long> ids = new ArrayList<>();

                    for (int i = 0, size = items.size(); i < size; i++) {
                        ids.add(items.get(i).getId());
                    }

                    // Only ids that are currently shown are queried, so items missing from Realm
                    // disappear from the list, and new items are not added here.
                    try (Realm realm = Realm.getDefaultInstance()) {
                        ArrayList<Item> realmResults = RealmInteractorImpl.copyArrayListProperties(realm,
                                RealmInteractorImpl.getRealmResultsByIds(realm, Item.class, ids));

                        if (ListUtils.isNotEmpty(realmResults)) {
                            result.addAll(realmResults);
                        }
                    }

                    return result;
                }))
                .flatMap(speakerList -> {
                    // The results come back by id lookup, not in display order, so they are sorted
                    // by orderValue before the refill.
                    Collections.sort(speakerList, createOrderValueComparator());
                    return Single.just(speakerList);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FrameSingleObserver<ArrayList<Item>>() {
                    @Override
                    public void onSuccess(ArrayList<Item> result) {
                        super.onSuccess(result);
                        view.fillItemList(result);
                    }
                })
        );
    }

    @Subscribe
    protected synchronized void handleUpdateListItemEvent(UpdateListItemEvent updateListItemEvent) {
        Logger.debug(TAG, "handleUpdateListItemEvent() called with: updateListItemEvent = [" + updateListItemEvent + "]");
        Item item = updateListItemEvent.getObject();

        // Events without an item are ignored.
        if (item != null) {
            view.updateItem(item, updateListItemEvent.isRemoved());
        }
    }
}
