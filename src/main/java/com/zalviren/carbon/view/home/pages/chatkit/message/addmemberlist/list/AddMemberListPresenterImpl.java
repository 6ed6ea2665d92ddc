/*
 * Loads the connections the user may add. It opens a Realm instance, fetches the accepted
 * connections and passes them through RealmInteractorImpl.copyArrayListProperties. It then drops
 * those whose id already appears in the view's added-participant list and hands the rest to
 * view.fillItemList on the main thread. The work is subscribed on the io scheduler and registered
 * through addDisposable.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.list;

import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AddMemberListPresenterImpl extends BaseListFragmentPresenterImpl<Connection, AddMemberListView> implements AddMemberListPresenter {
    private final ConnectionInteractor connectionInteractor;

    public AddMemberListPresenterImpl(ConnectionInteractor connectionInteractor) {
        this.connectionInteractor = connectionInteractor;
    }

    @Override
    public void initItemList() {
        super.initItemList();
        addDisposable(RealmInteractorImpl.getRealmInstance()
                .flatMap(realm ->
                        connectionInteractor
                                .getAcceptedConnections(realm)
                                .flatMap(connections ->
                                        Single.just(RealmInteractorImpl.copyArrayListProperties(
                                                realm,
                                                connections))))
                .flatMap(connectionList -> {
                    // drop connections that are already participants
                    List<String> checkedIds = view.getAddedParticipantIds();
                    if (ListUtils.isNotEmpty(connectionList) && ListUtils.isNotEmpty(checkedIds)) {
                        // Ids are compared as strings because the view keeps them as strings; for
                        // example, connection id 42 is dropped when the list holds "42".
                        return Observable.just(connectionList)
                                .flatMapIterable(list -> list)
                                .filter(connection ->
                                        !checkedIds.contains(
                                                String.valueOf(connection.getId())))
                                .toList()
                                .map(ArrayList::new);
                    }
                    // Reached when either list is empty, since then there is nothing to remove or
                    // nothing to remove from; the list passes through unchanged.
                    return Single.just(connectionList);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WorkerDisposableSingleObserver<ArrayList<Connection>>(view, true) {
                    @Override
                    public void onSuccess(ArrayList<Connection> connections) {
                        // super.onSuccess runs before the list is filled, so the base observer's
                        // own handling comes first.
                        super.onSuccess(connections);
                        view.fillItemList(connections);
                    }
                }));
    }

    @Override
    public void attachView(AddMemberListView view, CompositeDisposable compositeDisposable) {
        // Adds nothing to the base attach; it only delegates.
        super.attachView(view, compositeDisposable);
    }
}
