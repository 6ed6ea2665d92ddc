/*
 * executeRegion reads the region's item and session ids from the local store. It then runs two
 * independent requests for those items and sessions and hands each result list to the view as it
 * arrives. The two subscriptions are separate, so either list may be filled first. An empty id set
 * skips its request entirely.
 */
package com.zalviren.carbon.view.home.pages.events.map.map_list;

import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists the items and the sessions placed in one map region.
 */
public class MapListToolbarPresenterImpl extends BaseToolbarFragmentPresenterImpl<MapListToolbarView> implements MapListToolbarPresenter {
    private final EventInteractor eventInteractor;

    public MapListToolbarPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }

    @Override
    public void executeRegion(long eventId, long regionId) {
        // Insertion-ordered sets drop repeated ids but keep first-seen order; for example, item
        // ids [5, 3, 5] become {5, 3}.
        Set<Long> itemIds = new LinkedHashSet<>();
        Set<Long> sessionIds = new LinkedHashSet<>();
        // The ids are copied out while the Realm is open; after this block closes it, only the
        // plain sets are used.
        try (Realm realm = Realm.getDefaultInstance()) {
            List<Region> regions = RealmInteractorImpl.getRealmResultsByIds(realm, Region.class, Collections.singletonList(regionId));
            // An unknown regionId leaves both sets empty, so both lists come back empty without
            // any request.
            if (ListUtils.isNotEmpty(regions)) {
                Region region = regions.get(0);
                if (region.getItemIds() != null) itemIds.addAll(region.getItemIds());
                if (region.getSessionIds() != null) sessionIds.addAll(region.getSessionIds());
            }
        }
        // An empty set is answered with Single.just of an empty list, so the view still receives
        // fillItemList.
        addDisposable((itemIds.isEmpty() ? Single.just((List<Item>) new ArrayList<Item>()) : eventInteractor.fetchItemList(eventId, itemIds))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WorkerDisposableSingleObserver<List<Item>>(view, true) {
                    @Override
                    public void onSuccess(List<Item> items) {
                        super.onSuccess(items);
                        // super.onSuccess runs first, then the view gets its own ArrayList built
                        // from the items.
                        view.fillItemList(new ArrayList<>(items));
                    }
                }));
        addDisposable((sessionIds.isEmpty() ? Single.just((List<Session>) new ArrayList<Session>()) : eventInteractor.fetchSessionList(eventId, sessionIds))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WorkerDisposableSingleObserver<List<Session>>(view, true) {
                    @Override
                    public void onSuccess(List<Session> sessions) {
                        super.onSuccess(sessions);
                        view.fillSessionList(new ArrayList<>(sessions));
                    }
                }));
    }
}
