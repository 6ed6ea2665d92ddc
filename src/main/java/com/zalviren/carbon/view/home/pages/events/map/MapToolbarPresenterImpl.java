/*
 * Loads a component from a Realm, shows its title, then fetches that component's maps through the
 * event interactor and gives copies of them to the view as a plain list. attachView opens the
 * default Realm before the base class attaches, and detachView closes it before the base class
 * detaches, so executeMapComponent relies on being called between those two. The whole chain is
 * added as one disposable to the base class, and a component id with no matching row shows a retry
 * message instead of loading maps.
 */
package com.zalviren.carbon.view.home.pages.events.map;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Map;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.realm.Realm;

import java.util.ArrayList;

public class MapToolbarPresenterImpl extends BaseToolbarFragmentPresenterImpl<MapToolbarView> implements MapToolbarPresenter {

    private final EventInteractor eventInteractor;

    /**
     * Overwritten with the last id passed to executeMapComponent, even when that id then matches
     * no component.
     */
    private long componentId;

    private Realm realm;

    public MapToolbarPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }

    /**
     * Wrapping the copy in Single.create defers it until the chain is subscribed, and it uses the
     * same Realm instance as the query that found the component.
     */
    private Single<Component> copyComponent(Component component) {
        return Single.create(emitter -> emitter.onSuccess(RealmInteractorImpl.copyObjectProperties(realm, component)));
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Closed before the base class detaches, so no query in this class may use the Realm after
        // this point.
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }

    @Override
    public void executeMapComponent(long componentId) {
        this.componentId = componentId;

        try {
            // Matches on the "id" field; findFirst returns null when no row matches, which leads
            // to the error branch below.
            Component component = realm.where(Component.class).equalTo("id", componentId).findFirst();
            if (component != null) {
                addDisposable(copyComponent(component)
                        .flatMap(component1 -> {
                            // The title is set from the copied component before the maps request
                            // is made.
                            view.setupTitle(component1);
                            return eventInteractor.getComponentMaps(realm, componentId);
                        })
                        .flatMap(maps -> Single.just(RealmInteractorImpl.copyArrayListProperties(realm, maps)))
                        .subscribeWith(new WorkerDisposableSingleObserver<ArrayList<Map>>(view, true) {
                            @Override
                            public void onSuccess(ArrayList<Map> maps) {
                                // Calls the base observer's success handling first, then passes
                                // the list on.
                                super.onSuccess(maps);
                                Logger.debug(TAG, "onSuccess() called with: maps = [" + maps + "]");
                                MapToolbarPresenterImpl.this.view.loadMapList(maps);
                            }
                        }));
            } else {
                view.onErrorState(ResourceHelper.getString(R.string.please_try_again));
            }
        } catch (Exception e) {
            Logger.error(TAG, "executeMapComponent: ", e);
        }
    }

    @Override
    public void attachView(MapToolbarView view, CompositeDisposable compositeDisposable) {
        // Opened before the base attach so the Realm exists once the presenter is attached.
        realm = Realm.getDefaultInstance();

        super.attachView(view, compositeDisposable);
    }

}
