/*
 * Drives the connections list. It opens a Realm on attach, loads incoming connections and accepted
 * connections marked as friends, and passes them with a filtered list of the user's saved events
 * to the view. Realm change listeners on the connection results and on the user's events object,
 * as well as UpdateConnectionListEvent from the event bus, start a delayed reload through
 * executeListUpdate. refresh first fetches the outgoing, incoming and accepted lists from the
 * service, then reloads. realm is set in attachView, and detachView removes the listeners and then
 * closes it.
 */
package com.zalviren.carbon.view.home.pages.connections.main;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.event.OpenConnectionRequestListEvent;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.model.event.UpdateConnectionEvent;
import com.zalviren.carbon.model.event.UpdateConnectionListEvent;
import com.zalviren.carbon.model.realm.RealmMyEvents;
import com.zalviren.carbon.provider.helper.AttendeeHelper;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Presenter for connection list page
 */
public class ConnectionsPresenterImpl extends BaseListFragmentPresenterImpl<Connection, ConnectionsView> implements ConnectionsPresenter {

    private final ConnectionInteractor connectionInteractor;
    private final EventInteractor eventInteractor;
    private final MeetingInteractor meetingInteractor;
    /**
     * Live results that the connection change listener is registered on; null means no listener is
     * registered yet.
     */
    private RealmResults<Connection> connectionRealmResults;
    /**
     * Events object that carries realmMyEventsChangeListener; null means none is registered.
     */
    private RealmMyEvents realmMyEvents;
    /**
     * Opened in attachView and closed in detachView; every query and copy in this presenter uses
     * it.
     */
    private Realm realm;

    /**
     * The changed results are only logged; any change starts a full reload rather than reusing
     * them.
     */
    private final RealmChangeListener<RealmResults<Connection>> connectionsRealmChangeListener =
            connections -> {
                Logger.debug(TAG, "onChange() called with: connections = [" + connections + "]");
                executeListUpdate();
            };

    private final RealmChangeListener<RealmMyEvents> realmMyEventsChangeListener =
            realmEventsMy -> {
                Logger.debug(TAG, "onChange() called with: realmEventsMy = [" + realmEventsMy + "]");
                executeListUpdate();
            };

    public ConnectionsPresenterImpl(
            ConnectionInteractor connectionInteractor,
            EventInteractor eventInteractor,
            MeetingInteractor meetingInteractor
    ) {
        this.connectionInteractor = connectionInteractor;
        this.eventInteractor = eventInteractor;
        this.meetingInteractor = meetingInteractor;
    }

    /**
     * Only the first results seen get the listener. Later loads pass new results but are ignored
     * until removeChangeListeners sets the field back to null.
     */
    private synchronized void addConnectionListChangeListener(RealmResults<Connection> data) {
        if (connectionRealmResults == null) {
            connectionRealmResults = data;
            connectionRealmResults.addChangeListener(connectionsRealmChangeListener);
        }
    }

    /**
     * A reload caused by local changes, so the observer's default onStart is skipped (see the
     * overload below).
     */
    private synchronized void executeListUpdate() {
        executeListUpdate(false);
    }

