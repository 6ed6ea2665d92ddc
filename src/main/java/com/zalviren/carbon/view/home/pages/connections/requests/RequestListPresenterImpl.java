/*
 * Loads incoming connection requests from Realm and the network and keeps the request list view in
 * step with them. attachView opens a Realm instance that the queries, the change listener and the
 * helpers share until detachView removes the listener and closes it. The first load registers a
 * change listener on the live query results. Each later change, refresh or connection event goes
 * through executeListUpdate, which waits 750 ms, queries again and hands the view a copied list.
 * Add and remove actions go to the connection interactor, with a local attendee update when no
 * stored connection exists.
 */
package com.zalviren.carbon.view.home.pages.connections.requests;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.model.event.UpdateConnectionEvent;
import com.zalviren.carbon.provider.helper.AttendeeHelper;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class RequestListPresenterImpl extends BaseListFragmentPresenterImpl<
        Connection, RequestListView> implements RequestListPresenter {

    /**
     * Live query results from the latest fetch. The change listener is attached to these and
     * removed before they are replaced.
     */
    private RealmResults<Connection> connectionRealmResults;
    private Realm realm;

    /**
     * Any change to the stored incoming connections schedules a delayed list reload without a
     * progress bar.
     */
    private final RealmChangeListener<RealmResults<Connection>> connectionsRealmChangeListener = new RealmChangeListener<RealmResults<Connection>>() {
        @Override
        public void onChange(@NonNull RealmResults<Connection> connections) {
            Logger.debug(TAG, String.format("onChange() called with: connections = [%s]", connections));
            executeListUpdate();
        }
    };

    private ConnectionInteractor connectionInteractor;
    private EventInteractor eventInteractor;

    public RequestListPresenterImpl(ConnectionInteractor connectionInteractor, EventInteractor eventInteractor) {
        this.connectionInteractor = connectionInteractor;
        this.eventInteractor = eventInteractor;
    }

    private void addConnectionListChangeListener() {
        // Skips registration when no query has produced results yet.
        if (connectionRealmResults != null)
            connectionRealmResults.addChangeListener(connectionsRealmChangeListener);
    }

    private synchronized void executeListUpdate() {
        executeListUpdate(false);
    }

    private Single<ArrayList<Connection>> fetchIncomingConnections() {
        Logger.debug(TAG, "fetchIncomingConnections() called");
        // Removes the listener from the previous results first, so repeated loads never leave two
        // live result sets triggering updates.
        removeConnectionListChangeListener();
        return connectionInteractor
                .getIncomingConnections(realm)
                .flatMap(connections -> {
                    connectionRealmResults = connections;
                    addConnectionListChangeListener();
                    return Single.just(connections);
                })
                .flatMap(connections -> Single.just(RealmInteractorImpl.<Connection>copyArrayListProperties(realm, connections)));
    }

    private void removeConnectionListChangeListener() {
        RealmInteractorImpl.removeAllChangeListeners(connectionRealmResults);
    }

    @Override
    public void addConnection(long userId) {
        Logger.debug(TAG, "addConnection() called with: userId = [" + userId + "]");
        // Sends the add request; the worker observer bound to the view receives the result.
        addDisposable(
                connectionInteractor
                        .addConnection(userId)
                        .subscribeWith(new WorkerDisposableSingleObserver<>(view, true))
        );
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Listeners come off before the Realm instance is closed, since the results belong to that
        // instance.
        RealmInteractorImpl.removeAllChangeListeners(connectionRealmResults);
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }

    @Subscribe
    protected synchronized void handleRemoveChangeListenerEvent(RemoveChangeListenerEvent removeChangeListenerEvent) {
        Logger.debug(TAG, String.format("handleRemoveChangeListenerEvent() called with: " +
                "removeChangeListenerEvent = [%s]", removeChangeListenerEvent));
        // Stops live updates when the event bus asks for it; a later fetch registers the listener
        // again.
        RealmInteractorImpl.removeAllChangeListeners(connectionRealmResults);
    }

    @Subscribe
    protected synchronized void handleUpdateConnectionEvent(UpdateConnectionEvent updateConnectionEvent) {
        Logger.debug(TAG, String.format("handleUpdateConnectionEvent() called with: " +
                "updateConnectionEvent = [%s]", updateConnectionEvent));
        Connection connection = updateConnectionEvent.getObject();
        if (connection != null) {
            long userId = connection.getUser().getId();
            boolean isRemoved = updateConnectionEvent.isRemoved();
            // True only for an accepted request, meaning neither pending nor removed. The notify
            // flag below is then true for accepted or removed requests; a request that is pending
            // and not removed gives false.
            boolean isConnection = !(connection.isPending()) && !(isRemoved);
            // Updates the stored attendee interaction for this user before the view is updated.
            AttendeeHelper.updateConnectionInteract(realm, eventBusManager, userId);
            boolean updateSelf = view.updateItem(connection, isConnection || isRemoved);
            // When the view reports it applied the change, the list is reloaded from Realm after
            // the usual delay.
            if (updateSelf) executeListUpdate();
        }
    }

    @Override
    public void initItemList() {
        super.initItemList();
        addDisposable(
                fetchIncomingConnections()
                        .subscribeWith(new WorkerDisposableSingleObserver<ArrayList<Connection>>(view, true, false) {

                            @Override
                            public void onSuccess(ArrayList<Connection> requests) {
                                super.onSuccess(requests);
                                // The rows from the first load fill the view's list on success.
                                view.fillItemList(requests);
                            }

                        }));
    }

    @Override
    public void refresh() {
        super.refresh();
        addDisposable(
                connectionInteractor
                        .getWholeIncomingConnectionList()
                        .ignoreElement()
                        .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
                            @Override
                            public void onComplete() {
                                super.onComplete();
                                executeListUpdate(true);
                            }
                        }));
    }

    @Override
    public void removeConnection(long userid) {
        Logger.debug(TAG, "removeConnection() called with: userId = [" + userid + "]");
        // Looks for a stored connection with this user to pick the removal path.
        Connection connection = ConnectionHelper.getConnectionByUserId(realm, userid);
        boolean success = true;
        if (connection != null) {
            addDisposable(
                    connectionInteractor
                            .removeConnection(userid)
                            .subscribeWith(new WorkerDisposableCompletableObserver(view, true))
            );
        } else success = AttendeeHelper.updateConnectionInteract(realm, eventBusManager, userid);
        if (!success) view.showSnackbarError(R.string.please_try_again);
    }

    private synchronized void executeListUpdate(boolean showProgressBar) {
        // Cancels any reload still waiting, so only the latest call runs. For example, three
        // changes within 750 ms lead to one query, 750 ms after the last change.
        clearListOperationsDisposable();
        addListOperationsDisposable(
                Completable
                        .timer(750L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .andThen(connectionInteractor.getIncomingConnections(realm))
                        .flatMap(connections -> Single.just(RealmInteractorImpl.<Connection>copyArrayListProperties(realm, connections)))
                        .subscribeWith(new WorkerDisposableSingleObserver<ArrayList<Connection>>(view, true, true) {
                            @Override
                            protected void onStart() {
                                // Skipping the base onStart keeps the progress bar hidden for
                                // background reloads; refresh passes true to show it.
                                if (showProgressBar) super.onStart();
                            }

                            @Override
                            public void onSuccess(ArrayList<Connection> connections) {
                                super.onSuccess(connections);
                                view.fillItemList(connections);
                            }
                        }));
    }

    @Override
    public void attachView(RequestListView view, CompositeDisposable compositeDisposable) {
        // Opened before the base attach, so the queries and helpers have an instance from the
        // start of the attachment; detachView closes it.
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
    }
}
