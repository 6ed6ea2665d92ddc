/*
 * Loads the likers of one wall post page by page for the liker list view, and keeps rows in step
 * with attendee update events. executePostLiker stores the event and post ids and then starts the
 * base class's list flow. That flow calls getInitialLoadTask for the first page and
 * getLoadMoreTask for the following ones. When the first page fails because the device is offline,
 * the list and like count are rebuilt from the Realm disk cache instead. Update events are
 * debounced by 500 ms on the main thread before the view changes a row.
 */
package com.zalviren.carbon.view.home.pages.events.wall.likerlist;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.MiniAttendee;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.event.UpdateMiniAttendeeEvent;
import com.zalviren.carbon.provider.helper.AttendeeHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.view.home.pages.events.attendeelist.paginated.BasePaginatedAttendeeListPresenterImpl;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.OfflineErrorManager;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.FrameCompletableObserver;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class LikerListPresenterImpl extends BasePaginatedAttendeeListPresenterImpl<MiniAttendee, LikerListView>
        implements LikerListPresenter {

    private final WallInteractor wallInteractor;
    protected final ConnectionInteractor connectionInteractor;
    /**
     * Selects the offline fallback: false yields only the cached like count, true also yields the
     * cached likers.
     */
    private boolean handleOffline;
    private long postId;
    private long eventId;

    public LikerListPresenterImpl(WallInteractor wallInteractor,
                                  EventInteractor eventInteractor,
                                  AttendeeInteractor attendeeInteractor,
                                  ConnectionInteractor connectionInteractor) {
        super(eventInteractor, attendeeInteractor, connectionInteractor);
        this.wallInteractor = wallInteractor;
        this.connectionInteractor = connectionInteractor;
    }

    @Override
    public void executePostLiker(long eventId, long componentId, long postId) {
        // The ids must be stored before executeAttendeeList starts loading, because fetchLikerList
        // reads these fields when it runs.
        this.eventId = eventId;
        this.postId = postId;
        executeAttendeeList(componentId);
    }

    @Override
    protected Single<ArrayList<MiniAttendee>> getInitialLoadTask() {
        return fetchLikerList()
                .onErrorResumeNext(throwable -> {
                    Logger.error(TAG, "getInitialLoadTask: ", throwable);
                    if (OfflineErrorManager.isOfflineError(throwable)) {
                        // show the no connection error
                        view.showSnackbarError(R.string.error_no_connection);
                        return prepareForOffline(postId);
                    }
                    return Single.error(throwable);
                });
    }

    @Override
    protected Single<ArrayList<MiniAttendee>> getLoadMoreTask() {
        return fetchLikerList();
    }

    private Single<ArrayList<MiniAttendee>> fetchLikerList() {
        // fromCallable defers getDynamicUrl until subscription, so each page request reads the
        // current next-page URL rather than the one present when the Single was built.
        return Single.fromCallable(this::getDynamicUrl)
                .flatMap(url -> {
                    if (eventId > 0 && componentId > 0 && postId > 0) {
                        // An empty URL selects the JSON request form; a non-empty URL is passed
                        // through for the following pages.
                        boolean isJson = !TextUtilsFrame.isStringNotEmpty(url);
                        return wallInteractor.getLikerListPage(isJson, url, eventId, componentId, postId)
                                .flatMap(this::handlePaginationData);
                    } else {
                        // Any id that is zero or negative yields an empty page with no network
                        // call.
                        return Single.just(new ArrayList<>());
                    }
                });
    }

    private synchronized Single<ArrayList<MiniAttendee>> prepareForOffline(final long postId) {
        if (!isHandleOffline()) {
            // return the total like count only from the disk cache if available
            return Single.fromCallable(() -> {
                // try-with-resources closes the Realm instance on every path; the post is copied
                // out before use, so it stays readable after closing.
                try(Realm cacheRealm = Realm.getDefaultInstance()) {
                    Post post = RealmInteractorImpl.getAndCopyFromRealmById(cacheRealm, Post.class, postId);
                    if (post != null) {
                        // The view gets the cached count even though the list comes back empty, so
                        // the toolbar title can still show the number of likes.
                        view.setTotalItemCount(post.getLikeCount());
                    }
                }
                return new ArrayList<>();
            });
        } else {
            // Starts from the likers cached for this post, then adds the current user if the
            // cached post is marked liked. Duplicates are removed afterwards, so a user already in
            // the cache is not listed twice.
            return Single.fromCallable(() -> new ArrayList<>(AttendeeHelper.getMiniAttendeeList("post", postId)))
                    .flatMap(miniAttendeesFromDb -> {
                        try(Realm cacheRealm = Realm.getDefaultInstance()) {
                            Post post = RealmInteractorImpl.getAndCopyFromRealmById(cacheRealm, Post.class, postId);
                            if (post != null) {
                                view.setTotalItemCount(post.getLikeCount());
                                if (post.isLiked()) {
                                    User currentUser = SessionManager.getCurrentUser();
                                    // Convert the current user to MiniAttendee
                                    MiniAttendee likerAttendee = AttendeeHelper
                                            .prepareLikerAttendee(eventId, componentId, postId, currentUser.getId());
                                    if (likerAttendee != null) {
                                        miniAttendeesFromDb.add(likerAttendee);
                                        ListUtils.removeDuplicates(miniAttendeesFromDb);
                                        return Single.just(miniAttendeesFromDb);
                                    }
                                }
                            }
                        }
                        // Also reached when the post is missing from the cache, is not liked, or
                        // no liker entry could be prepared; the cached list is returned unchanged.
                        return Single.just(miniAttendeesFromDb);
                    });
        }
    }

    public synchronized boolean isHandleOffline() {
        return handleOffline;
    }

    public void setHandleOffline(boolean handleOffline) {
        this.handleOffline = handleOffline;
    }

    /**
     * Runs for each posted UpdateMiniAttendeeEvent and is synchronized with the other locked
     * methods, so lastUpdatedItemId is read and written under the presenter's lock.
     */
    @Subscribe
    protected synchronized void handleUpdateMiniAttendeeEvent(final UpdateMiniAttendeeEvent updateMiniAttendeeEvent) {
        Logger.debug(TAG, "handleUpdateMiniAttendeeEvent() called with: updateMiniAttendeeEvent = ["
                + updateMiniAttendeeEvent + "]");
        final MiniAttendee miniAttendee = updateMiniAttendeeEvent.getObject();
        if (miniAttendee != null) {
            long miniAttendeeId = miniAttendee.getId();
            // A new attendee id is recorded and given a fresh disposable. A repeat id clears the
            // pending work first, so a burst for one attendee ends in a single update, e.g. events
            // at 0 ms and 200 ms for id 7 update the row at about 700 ms.
            if (miniAttendeeId != lastUpdatedItemId) {
                lastUpdatedItemId = miniAttendeeId;
                createNextUpdateItemDisposable();
            } else {
                clearUpdateItemDisposable();
            }
            addUpdateItemDisposable(Completable
                    .timer( 500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribeWith(new FrameCompletableObserver() {
                        @Override
                        public void onComplete() {
                            super.onComplete();
                            // Runs on the main thread after 500 ms; isRemoved decides whether the
                            // row is changed or removed.
                            view.updateItem(miniAttendee, updateMiniAttendeeEvent.isRemoved());
                        }
                    })
            );
        }
    }
}
