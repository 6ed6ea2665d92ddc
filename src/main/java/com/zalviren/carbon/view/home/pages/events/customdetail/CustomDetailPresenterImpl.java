/*
 * Reads a custom item from the local Realm store and fills its detail screen, then fetches the
 * items and sessions that share its map regions, and groups its video rooms by component. Every
 * subscription is registered with addDisposable and observed on the main thread before it reaches
 * view. Contact, note and bookmark actions go through itemInteractor. Note and bookmark calls
 * answer with an updated Item that replaces the shown one, while contact only signals completion.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.VideoRoom;
import com.zalviren.carbon.provider.helper.ComponentHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.observers.DisposableCompletableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Presenter of a custom item's detail. The items and sessions linked to an item are those placed
 * in the same map regions; the item itself is left out. Once they are asked for, the view sets up
 * the item's video rooms, property groups and rating row.
 */
public class CustomDetailPresenterImpl extends BaseToolbarFragmentPresenterImpl<CustomDetailView> implements CustomDetailPresenter {
    /**
     * Within this class, used only by executeLinkedList for the item and session lookups.
     */
    private final EventInteractor eventInteractor;
    private final ItemInteractor itemInteractor;

    public CustomDetailPresenterImpl(EventInteractor eventInteractor, ItemInteractor itemInteractor) {
        this.eventInteractor = eventInteractor;
        this.itemInteractor = itemInteractor;
    }

    /**
     * Reads the stored item by id; a missing item shows the error state.
     */
    @Override
    public void fetchItem(long itemId) {
        // The read runs on the io scheduler, and its result or error comes back on the main
        // thread.
        addDisposable(Single.fromCallable(() -> {
                    // try-with-resources closes this Realm instance whether the lookup returns or
                    // throws.
                    try (Realm realm = Realm.getDefaultInstance()) {
                        ArrayList<Item> items = RealmInteractorImpl.copyArrayListProperties(realm,
                                RealmInteractorImpl.getRealmResultsByIds(realm, Item.class, Collections.singletonList(itemId)));
                        if (ListUtils.isEmpty(items)) {
                            // Throwing inside the callable makes the Single fail, which sends an
                            // unknown id to onError below instead of failing at items.get(0).
                            throw new IllegalStateException("No item " + itemId);
                        }
                        return items.get(0);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WorkerDisposableSingleObserver<Item>(view, true) {
                    @Override
                    public void onSuccess(Item item) {
                        super.onSuccess(item);
                        view.updateItem(item);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onErrorState();
                    }
                }));
    }

    /**
     * Collects linked ids from every region of the item, drops the item's own id, and starts up to
     * two fetches. Example: item 7 in region A (items 3 and 7, session 10) and region B (items 3
     * and 5) gives item ids {3, 5} and session ids {10}. Item 3 is kept once and first-seen order
     * holds because both sets are LinkedHashSets. An empty set skips its fetch, so an item with no
     * regions starts none. setupRestOfViews is called without waiting for either result.
     */
    @Override
    public void executeLinkedList(long eventId, Item item) {
        Set<Long> itemIds = new LinkedHashSet<>();
        Set<Long> sessionIds = new LinkedHashSet<>();
        List<Region> regions = item.getRegions();
        if (regions != null) {
            for (Region region : regions) {
                if (region.getItemIds() != null) itemIds.addAll(region.getItemIds());
                if (region.getSessionIds() != null) sessionIds.addAll(region.getSessionIds());
            }
        }
        // Done after merging, so a single removal covers every region that lists the item.
        itemIds.remove(item.getId());

        if (!itemIds.isEmpty()) {
            addDisposable(eventInteractor.fetchItemList(eventId, itemIds)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new WorkerDisposableSingleObserver<List<Item>>(view, false) {
                        // fillItemList is reached only on success; a failed fetch is left to the
                        // base observer.
                        @Override
                        public void onSuccess(List<Item> items) {
                            super.onSuccess(items);
                            view.fillItemList(items);
                        }
                    }));
        }
        // Runs alongside the item fetch. Nothing here orders their results, so either list may be
        // filled first.
        if (!sessionIds.isEmpty()) {
            addDisposable(eventInteractor.fetchSessionList(eventId, sessionIds)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new WorkerDisposableSingleObserver<List<Session>>(view, false) {
                        @Override
                        public void onSuccess(List<Session> sessions) {
                            super.onSuccess(sessions);
                            view.fillSessionList(sessions);
                        }
                    }));
        }
        view.setupRestOfViews(item);
    }

    /**
     * One video room section per component, titled by the component's name.
     */
    @Override
    public void prepareAndFillVideoRoomList(List<VideoRoom> videoRooms) {
        // A null or empty list adds no section.
        if (ListUtils.isEmpty(videoRooms)) {
            return;
        }
        // LinkedHashMap keeps components in the order their first room appears. Example: rooms r1,
        // r2 and r3 with component ids 4, 9 and 4 give 4 → [r1, r3], then 9 → [r2], so component
        // 4's section is added first.
        LinkedHashMap<Long, ArrayList<VideoRoom>> byComponent = new LinkedHashMap<>();
        for (VideoRoom videoRoom : videoRooms) {
            ArrayList<VideoRoom> list = byComponent.get(videoRoom.getComponentId());
            if (list == null) {
                list = new ArrayList<>();
                byComponent.put(videoRoom.getComponentId(), list);
            }
            list.add(videoRoom);
        }
        for (java.util.Map.Entry<Long, ArrayList<VideoRoom>> entry : byComponent.entrySet()) {
            // A component id that ComponentHelper cannot resolve is skipped, and its rooms are not
            // shown.
            Component component = ComponentHelper.getComponent(entry.getKey());
            if (component != null) {
                view.addVideoRoomListFragment(component, entry.getValue());
            }
        }
    }

    /**
     * The call completes with no value. A plain DisposableCompletableObserver is used here, so
     * results bypass the base worker observer: success calls setEmailActionSuccess, and any error
     * shows the please-try-again snackbar.
     */
    @Override
    public void itemContact(long eventId, long componentId, long itemId) {
        addDisposable(itemInteractor.itemContact(eventId, componentId, itemId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        view.setEmailActionSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showSnackbarError(ResourceHelper.getString(R.string.please_try_again));
                    }
                }));
    }

    /**
     * The note goes to the interactor as given, and the Item the call returns replaces the shown
     * one through ItemUpdateObserver.
     */
    @Override
    public void updateNote(long eventId, long componentId, long itemId, String note) {
        addDisposable(itemInteractor.updateNote(eventId, componentId, itemId, note)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ItemUpdateObserver()));
    }

    /**
     * bookmarkStatus is passed through as the value to set; this method does not read the current
     * state.
     */
    @Override
    public void updateBookmarkStatus(long eventId, long componentId, long itemId, boolean bookmarkStatus) {
        addDisposable(itemInteractor.updateBookmarkStatus(eventId, componentId, itemId, bookmarkStatus)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ItemUpdateObserver()));
    }

    /**
     * Shows the item as the backend returned it after a note or bookmark change.
     */
    private class ItemUpdateObserver extends WorkerDisposableSingleObserver<Item> {
        /**
         * An inner class, so it can reach the presenter's view. The view is handed to the base
         * observer when this observer is built, while onSuccess and onError read the view field
         * only when they run.
         */
        ItemUpdateObserver() {
            super(view, true);
        }

        @Override
        public void onSuccess(Item item) {
            super.onSuccess(item);
            view.updateItem(item);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Same message resource the contact action shows, resolved when the error arrives.
            view.showSnackbarError(ResourceHelper.getString(R.string.please_try_again));
        }
    }
}
