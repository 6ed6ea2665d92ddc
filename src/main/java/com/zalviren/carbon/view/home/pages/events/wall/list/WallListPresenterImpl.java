/*
 * executeWallPostList stores the ids, and the base paginated presenter then drives loading through
 * getInitialLoadTask and getLoadMoreTask. Post actions go through the wall interactor and are
 * observed on the main thread; each success replaces or removes the affected row. Connection
 * changes and openMeWithEdit are handed to WallUserActions. Posts announced on the event bus are
 * inserted at the top of the list.
 */
package com.zalviren.carbon.view.home.pages.events.wall.list;

import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.event.InsertPostItemEvent;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.view.home.pages.events.wall.WallUserActions;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.paginated.BasePaginatedListFragmentPresenterImpl;

import java.util.ArrayList;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;

/**
 * Loads a wall component's posts page by page from the server, and likes, deletes or reports a
 * post, updating its row with the server's answer.
 */
public class WallListPresenterImpl extends BasePaginatedListFragmentPresenterImpl<Post, WallListView> implements WallListPresenter {

    private final EventInteractor eventInteractor;
    private final WallInteractor wallInteractor;
    private final ConnectionInteractor connectionInteractor;
    /**
     * Both ids are zero until executeWallPostList stores them. Like, delete and report read them
     * too, so executeWallPostList must be called first.
     */
    private long eventId;
    private long componentId;

    public WallListPresenterImpl(EventInteractor eventInteractor, WallInteractor wallInteractor,
                                 ConnectionInteractor connectionInteractor) {
        this.eventInteractor = eventInteractor;
        this.wallInteractor = wallInteractor;
        this.connectionInteractor = connectionInteractor;
    }

    @Override
    public void executeWallPostList(long eventId, long componentId) {
        // The ids are stored before executePaginatedList so that the load task, which reads them
        // when it runs, sees the new values.
        this.eventId = eventId;
        this.componentId = componentId;
        executePaginatedList();
    }

    @Override
    protected Single<ArrayList<Post>> getInitialLoadTask() {
        // Initial and load-more loads share one task. Which page arrives depends only on the
        // stored page url.
        return fetchPostList();
    }

    @Override
    protected Single<ArrayList<Post>> getLoadMoreTask() {
        return fetchPostList();
    }

    /**
     * The page url is read on subscription; an empty one asks for the first page.
     */
    private Single<ArrayList<Post>> fetchPostList() {
        // fromCallable delays reading getDynamicUrl until subscription, so each subscription uses
        // the url current at that moment. The reply then passes through handlePaginationData from
        // the base class.
        return Single.fromCallable(() -> getDynamicUrl() != null ? getDynamicUrl() : "")
                .flatMap(url -> eventInteractor.getPostList(url, componentId, eventId))
                .flatMap(this::handlePaginationData);
    }

    @Override
    public void updateLikeStatus(Post post) {
        // Sends the opposite of the post's current like flag, so a liked post becomes unliked. The
        // row is replaced by the post the server returns, not by a locally flipped copy.
        addDisposable(wallInteractor.updateLikeStatus(eventId, componentId, post.getId(), !post.isLiked())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WorkerDisposableSingleObserver<Post>(view) {
                    @Override
                    public void onSuccess(Post updatedPost) {
                        super.onSuccess(updatedPost);
                        view.updateItem(updatedPost);
                    }
                }));
    }

    @Override
    public void deletePost(Post post) {
        addDisposable(wallInteractor.deletePost(eventId, componentId, post.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WorkerDisposableCompletableObserver(view) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Passing true takes the row out of the list once the server confirms the
                        // delete. If the call fails, the row stays.
                        view.updateItem(post, true);
                    }
                }));
    }

    /**
     * A reported post leaves the signed-in user's wall.
     */
    @Override
    public void reportPost(Post post) {
        addDisposable(wallInteractor.reportPost(eventId, componentId, post.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WorkerDisposableCompletableObserver(view) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Removes the row the same way as delete, once the report completes.
                        view.updateItem(post, true);
                    }
                }));
    }

    @Override
    public void openMeWithEdit() {
        // The view's goToHome is passed to WallUserActions as a callback for it to run.
        WallUserActions.openMeWithEdit(view, view.getBaseActivity(), () -> view.goToHome(), eventBusManager);
    }

    @Override
    public void removeConnection(long userId) {
        // Tracked through addDisposable like the interactor calls above.
        addDisposable(WallUserActions.removeConnection(connectionInteractor, view, userId));
    }

    @Override
    public void addConnection(long userId) {
        addDisposable(WallUserActions.addConnection(connectionInteractor, view, userId));
    }

    /**
     * A post created on this wall goes to the top of the list.
     */
    @Subscribe
    protected synchronized void handleInsertPostItemEvent(InsertPostItemEvent insertPostItemEvent) {
        Post post = insertPostItemEvent.getObject();
        Logger.debug(TAG, "handleInsertPostItemEvent() called with: post = [" + post + "]");
        // A null post or a detached view is ignored, and synchronized keeps two bus events from
        // inserting at the same time. Index 0 places the new post first.
        if (post != null && view != null) {
            view.insertItem(0, post);
        }
    }
}