    /**
     * Execute connection list load task
     */
    private Single<ArrayList<Connection>> initConnectionListTask() {

        // Each stage hands the view a copied list rather than Realm results. Incoming connections
        // reach the view partway through the chain, while the Single's final value holds only
        // friends.
        return connectionInteractor.getIncomingConnections(realm)
                .flatMap(incomingList -> Single.just(RealmInteractorImpl.copyArrayListProperties(realm, incomingList)))
                .flatMap(copiedIncomingConnections -> {
                    // A side effect in the middle of the chain: incoming requests are shown before
                    // the accepted list is even queried.
                    view.fillIncomingConnections(copiedIncomingConnections);
                    return connectionInteractor.getConnections(realm);
                })
                .flatMap(connectionRealmResults -> {
                    // Registers the change listener on the first results only, then copies them
                    // for filtering.
                    addConnectionListChangeListener(connectionRealmResults);
                    return Single.just(RealmInteractorImpl.copyArrayListProperties(realm, connectionRealmResults));
                })
                .toObservable()
                .flatMapIterable(connectionIterator -> connectionIterator)
                .filter(Connection::isFriend)
                .toList()
                .map(ArrayList::new)
                .flatMap(copiedConnections -> {
                    // Connections that are not friends were dropped just above (for example, five
                    // connections with two friends leave two). Saved events are fetched only if at
                    // least one friend remains; otherwise the toolbar gets an empty list and no
                    // events listener is registered.
                    if (ListUtils.isNotEmpty(copiedConnections)) {
                        // Pass the successfully loaded saved events to the toolbar
                        return eventInteractor.getMyEvents(realm)
                                .flatMap(realmEventsMyRealmResults -> {
                                    ArrayList<Event> copyFilteredEvents = new ArrayList<>();
                                    if (ListUtils.isNotEmpty(realmEventsMyRealmResults)) {
                                        // Only the first RealmMyEvents object in the results is
                                        // used.
                                        RealmMyEvents realmEventsMy = realmEventsMyRealmResults.get(0);
                                        if (realmEventsMy != null) {
                                            addEventListChangeListener(realmEventsMy);
                                            List<Event> lists = RealmInteractorImpl.copyArrayListProperties(realm, realmEventsMy.getEvents());
                                            if (ListUtils.isNotEmpty(lists)) {
                                                for (int i = 0, size = lists.size(); i < size; i++) {
                                                    Event events = lists.get(i);
                                                    // Only successfully loaded events reach the toolbar.
                                                    // For example, three events with one not loaded
                                                    // leave two.
                                                    if (events.isSuccessfullyLoaded()) {
                                                        copyFilteredEvents.add(events);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // The toolbar is set up even when no events object was found,
                                    // in which case it gets an empty list.
                                    view.setupToolbar(copyFilteredEvents);
                                    return Single.just(copiedConnections);
                                });
                    } else {
                        view.setupToolbar(new ArrayList<>());
                        return Single.just(copiedConnections);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * As with the connection results, only the first events object gets a listener until the field
     * is reset.
     */
    private synchronized void addEventListChangeListener(RealmMyEvents realmEventsMy) {
        if (realmMyEvents == null) {
            realmMyEvents = realmEventsMy;
            RealmObject.addChangeListener(realmEventsMy, realmMyEventsChangeListener);
        }
    }

    /**
     * Setting both fields back to null lets the next load register listeners again on fresh
     * objects.
     */
    private synchronized void removeChangeListeners() {
        RealmInteractorImpl.removeAllChangeListeners(connectionRealmResults);
        connectionRealmResults = null;
        RealmInteractorImpl.removeAllChangeListeners(realmMyEvents);
        realmMyEvents = null;
    }

    @Override
    public void addConnection(long userId) {
        Logger.debug(TAG, "addConnection() called with: userId = [" + userId + "]");
        // The request is tied to the presenter's disposables, so it ends with them.
        addDisposable(connectionInteractor.addConnection(userId)
                .subscribeWith(new WorkerDisposableSingleObserver<>(view, true)));
    }

    /**
     * Before view detaches from presenter clear all listeners and close the realm instance
     *
     * @param retainInstance - passed on to the base presenter
     */
    @Override
    public void detachView(boolean retainInstance) {
        // Listeners are removed while the Realm is still open, because the objects they sit on
        // belong to it. The base detach runs last.
        removeChangeListeners();
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }

    @Override
    public void exportConnections(String email) {
        // The success snackbar is shown only after the base observer's own completion handling.
        addDisposable(connectionInteractor.exportConnections(email)
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        ConnectionsPresenterImpl.this.view.showSnackbar(R.string.export_connections_success);
                    }
                }));
    }

    /**
     * When connection list is updated reload the connection list
     *
     * @param updateConnectionListEvent - emitted event
     */
    @Subscribe
    public synchronized void handle(UpdateConnectionListEvent updateConnectionListEvent) {
        Logger.debug(TAG, "handle() called with: updateConnectionListEvent = [" + updateConnectionListEvent + "]");
        // A bus-driven reload goes through the same debounced path as Realm changes.
        executeListUpdate();
    }

    /**
     * When received {@link OpenConnectionRequestListEvent}, navigate to request list
     *
     * @param openConnectionRequestListEvent - emitted event
     */
    @Subscribe
    protected synchronized void handleOpenConnectionRequestListEvent(OpenConnectionRequestListEvent openConnectionRequestListEvent) {
        Logger.debug(TAG, "handleOpenConnectionRequestListEvent() called with: openConnectionRequestListEvent = [" + openConnectionRequestListEvent + "]");
        view.openRequestListPage();
    }

    @Subscribe
    public synchronized void handleRemoveChangeListenerEvent(RemoveChangeListenerEvent removeChangeListenerEvent) {
        Logger.debug(TAG, "handleRemoveChangeListenerEvent() called with: removeChangeListenerEvent = [" + removeChangeListenerEvent + "]");
        // Removes the listeners without closing the Realm. The next load re-registers them because
        // the fields are null again.
        removeChangeListeners();
    }

    /**
     * Update the connection interaction of the user of the updated connection
     *
     * @param updateConnectionEvent - emitted event with the updated connection
     */
    @Subscribe
    protected synchronized void handleUpdateConnectionEvent(UpdateConnectionEvent updateConnectionEvent) {
        Logger.debug(TAG, "handleUpdateConnectionEvent() called with: updateConnectionEvent = [" + updateConnectionEvent + "]");
        Connection connection = updateConnectionEvent.getObject();
        // An event without a connection is ignored; otherwise the interaction of that connection's
        // user is updated.
        if (connection != null) {
            long userId = updateConnectionEvent.getObject().getUser().getId();
            AttendeeHelper.updateConnectionInteract(realm, eventBusManager, userId);
        }
    }

    @Override
    public void initItemList() {
        // The initial load is subscribed directly, without the delay and outside the
        // list-operations disposable, so executeListUpdate does not cancel it.
        super.initItemList();
        addDisposable(initConnectionListTask()
                .subscribeWith(new WorkerDisposableSingleObserver<ArrayList<Connection>>(view, true) {
                    @Override
                    public void onSuccess(ArrayList<Connection> value) {
                        super.onSuccess(value);
                        ConnectionsPresenterImpl.this.view.fillItemList(value);
                    }
                }));
    }

    /**
     * Execute a background call to fetch the latest data from service
     */
    @Override
    public void refresh() {
        // The order is fixed: outgoing is fetched and its value dropped, incoming is shown in the
        // view, and accepted is fetched and dropped. Only after all three does the local reload
        // run with fromApi true. An error in any step skips the rest and the reload.
        super.refresh();
        addDisposable(connectionInteractor.getWholeOutgoingConnectionList().ignoreElement()
                .andThen(connectionInteractor.getWholeIncomingConnectionList())
                .flatMapCompletable(incomingConnections -> {
                    view.fillIncomingConnections(new ArrayList<>(incomingConnections));
                    return connectionInteractor.getWholeAcceptedConnectionList().ignoreElement();
                })
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        executeListUpdate(true);
                    }
                }));
    }

    @Override
    public void removeConnection(long connectionId) {
        Logger.debug(TAG, "removeConnection() called with: userId = [" + connectionId + "]");
        boolean isSuccess;
        // Looked up by user id. If a stored connection exists, it is removed through the service;
        // otherwise AttendeeHelper's result alone decides whether the error snackbar appears.
        Connection connection = ConnectionHelper.getConnectionByUserId(realm, connectionId);
        if (connection != null) {
            addDisposable(connectionInteractor.removeConnection(connectionId)
                    .subscribeWith(new WorkerDisposableCompletableObserver(view, true)));
            // true here only means the removal request was started; its outcome is left to the
            // observer.
            isSuccess = true;
        } else {
            isSuccess = AttendeeHelper.updateConnectionInteract(realm, eventBusManager, connectionId);
        }
        if (!isSuccess) {
            view.showSnackbarError(R.string.please_try_again);
        }
    }

    /**
     * fromApi only controls whether the observer's default onStart runs. Reloads triggered by
     * Realm changes or the bus pass false.
     */
    private synchronized void executeListUpdate(boolean fromApi) {
        // The pending reload is cleared before a new one is added. A burst of changes within
        // LIST_DELAY milliseconds therefore collapses into one load: three changes 10 ms apart
        // leave only the last timer running.
        clearListOperationsDisposable();
        // The delay runs on the main-thread scheduler before the load chain starts.
        addListOperationsDisposable(Completable.timer(EventHelper.LIST_DELAY, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .andThen(initConnectionListTask())
                .subscribeWith(new WorkerDisposableSingleObserver<ArrayList<Connection>>(view, true) {
                    @Override
                    protected void onStart() {
                        // Default start handling is done only for reloads that follow a service
                        // refresh.
                        if (fromApi) {
                            super.onStart();
                        }
                    }

                    @Override
                    public void onSuccess(ArrayList<Connection> value) {
                        super.onSuccess(value);
                        ConnectionsPresenterImpl.this.view.fillItemList(value);
                    }
                })
        );
    }

    @Override
    public void attachView(ConnectionsView view, CompositeDisposable disposables) {
        // The Realm is opened before the base attach, so it exists before the view can request any
        // load.
        realm = Realm.getDefaultInstance();
        super.attachView(view, disposables);
    }
}
