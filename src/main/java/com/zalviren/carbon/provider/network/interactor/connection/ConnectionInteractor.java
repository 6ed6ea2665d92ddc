/*
 * List methods come in pairs: a network form returning a plain List, and a Realm form returning
 * RealmResults tied to the caller's Realm. The single-item updates emit the updated Connection.
 */
package com.zalviren.carbon.provider.network.interactor.connection;

import com.zalviren.carbon.model.entity.Connection;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.realm.Realm;
import io.realm.RealmResults;
import java.util.List;

/**
 * The current user's connections: requests sent and received, accepted connections, notes and\n * bookmarks, loaded from the backend and kept in Realm.
 */
public interface ConnectionInteractor {

    Single<Connection> addConnection(long connectionId);

    Single<Connection> getConnection(long id);

    Single<RealmResults<Connection>> getConnections(Realm realm);

    Single<List<Connection>> getWholeOutgoingConnectionList();

    Single<List<Connection>> getWholeOutgoingConnectionList(boolean addChangeListener);

    Single<List<Connection>> getWholeIncomingConnectionList();

    Single<List<Connection>> getWholeIncomingConnectionList(boolean addChangeListener);

    Single<List<Connection>> getWholeAcceptedConnectionList();

    Single<List<Connection>> getWholeAcceptedConnectionList(boolean addChangeListener);

    Single<RealmResults<Connection>> getAcceptedConnections(Realm realm);

    Single<RealmResults<Connection>> getIncomingConnections(Realm realm);

    Single<RealmResults<Connection>> getOutgoingConnections(Realm realm);

    Single<Connection> updateBookmarkStatus(long connectionId, boolean bookmarked);

    Single<Connection> updateNote(long connectionId, String note);

    /**
     * Takes a user id, while addConnection, getConnection and the update methods take a connection
     * id. Both are long, so a swapped id still compiles.
     */
    Completable removeConnection(long userId);

    Completable exportConnections(String exportEmail);
}
