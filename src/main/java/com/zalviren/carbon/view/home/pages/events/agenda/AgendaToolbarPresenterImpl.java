/*
 * Loads one agenda component's sessions and tracks and hands the result to the toolbar view.
 * attachView opens a Realm instance and detachView closes it, so executeComponent and
 * fetchComponentTrackList only work between those two calls. executeComponent finds the component
 * in Realm, then runs its interactor steps strictly in order: exchange list, reminders, session
 * difference, track list. Finally it sets the toolbar data and waits for the view's pager setup.
 */
package com.zalviren.carbon.view.home.pages.events.agenda;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.provider.helper.ComponentHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.realm.Realm;

import java.util.ArrayList;

public class AgendaToolbarPresenterImpl
        extends BaseToolbarFragmentPresenterImpl<AgendaToolbarView>
        implements AgendaToolbarPresenter {

    private final EventInteractor eventInteractor;

    private Realm realm;

    public AgendaToolbarPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }

    @Override
    public void attachView(AgendaToolbarView view, CompositeDisposable disposeInViewMode) {
        // Assigned before delegating, so realm is already open by the time executeComponent can
        // read it.
        realm = Realm.getDefaultInstance();
        super.attachView(view, disposeInViewMode);
    }

    @Override
    public void detachView(boolean retain) {
        // After this call realm is closed, so executeComponent must not run once the view is
        // detached.
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retain);
    }

    @Override
    public void executeComponent(long componentId, String eventTimeZone) {
        Component component = ComponentHelper.getComponent(realm, componentId);
        if (component != null) {
            // Each andThen step subscribes only after the previous one completes. ignoreElement
            // keeps only the completion of getSessionsDifference and drops its value. Any error
            // ends the chain there, and the error goes to the observer subscribed below.
            addDisposable(
                eventInteractor.getUserSpecificSessionExchangeList(component.getEventId(), componentId)
                    .andThen(eventInteractor.handleSessionReminders(componentId))
                    .andThen(eventInteractor.getSessionsDifference(component.getEventId(), componentId).ignoreElement())
                    .andThen(fetchComponentTrackList(component))
                    .flatMapCompletable(componentTrackList -> {
                        view.setToolbarData(component.getName(), componentTrackList);
                        return view.setupViewPagerAgendaState(component.getEventId(), component.getDefaultCalendarView());
                    })
                    .subscribeWith(new WorkerDisposableCompletableObserver(view, true))
            );
        } else {
            // A component id that is missing locally starts no network work and only shows the
            // retry message.
            view.onErrorState(ResourceHelper.getString(R.string.please_try_again));
        }
    }

    private Single<ArrayList<Track>> fetchComponentTrackList(Component component) {
        // Tracks are read with the presenter's realm and then passed through
        // copyArrayListProperties with that same instance before they are emitted to the view.
        return eventInteractor.getComponentTracks(realm, component.getId())
            .flatMap(componentTrackList ->
                Single.just(RealmInteractorImpl.copyArrayListProperties(realm, componentTrackList)));
    }
}
