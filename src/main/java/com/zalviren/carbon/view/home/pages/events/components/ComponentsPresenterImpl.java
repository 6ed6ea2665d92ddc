/*
 * A Realm instance is opened in attachView and closed in detachView, so executeComponents only
 * works between those calls. A load remembers the event id, fetches the components through the
 * interactor, copies them and fills the view on the main thread. An event-bus update for the same
 * id repeats that load, and a click is passed up to the parent landing fragment.
 */
package com.zalviren.carbon.view.home.pages.events.components;

import androidx.fragment.app.Fragment;

import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.event.UpdateComponentListEvent;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingView;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.realm.Realm;

import java.util.ArrayList;

/**
 * Loads the visible components of an event from Realm in their display order, reloads them when
 * the event's component list is updated, and hands a click to the landing screen, which opens the
 * component's own screen by its type.
 */
public class ComponentsPresenterImpl extends BaseListFragmentPresenterImpl<Component, ComponentsView>
        implements ComponentsPresenter {

    private final EventInteractor eventInteractor;
    private Realm realm;
    /**
     * Id of the last loaded event, which the update handler compares against. It stays zero until
     * executeComponents has run.
     */
    private long eventId;

    public ComponentsPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }

    @Override
    public void attachView(ComponentsView baseView, CompositeDisposable compositeDisposable) {
        // Every interactor call passes this instance, so executeComponents must not run before
        // attachView.
        realm = Realm.getDefaultInstance();
        super.attachView(baseView, compositeDisposable);
    }

    @Override
    public void detachView(boolean retainInstance) {
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }

    @Override
    public void executeComponents(long eventId) {
        this.eventId = eventId;
        // Components pass through copyArrayListProperties on the same realm. observeOn then moves
        // delivery to the main thread, where the view is filled first and only then sized with
        // setColumnWidth.
        addDisposable(eventInteractor.getComponents(realm, eventId)
                .flatMap(components -> Single.just(RealmInteractorImpl.copyArrayListProperties(realm, components)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WorkerDisposableSingleObserver<ArrayList<Component>>(view, true) {
                    @Override
                    public void onSuccess(ArrayList<Component> components) {
                        super.onSuccess(components);
                        view.fillItemList(components);
                        view.setColumnWidth();
                    }
                }));
    }

    @Override
    public void openComponentDetail(int typeId, Component component) {
        // Dummy cells only pad the last page.
        if (component == null || component.isDummy()) {
            return;
        }
        // Only a parent fragment that implements EventLandingView can open the detail. Under any
        // other parent the click is logged and dropped.
        Fragment parent = view.getSelf().getParentFragment();
        if (parent instanceof EventLandingView) {
            ((EventLandingView) parent).openComponentDetail(typeId, component.getId());
        } else {
            Logger.debug(TAG, "openComponentDetail: no event landing above the component list");
        }
    }

    @Subscribe
    protected void handleUpdateComponentListEvent(UpdateComponentListEvent event) {
        // Updates for other events are ignored, as are updates that arrive while no view is
        // attached.
        if (event.getParentId() == eventId && view != null) {
            // Realm is bound to the main thread, where the list was first loaded.
            addDisposable(Completable.fromAction(() -> executeComponents(eventId))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe());
        }
    }
}
