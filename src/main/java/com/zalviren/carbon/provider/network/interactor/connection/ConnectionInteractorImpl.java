/*
 * Fetches, caches and exposes the signed-in user's connections. Server calls go through a
 * ConnectionService obtained from a Single, and each JSON:API response is mapped to Connection
 * entities, run through ConnectionHelper and stored in Realm. The three whole-list methods (sent,
 * received, accepted) fetch a v4 endpoint through MoshiHelper's recursive list fetch, delete the
 * matching local rows, then prepare the fresh list, and on an offline error return a copy of the
 * local rows instead. When realtime sync is requested, construction registers database listeners
 * under the user's connection node; these either refresh all three lists or fetch a single
 * connection.
 */
package com.zalviren.carbon.provider.network.interactor.connection;

import androidx.annotation.NonNull;

import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.entity.jsonapi.ConnectionJsonApi;
import com.zalviren.carbon.model.entity.realtime.RealTime;
import com.zalviren.carbon.model.event.UpdateConnectionEvent;
import com.zalviren.carbon.model.request.AddConnectionRequest;
import com.zalviren.carbon.model.request.BaseBookmarkRequest;
import com.zalviren.carbon.model.request.BaseNoteRequest;
import com.zalviren.carbon.model.request.ExportConnectionRequest;
import com.zalviren.carbon.model.response.CarbonArrayDocument;
import com.zalviren.carbon.model.response.CarbonObjectDocument;
import com.zalviren.carbon.provider.helper.ChatHelper;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.helper.MoshiHelper;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.provider.network.service.ConnectionService;
import com.google.firebase.database.DatabaseReference;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.OfflineErrorManager;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.FrameCompletableObserver;
import com.drarerex.frame.provider.widget.OnAsyncGetter;
import com.drarerex.frame.view.base.BasePresenterImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ConnectionInteractorImpl implements ConnectionInteractor {

  protected static final String TAG = "ConnectionInteractorImpl";

  private static final String V4 = "v4";
  /**
   * Endpoint paths built from the shared prefix, for example "v4" + "/connections" + "/outgoing"
   * gives "v4/connections/outgoing".
   */
  private static final String V4_CONNECTIONS = V4 + "/connections";
  private static final String V4_CONNECTIONS_INCOMING = V4_CONNECTIONS + "/incoming";
  private static final String V4_CONNECTIONS_OUTGOING = V4_CONNECTIONS + "/outgoing";

  //region -- services and managers --
  private final MeetingInteractor meetingInteractor;
  /**
   * Every request flatMaps over this Single, so the service is resolved as part of each subscribed
   * chain rather than held directly.
   */
  private final Single<ConnectionService> connectionServiceSingle;
  //endregion

  public ConnectionInteractorImpl(Single<ConnectionService> connectionServiceSingle,
    MeetingInteractor meetingInteractor,
    RealTimeManager realTimeManager) {
    // The short constructor never registers realtime listeners.
    this(connectionServiceSingle, meetingInteractor, realTimeManager, false);
  }

  public ConnectionInteractorImpl(Single<ConnectionService> connectionServiceSingle,
    MeetingInteractor meetingInteractor,
    RealTimeManager realTimeManager,
    boolean needRealTimeSync) {
    Logger.debug(TAG, "ConnectionInteractorImpl() called with: " +
      "connectionServiceSingle = [" + connectionServiceSingle + "], " +
      "realTimeManager = [" + realTimeManager + "], " +
      "addChangeListeners = [" + needRealTimeSync + "]");

    this.connectionServiceSingle = connectionServiceSingle;
    this.meetingInteractor = meetingInteractor;

    // realTimeManager is used only in this branch, to get the base reference v4/user_dependent;
    // without sync the instance is a plain network and Realm interactor.
    if (needRealTimeSync) {
      DatabaseReference databaseReference = realTimeManager.getDatabaseReference()
        .child(V4)
        .child("user_dependent");

      initValueChangeListeners(databaseReference);
    }
  }

  /**
   * Maps a status type to the matching local Realm query for the offline fallbacks; any value
   * other than "accepted" or "sent", including "received", falls to the incoming query.
   */
  private OnAsyncGetter<Single<RealmResults<Connection>>, Realm> createConnectionOnAsyncGetter(String connectionStatusType) {
    return new OnAsyncGetter<Single<RealmResults<Connection>>, Realm>() {
      @Override
      public Single<RealmResults<Connection>> onGet(Realm realm) {
        switch (connectionStatusType) {
          case "accepted":
            return getAcceptedConnections(realm);
          case "sent":
            return getOutgoingConnections(realm);
          case "received":
          default:
            return getIncomingConnections(realm);
        }
      }
    };
  }

  // Reloads outgoing, incoming and accepted lists one after another
  private OnAsyncGetter<Completable, RealTime> createOutgoingOnAsyncGetter() {
    return new OnAsyncGetter<Completable, RealTime>() {
      @Override
      public Completable onGet(RealTime realTime) {
        // Each flatMap starts only after the previous list has been fetched and stored, so a
        // failure in one stops the later ones; the lists themselves are discarded and only
        // completion matters.
        return getWholeOutgoingConnectionList()
          .flatMap(connectionList -> getWholeIncomingConnectionList())
          .flatMap(connectionList -> getWholeAcceptedConnectionList())
          .ignoreElement()
          ;
      }
    };
  }

  private OnAsyncGetter<Completable, RealTime> createGetConnectionAsyncGetter() {
    return new OnAsyncGetter<Completable, RealTime>() {
      @Override
      public Completable onGet(RealTime realTime) {
        // Fetches the one connection whose id arrives in the realtime payload; the result is
        // dropped, so only the side effects of getConnection are kept.
        return getConnection(realTime.getId())
          .ignoreElement()
          ;
      }
    };
  }

  private OnAsyncGetter<Single<CarbonArrayDocument<ConnectionJsonApi>>, String> createConnectionListAsyncGetter() {
    return new OnAsyncGetter<Single<CarbonArrayDocument<ConnectionJsonApi>>, String>() {
      @Override
      public Single<CarbonArrayDocument<ConnectionJsonApi>> onGet(String s) {
        // The string handed in by the recursive list fetch is used directly as the request URL of
        // one page.
        return getConnectionListPage(s);
      }
    };
  }

  private void initValueChangeListeners(DatabaseReference databaseReference) {
    Logger.debug(TAG, "initValueChangeListeners() called with: databaseReference = [" + databaseReference + "]");

    // Narrows the path to v4/user_dependent/<userId>/connection; this runs inside the constructor,
    // so a session user must already exist or getUser().getId() throws.
    databaseReference = databaseReference.child(String.valueOf(getUser().getId())).child("connection");

    // The time value passed is one more than ChatHelper.getNowForChat(), computed at construction.
    RealTimeManager.setUserBoardToLocal(
      databaseReference,
      ChatHelper.getNowForChat() + 1,
      getUser().getId()
    );

    // The first getter refreshes all three lists, the second fetches one connection. The
    // Completable is subscribed immediately with a FrameCompletableObserver, so registration
    // starts from the constructor and no caller can dispose it.
    RealTimeManager.addItemChangeListenersCompletable(
      databaseReference,
      Connection.class,
      RealTime.class,
      createOutgoingOnAsyncGetter(),
      createGetConnectionAsyncGetter(),
      getUser(),
      false,
      false
    ).subscribe(new FrameCompletableObserver());
  }

  /**
   * Reads the session user on every call, so queries reflect whoever is signed in when they run;
   * synchronized locks this instance.
   */
  private synchronized User getUser() {
    return SessionManager.getCurrentUser();
  }

  @Override
  public Single<Connection> addConnection(final long connectionId) {
    // fromCallable defers building the request until subscription. The chain then posts it, maps
    // the response, reloads the entity and finally waits 500 ms on the main thread before
    // emitting.
    return Single.fromCallable(() -> new AddConnectionRequest(connectionId))
      .flatMap(addConnectionRequest -> connectionServiceSingle
        .flatMap(connectionService -> connectionService.addConnectionJsonApi(addConnectionRequest).singleOrError())
      )
      .flatMap(response -> getConnectionFromResponse(connectionId, response))
      .flatMap(connection -> Single.just(ConnectionHelper.loadConnection(connection, true, true, false, true)))
      .flatMap(connection -> Completable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).andThen(Single.just(connection)))
      ;
  }

  private Single<Connection> getConnectionFromResponse(long connectionId, CarbonObjectDocument<ConnectionJsonApi> response) {
    // Turns a failed mapping into an error with the id in the message, so downstream steps never
    // receive a null connection.
    return Single.create(singleEmitter -> {
      final Connection connection = Connection.fromConnectionJsonApi(response.get());
      if (connection == null) {
        singleEmitter.onError(new NullPointerException("couldn't map connection by id: " + connectionId));
        return;
      }
      singleEmitter.onSuccess(connection);
    });
  }

  @Override
  public Single<Connection> getConnection(final long id) {
    // Uses the same reload flags as loadConnectionOnInteraction, unlike addConnection.
    return connectionServiceSingle.flatMap(connectionService -> connectionService.getConnectionJsonApi(id).singleOrError())
      .flatMap(response -> getConnectionFromResponse(id, response))
      .flatMap(connection -> Single.just(ConnectionHelper.loadConnection(connection, false, false, true, true)))
      .onErrorResumeNext(throwable -> {
        // Offline: fall back to the locally stored connection
        if (OfflineErrorManager.isOfflineError(throwable)) {
          // Offline fallback looks up the local row with getConnectionByUserId using the same id;
          // if nothing is found, or the error is not an offline one, the original error is passed
          // on.
          try (Realm realm = Realm.getDefaultInstance()) {
            final Connection connection = ConnectionHelper.getConnectionByUserId(realm, id);
            if (connection != null)
              return Single.just(connection);
          }
        }
        return Single.error(throwable);
      })
      ;
  }

  @Override
  public Single<RealmResults<Connection>> getConnections(Realm realm) {
    // Unlike the incoming and outgoing queries, the user is read when this method is called, not
    // when the Single is subscribed. Matches rows where the user is on either side, newest
    // connectedAt first; Realm instances are thread-confined, so it must be subscribed on the
    // thread that owns realm.
    final User user = getUser();
    return Single.create(singleEmitter -> {
      final RealmResults<Connection> connectionRealmResults = realm.where(Connection.class)
        .equalTo("targetId", user.getId())
        .or()
        .equalTo("sourceId", user
          .getId())
        .sort("connectedAt", Sort.DESCENDING)
        .findAll();
      singleEmitter.onSuccess(connectionRealmResults);
    });
  }

  @Override
  public Single<List<Connection>> getWholeOutgoingConnectionList() {
    // Defaults to no sorting, so the list is stored in the order convertConnectionList returns it.
    return getWholeOutgoingConnectionList(false);
  }

  @Override
  public Single<List<Connection>> getWholeOutgoingConnectionList(boolean addChangeListener) {
    // Fetches every page of sent connections, converts them without meeting data, deletes all
    // local pending rows where the user is the source, then prepares the server list. For example,
    // five stale local rows and three server rows leave none of the five; the deletion runs before
    // preparation so old rows cannot linger.
    return getWholeConnectionList("sent")
      .flatMap(connectionJsonApis -> Single.just(ConnectionHelper.convertConnectionList(connectionJsonApis, null)))
      .flatMap(serverConnectionList ->
        RealmInteractorImpl.getRealmInstance()
          .flatMap(realm -> getOutgoingConnections(realm)
            .flatMap(emptyNeededList -> {
              // The delete runs in its own transaction before the server list is processed; if a
              // later step fails, the deleted rows are not restored.
              realm.executeTransaction(realmTransaction -> RealmInteractorImpl.deleteCascade(realmTransaction, emptyNeededList));
              return Single.just(serverConnectionList);
            })
          )
      )
      .flatMap(serverConnectionList -> prepareAndStoreConnectionList("sent", serverConnectionList, addChangeListener))
      .onErrorResumeNext(throwable -> {
        // Offline: fall back to a copy of the locally stored list
        if (OfflineErrorManager.isOfflineError(throwable))
          return RealmInteractorImpl.getCopyOfRealmNeededList(createConnectionOnAsyncGetter("sent"));
        // Errors that are not offline errors propagate unchanged.
        return Single.error(throwable);
      })
      ;
  }

  @Override
  public Single<List<Connection>> getWholeIncomingConnectionList() {
    return getWholeIncomingConnectionList(false);
  }

  @Override
  public Single<List<Connection>> getWholeIncomingConnectionList(boolean addChangeListener) {
    // Mirrors the outgoing flow, but the rows deleted are pending ones where the user is the
    // target.
    return getWholeConnectionList("received")
      .flatMap(connectionJsonApis -> Single.just(ConnectionHelper.convertConnectionList(connectionJsonApis, null)))
      .flatMap(serverConnectionList ->
        RealmInteractorImpl.getRealmInstance()
          .flatMap(realm -> getIncomingConnections(realm)
            .flatMap(emptyNeededList -> {
              realm.executeTransaction(realmTransaction -> RealmInteractorImpl.deleteCascade(realmTransaction, emptyNeededList));
              return Single.just(serverConnectionList);
            })
          )
      )
      .flatMap(serverConnectionList -> prepareAndStoreConnectionList("received", serverConnectionList, addChangeListener))
      .onErrorResumeNext(throwable -> {
        // Offline: fall back to a copy of the locally stored list
        if (OfflineErrorManager.isOfflineError(throwable))
          return RealmInteractorImpl.getCopyOfRealmNeededList(createConnectionOnAsyncGetter("received"));
        return Single.error(throwable);
      })
      ;
  }

  @Override
  public Single<List<Connection>> getWholeAcceptedConnectionList() {
    // Unlike the outgoing and incoming defaults, this one passes true, so the accepted list is
    // sorted by ConnectionHelper.sortConnectionListAsync by default.
    return getWholeAcceptedConnectionList(true);
  }

  @Override
  public Single<List<Connection>> getWholeAcceptedConnectionList(boolean addChangeListener) {
    // Only the accepted list also fetches the user's meetings and hands them to
    // convertConnectionList; a failure there fails the whole list unless it is an offline error.
    return getWholeConnectionList("accepted")
      .flatMap(connectionJsonApis -> meetingInteractor.getUserMeetingList()
        .flatMap(meetingJsonApis -> Single.just(ConnectionHelper.convertConnectionList(connectionJsonApis, meetingJsonApis)))
      )
      .flatMap(serverConnectionList ->
        RealmInteractorImpl.getRealmInstance()
          .flatMap(realm -> getAcceptedConnections(realm)
            .flatMap(emptyNeededList -> {
              // Accepted rows, every connection exchange and every connection meeting are deleted
              // in one transaction, so either all go or none do.
              realm.executeTransaction(realmTransaction -> {
                RealmInteractorImpl.deleteCascade(realmTransaction, emptyNeededList);
                RealmInteractorImpl.deleteCascade(realmTransaction, ConnectionHelper.getAllConnectionExchangeList(realmTransaction));
                RealmInteractorImpl.deleteCascade(realmTransaction, ConnectionHelper.getAllConnectionMeetingList(realmTransaction));
              });
              return Single.just(serverConnectionList);
            })
          )
      )
      .flatMap(connectionList -> prepareAndStoreConnectionList("accepted", connectionList, addChangeListener))
      .onErrorResumeNext(throwable -> {
        // Offline: fall back to a copy of the locally stored list
        if (OfflineErrorManager.isOfflineError(throwable))
          return RealmInteractorImpl.getCopyOfRealmNeededList(createConnectionOnAsyncGetter("accepted"));
        return Single.error(throwable);
      })
      ;
  }

  private Single<List<ConnectionJsonApi>> getWholeConnectionList(@NonNull String connectionStatusType) {
    // The URL is built at subscription; a type not in the switch yields an empty URL.
    return Single.fromCallable(() -> createUrlFromConnectionStatusType(connectionStatusType))
      .flatMap(url -> MoshiHelper.getInstance().getResourceListRecursion(
        url,
        createConnectionListAsyncGetter()
      ));
  }

  @Override
  public Single<RealmResults<Connection>> getAcceptedConnections(Realm realm) {
    // Runs findAll on the query built at subscription, so the result is a live RealmResults tied
    // to that Realm.
    return getAcceptedConnectionsQuery(realm)
      .flatMap(connectionQuery -> Single.just(connectionQuery.findAll()));
  }

  @Override
  public Single<RealmResults<Connection>> getIncomingConnections(Realm realm) {
    // Incoming means status "pending" with the user as target, highest id first.
    return Single.create(singleEmitter -> {
      final User user = getUser();
      final RealmResults<Connection> connectionRealmResults = realm.where(Connection.class)
        .equalTo("status", "pending")
        .equalTo("targetId", user.getId())
        .sort("id", Sort.DESCENDING)
        .findAll();
      singleEmitter.onSuccess(connectionRealmResults);
    });
  }

  @Override
  public Single<RealmResults<Connection>> getOutgoingConnections(Realm realm) {
    // Outgoing means status "pending" with the user as source, highest id first.
    return Single.create(singleEmitter -> {
      final User user = getUser();
      final RealmResults<Connection> connectionRealmResults = realm.where(Connection.class)
        .equalTo("status", "pending")
        .equalTo("sourceId", user.getId())
        .sort("id", Sort.DESCENDING)
        .findAll();
      singleEmitter.onSuccess(connectionRealmResults);
    });
  }

  private Single<Connection> loadConnectionOnInteraction(Connection connection) {
    // Shared reload step for bookmark and note updates, using the same flags as getConnection.
    return Single.just(ConnectionHelper.loadConnection(connection, false, false, true, true));
  }

  @Override
  public Single<Connection> updateBookmarkStatus(long connectionId, boolean bookmarked) {
    // Builds the bookmark body lazily, sends it for connectionId, maps the returned document and
    // reloads it; a null mapping surfaces as an error.
    return Single.fromCallable(() -> new BaseBookmarkRequest(bookmarked))
      .flatMap(body -> connectionServiceSingle.flatMap(connectionService -> connectionService.updateBookmarkJsonApi(connectionId, body).singleOrError()))
      .flatMap(response -> getConnectionFromResponse(connectionId, response))
      .flatMap(this::loadConnectionOnInteraction)
      ;
  }

  @Override
  public Single<Connection> updateNote(long connectionId, String note) {
    // Same flow as updateBookmarkStatus with a note body.
    return Single.fromCallable(() -> new BaseNoteRequest(note))
      .flatMap(noteUpdateRequest -> connectionServiceSingle.flatMap(connectionService -> connectionService.updateNoteJsonApi(connectionId, noteUpdateRequest).singleOrError()))
      .flatMap(response -> getConnectionFromResponse(connectionId, response))
      .flatMap(this::loadConnectionOnInteraction);
  }

  @Override
  public Completable removeConnection(long userId) {
    Logger.debug(TAG, "removeConnection() called with: userId = [" + userId + "]");

    // The local connection is read before the server call. After the server succeeds, all local
    // rows for the user are deleted and, if a local row existed, an UpdateConnectionEvent is
    // posted with friend and pending cleared; with no local row no event is posted. Completion is
    // delayed 500 ms on the main thread.
    return connectionServiceSingle.flatMapCompletable(connectionService -> {
      try (Realm realm = Realm.getDefaultInstance()) {
        final Connection connection = ConnectionHelper.getConnectionByUserId(realm, userId);

        return connectionService.removeConnectionJsonApi(userId).singleOrError().flatMapCompletable(carbonSingleDocumentResponse -> {
          // Runs only after the server call succeeds, so a failed request leaves local data
          // untouched.
          deleteConnectionList(userId);

          if (connection != null) {
            connection.setFriend(false);
            connection.setPending(false);
            BasePresenterImpl.getEventBusManager().post(new UpdateConnectionEvent(connection, true));
          }

          return Completable.complete();
        })
          ;
      }
    }).andThen(Completable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()));
  }

  @Override
  public Completable exportConnections(String exportEmail) {
    // Single.just builds the request when the method is called, not at subscription; the response
    // body is discarded.
    return Single.just(new ExportConnectionRequest(exportEmail))
      .flatMap(exportConnectionRequest -> connectionServiceSingle.flatMap(connectionService -> connectionService.exportConnectionsJsonApi(exportConnectionRequest).singleOrError()))
      .ignoreElement();
  }

  /**
   * synchronized on this instance so two removals do not run their delete transactions at the same
   * time.
   */
  private synchronized void deleteConnectionList(long userId) {
    Logger.debug(TAG, "deleteConnectionList() called with: userId = [" + userId + "]");

    try (Realm realm = Realm.getDefaultInstance()) {
      realm.executeTransaction(realmTransaction -> {
        Logger.debug(TAG, "execute() called with: realmTransaction = [" + realmTransaction + "]");

        RealmResults<Connection> connections = ConnectionHelper.getConnectionListFromRealm(realmTransaction, userId);
        if (ListUtils.isNotEmpty(connections)) {
          // Walks from the end so the remaining indices stay valid if the live results shrink as
          // rows are deleted.
          for (int i = connections.size() - 1; i >= 0; i--) {
            Connection connection = connections.get(i);
            if (connection != null) {
              connection.setFriend(false);
              connection.setPending(false);
              // The attendee update runs before deleteCascade, while the connection object is
              // still valid in the transaction.
              ConnectionHelper.updateAttendee(realmTransaction, connection);
              RealmInteractorImpl.deleteCascade(realmTransaction, connection);
            }
          }
        }
      });
    }
  }

  private Single<List<Connection>> prepareAndStoreConnectionList(String connectionStatusType, List<Connection> serverConnectionList, boolean addChangeListener) {
    // Loads each server connection through ConnectionHelper, then optionally sorts it; a failure
    // here also falls back to the local copy for the given status type when offline.
    return Single.fromCallable(
      () -> ConnectionHelper.loadConnectionList(serverConnectionList, true, true, false, false)
    )
      .flatMap(connectionList -> {
        // Sorting is applied only when addChangeListener is true, otherwise the loaded list is
        // returned as is.
        if (addChangeListener)
          return ConnectionHelper.sortConnectionListAsync(connectionList);
        return Single.just(connectionList);
      })
      .onErrorResumeNext(throwable -> {
        // Offline: fall back to a copy of the locally stored list
        if (OfflineErrorManager.isOfflineError(throwable))
          return RealmInteractorImpl.getCopyOfRealmNeededList(createConnectionOnAsyncGetter(connectionStatusType));
        return Single.error(throwable);
      })
      ;
  }

  private Single<CarbonArrayDocument<ConnectionJsonApi>> getConnectionListPage(String url) {
    // The URL comes from the recursive list fetch and is passed to the service unchanged.
    return connectionServiceSingle.flatMap(connectionService -> connectionService.getConnectionListJsonApi(url).singleOrError());
  }

  /**
   * Example: "accepted" gives "v4/connections", "received" gives "v4/connections/incoming"; any
   * other value gives an empty string.
   */
  private String createUrlFromConnectionStatusType(String connectionStatusType) {
    String url;
    switch (connectionStatusType) {
      case "accepted":
        url = V4_CONNECTIONS;
        break;
      case "sent":
        url = V4_CONNECTIONS_OUTGOING;
        break;
      case "received":
        url = V4_CONNECTIONS_INCOMING;
        break;
      default:
        url = "";
    }
    return url;
  }

  private Single<RealmQuery<Connection>> getAcceptedConnectionsQuery(Realm realm) {
    // The group makes the filter (target is user OR source is user) AND status "accepted"; without
    // it the or would bind differently. Returns the query rather than results so the caller
    // decides when to run findAll.
    return Single.create(singleEmitter -> {
      final User user = getUser();
      final RealmQuery<Connection> connectionRealmQuery = realm.where(Connection.class)
        .beginGroup()
        .equalTo("targetId", user.getId())
        .or()
        .equalTo("sourceId", user.getId())
        .endGroup()
        .equalTo("status", "accepted")
        .sort("connectedAt", Sort.DESCENDING);

      singleEmitter.onSuccess(connectionRealmQuery);
    });
  }
}
