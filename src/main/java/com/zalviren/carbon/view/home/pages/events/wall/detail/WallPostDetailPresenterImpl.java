/*
 * Loads a post from Realm or the server inside a deferred task, with the server call's component
 * id taken from componentIdOf, and sets the post up on the view. Comment and like calls send the
 * post's component and id to the wall interactor and show the post it returns. Delete and report
 * return no value and end by going back. Every subscription is added to the base class's
 * disposables, and profile taps go to WallUserActions.
 */
package com.zalviren.carbon.view.home.pages.events.wall.detail;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.view.home.pages.events.wall.WallUserActions;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.realm.Realm;

/**
 * One wall post: shows it from the cache or the server, and likes, comments on, deletes or
 * reports it. Deleting or reporting leaves the screen.
 */
public class WallPostDetailPresenterImpl extends BaseToolbarFragmentPresenterImpl<WallPostDetailView> implements WallPostDetailPresenter {

    /**
     * eventInteractor only loads posts; every change to a post goes through wallInteractor.
     */
    private final EventInteractor eventInteractor;
    private final WallInteractor wallInteractor;
    private final ConnectionInteractor connectionInteractor;

    public WallPostDetailPresenterImpl(EventInteractor eventInteractor, WallInteractor wallInteractor,
                                       ConnectionInteractor connectionInteractor) {
        this.eventInteractor = eventInteractor;
        this.wallInteractor = wallInteractor;
        this.connectionInteractor = connectionInteractor;
    }

    @Override
    public void fetchPost(long eventId, long postId) {
        fetchPost(eventId, postId, false);
    }

    @Override
    public void fetchPost(long eventId, long postId, boolean forceToUpdate) {
        // defer postpones the cache check and the choice of source until subscription; with no
        // subscribeOn, the Realm read runs on the thread that calls fetchPost.
        Single<Post> task = Single.defer(() -> {
            if (!forceToUpdate) {
                // try-with-resources closes this Realm instance whether or not a post was found.
                try (Realm realm = Realm.getDefaultInstance()) {
                    Post cached = RealmInteractorImpl.getAndCopyFromRealmById(realm, Post.class, postId);
                    // A hit skips the server, and a miss falls through to it, just as a forced
                    // update does.
                    if (cached != null) {
                        return Single.just(cached);
                    }
                }
            }
            // The component id passed here may be 0 when the post is neither shown nor cached.
            return eventInteractor.getPost(eventId, componentIdOf(postId), postId);
        });
        // Results arrive on the main thread because onSuccess calls into the view.
        addDisposable(task.observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WorkerDisposableSingleObserver<Post>(view, true) {
                    @Override
                    public void onSuccess(Post post) {
                        super.onSuccess(post);
                        view.setupPostDetail(post);
                    }
                }));
    }

    /**
     * The component a post belongs to, from the shown post or the cache; 0 when unknown.
     */
    private long componentIdOf(long postId) {
        // The shown post answers first, without opening Realm. For example, with post 7 on screen,
        // asking for 7 returns its component, while asking for 9 reads the cache; a null view goes
        // straight to the cache.
        Post shown = view != null ? view.getPost() : null;
        if (shown != null && shown.getId() == postId) {
            return shown.getComponentId();
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            Post cached = RealmInteractorImpl.getAndCopyFromRealmById(realm, Post.class, postId);
            return cached != null ? cached.getComponentId() : 0;
        }
    }

    @Override
    public void postComment(long eventId, Post post, String comment) {
        // Component and post ids both come from the Post, so it must carry its component id.
        addDisposable(wallInteractor.postComment(eventId, post.getComponentId(), post.getId(), comment)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WorkerDisposableSingleObserver<Post>(view) {
                    @Override
                    public void onSuccess(Post updatedPost) {
                        super.onSuccess(updatedPost);
                        // Cleared first: it marks the next update as the first, so this update
                        // rebuilds the comment list with the new comment.
                        view.clearCommentInputAfterInsert();
                        view.updatePostDetail(updatedPost);
                    }
                }));
    }

    @Override
    public void updateLikeStatus(long eventId, Post post) {
        // Sends the opposite of the current liked flag, so a liked post is sent false; the view
        // then shows the returned post rather than flipping the flag locally.
        addDisposable(wallInteractor.updateLikeStatus(eventId, post.getComponentId(), post.getId(), !post.isLiked())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WorkerDisposableSingleObserver<Post>(view) {
                    @Override
                    public void onSuccess(Post updatedPost) {
                        super.onSuccess(updatedPost);
                        view.updatePostDetail(updatedPost);
                    }
                }));
    }

    @Override
    public void deletePost(long eventId, Post post) {
        addDisposable(wallInteractor.deletePost(eventId, post.getComponentId(), post.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WorkerDisposableCompletableObserver(view) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Leaving happens only in onComplete, so a failed delete keeps the post
                        // open.
                        view.activityBackPress();
                    }
                }));
    }

    @Override
    public void reportPost(long eventId, Post post) {
        addDisposable(wallInteractor.reportPost(eventId, post.getComponentId(), post.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WorkerDisposableCompletableObserver(view) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Both the toast and the back press wait for the server to accept the
                        // report.
                        view.showToast(R.string.wall_post_reported);
                        view.activityBackPress();
                    }
                }));
    }

    @Override
    public void openMeWithEdit() {
        // getBaseActivity lets WallUserActions decide whether to go home before opening the Me
        // page.
        WallUserActions.openMeWithEdit(view, view.getBaseActivity(), () -> view.goToHome(), eventBusManager);
    }

    @Override
    public void removeConnection(long userId) {
        // Kept with the presenter's other subscriptions through addDisposable.
        addDisposable(WallUserActions.removeConnection(connectionInteractor, view, userId));
    }

    @Override
    public void addConnection(long userId) {
        addDisposable(WallUserActions.addConnection(connectionInteractor, view, userId));
    }
}
