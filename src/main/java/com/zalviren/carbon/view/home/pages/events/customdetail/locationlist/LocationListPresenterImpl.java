/*
 * Opens a default Realm when a view attaches and closes it when the view detaches, and uses that
 * Realm to look up a region's map detail for the list screen. Each lookup answers the view either
 * with an error snackbar or with the component id, region, map, event id and timezone needed to
 * open the map screen.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.locationlist;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Map;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.provider.helper.MapHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.realm.Realm;

public class LocationListPresenterImpl extends BaseListFragmentPresenterImpl<Region, LocationListView> implements LocationListPresenter {

    /**
     * Open only between attachView and detachView; fetchMapDetail passes it to MapHelper, so
     * lookups belong in that window.
     */
    private Realm realm;
    private final EventInteractor eventInteractor;

    public LocationListPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The Realm is closed before the base detach runs.
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }

    @Override
    public void fetchMapDetail(long eventId, Region region) {
        MapHelper.fetchMapDetail(realm, eventId, region, new MapHelper.MapHelperCallback() {
            @Override
            public void onError() {
                view.showSnackbarError(R.string.please_try_again);
            }

            @Override
            public void openMapDetail(long componentId, Region selectedRegion, Map selectedMap, long eventId, String timezone) {
                view.openMapDetail(componentId, selectedRegion, selectedMap, eventId, timezone);
            }
        });
    }

    @Override
    public void attachView(LocationListView view, CompositeDisposable compositeDisposable) {
        // The Realm is opened before the base attach, so it is ready by the time the view is
        // attached.
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
    }
}
