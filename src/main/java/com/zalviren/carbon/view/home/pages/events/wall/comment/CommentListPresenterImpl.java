/*
 * Holds the ids given to executeCommentList and serves both of the paginated base class's load
 * tasks from fetchCommentList, which chooses between the first page and a page url. Deletes go
 * through the wall interactor and then remove the row from the view, while profile taps are passed
 * to WallUserActions. A comment posted elsewhere arrives on the event bus and goes on top when it
 * belongs to this post.
 */
package com.zalviren.carbon.view.home.pages.events.wall.comment;

import com.zalviren.carbon.model.entity.Comment;
import com.zalviren.carbon.model.event.InsertCommentEvent;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.view.home.pages.events.wall.WallUserActions;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.paginated.BasePaginatedListFragmentPresenterImpl;

import java.util.ArrayList;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;

/**
 * Loads a wall post's comments page by page and deletes the signed-in user's own comments.
 */
public class CommentListPresenterImpl extends BasePaginatedListFragmentPresenterImpl<Comment, CommentListView> implements CommentListPresenter {

    private final WallInteractor wallInteractor;
    private final ConnectionInteractor connectionInteractor;
    /**
     * All three stay 0 until executeCommentList runs, and fetchCommentList loads nothing while any
     * of them is not positive.
     */
    private long eventId;
    private long componentId;
    private long postId;

    public CommentListPresenterImpl(WallInteractor wallInteractor, ConnectionInteractor connectionInteractor) {
        this.wallInteractor = wallInteractor;
        this.connectionInteractor = connectionInteractor;
    }

    @Override
    public void executeCommentList(long eventId, long componentId, long postId) {
        // The ids are stored before executePaginatedList starts, so the load tasks see them.
        this.eventId = eventId;
        this.componentId = componentId;
        this.postId = postId;
        executePaginatedList();
    }

    @Override
    protected Single<ArrayList<Comment>> getInitialLoadTask() {
        return fetchCommentList();
    }

    @Override
    protected Single<ArrayList<Comment>> getLoadMoreTask() {
        return fetchCommentList();
    }

    /**
     * As for the likers: an empty page url asks for the first page in the JSON form.
     */
    private Single<ArrayList<Comment>> fetchCommentList() {
        // fromCallable reads the page url at subscription time rather than when the task is built,
        // and a null url becomes an empty string.
        return Single.fromCallable(() -> getDynamicUrl() != null ? getDynamicUrl() : "")
                .flatMap(url -> {
                    // For example, a load before executeCommentList, with all ids 0, yields an
                    // empty list instead of calling the server.
                    if (eventId > 0 && componentId > 0 && postId > 0) {
                        // An empty url means the first page, requested in JSON form; a non-empty
                        // url is passed through to fetch that page.
                        boolean isJson = !TextUtilsFrame.isStringNotEmpty(url);
                        return wallInteractor.getCommentListPage(isJson, url, eventId, componentId, postId)
                                .flatMap(this::handlePaginationData);
                    }
                    return Single.just(new ArrayList<>());
                });
    }

    @Override
    public void deleteComment(long eventId, Comment comment) {
        // The eventId argument is used, but the component is the stored one and the post id comes
        // from the comment itself.
        addDisposable(wallInteractor.deleteComment(eventId, componentId, comment.getPostId(), comment.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WorkerDisposableSingleObserver<Object>(view) {
                    @Override
                    public void onSuccess(Object post) {
                        super.onSuccess(post);
                        // Reached only on success; true asks the view to remove the comment's row.
                        view.updateItem(comment, true);
                    }
                }));
    }

    @Override
    public void openMeWithEdit() {
        // The view's activity decides between posting the event at once and going home first.
        WallUserActions.openMeWithEdit(view, view.getBaseActivity(), () -> view.goToHome(), eventBusManager);
    }

    @Override
    public void removeConnection(long userId) {
        addDisposable(WallUserActions.removeConnection(connectionInteractor, view, userId));
    }

    @Override
    public void addConnection(long userId) {
        addDisposable(WallUserActions.addConnection(connectionInteractor, view, userId));
    }

    /**
     * A comment just written on this post goes to the top of the list.
     */
    @Subscribe
    protected synchronized void handleInsertCommentEvent(InsertCommentEvent insertCommentEvent) {
        Comment comment = insertCommentEvent.getObject();
        Logger.debug(TAG, "handleInsertCommentEvent() called with: comment = [" + comment + "]");
        // The post id check drops comments for other posts, such as one on post 12 while this list
        // shows post 7, and a null view skips the insert.
        if (comment != null && comment.getPostId() == postId && view != null) {
            view.insertItem(0, comment);
        }
    }
}
