/*
 * Drives a connection card. Loading, bookmark changes and note changes all go through one helper,
 * which runs the interactor's Single on the io scheduler and hands the returned connection to the
 * view on the main thread. An update therefore re-renders the whole card from the returned copy.
 * Removal is a Completable that closes the card on success. Failures are logged, and the view is
 * touched only while it is attached.
 */
package com.zalviren.carbon.view.home.pages.connections.detail;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.FrameCompletableObserver;
import com.drarerex.frame.provider.widget.FrameSingleObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Presenter of a connection's card, backed by the connection interactor.
 */
public class ConnectionDetailPresenterImpl extends BaseToolbarFragmentPresenterImpl<ConnectionDetailView>
        implements ConnectionDetailPresenter {

    private final ConnectionInteractor connectionInteractor;
    private final EventInteractor eventInteractor;

    public ConnectionDetailPresenterImpl(ConnectionInteractor connectionInteractor, EventInteractor eventInteractor) {
        this.connectionInteractor = connectionInteractor;
        this.eventInteractor = eventInteractor;
    }

    @Override
    public void executeConnectionDetail(long connectionId) {
        // Only the first load shows the loading state; updates keep the current content until the
        // new connection arrives.
        view.onLoadState();
        subscribeConnection(connectionInteractor.getConnection(connectionId));
    }

    @Override
    public void updateBookmark(long connectionId, boolean bookmarked) {
        // If this fails, the shared helper switches the whole card to its error state, not just
        // the checkbox.
        subscribeConnection(connectionInteractor.updateBookmarkStatus(connectionId, bookmarked));
    }

    @Override
    public void updateNote(long connectionId, String note) {
        subscribeConnection(connectionInteractor.updateNote(connectionId, note));
    }

    @Override
    public void removeConnection(long userId) {
        // Keyed by user id, unlike the other calls, which take the connection id.
        addDisposable(connectionInteractor.removeConnection(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FrameCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onConnectionRemoved();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed removal keeps the card visible and shows a retry snackbar
                        // instead of the error state.
                        Logger.error(TAG, "removeConnection: ", e);
                        if (view != null) {
                            view.showSnackbarError(R.string.please_try_again);
                        }
                    }
                }));
    }

    /**
     * Shared by load, bookmark and note. Success binds the connection and then reveals the content
     * state. Any failure shows the error state, from which the view's retry reloads.
     */
    private void subscribeConnection(Single<Connection> connectionTask) {
        addDisposable(connectionTask
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FrameSingleObserver<Connection>() {
                    @Override
                    public void onSuccess(Connection connection) {
                        if (view != null) {
                            view.setupConnection(connection);
                            view.onContentState();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(TAG, "connection: ", e);
                        if (view != null) {
                            view.onErrorState();
                        }
                    }
                }));
    }
}
