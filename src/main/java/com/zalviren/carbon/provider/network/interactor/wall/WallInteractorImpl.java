/*
 * Wraps the wall endpoints for one event component: posting, liking, reporting and deleting posts,
 * posting and deleting comments, and fetching comment and liker pages. Each operation first waits
 * on the injected service Single, then sends its request and converts the single JSON:API response
 * through WallHelper or the entity fromJsonApi methods. It then writes the result into local Realm
 * storage through RealmInteractorImpl, so callers receive values only after the local copy has
 * been updated. Paged fetches also store the referenced users before the page items and then
 * attach the page to its stored post.
 */
package com.zalviren.carbon.provider.network.interactor.wall;

import com.zalviren.carbon.model.entity.Comment;
import com.zalviren.carbon.model.entity.LikedPostIds;
import com.zalviren.carbon.model.entity.MiniAttendee;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.entity.ReportedPostIds;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.entity.jsonapi.CommentJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.DeleteCommentMeta;
import com.zalviren.carbon.model.entity.jsonapi.MiniAttendeeJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.PaginationHolder;
import com.zalviren.carbon.model.entity.jsonapi.PostCommentMeta;
import com.zalviren.carbon.model.request.CommentRequest;
import com.zalviren.carbon.model.request.LikeRequest;
import com.zalviren.carbon.model.request.PostCreateRequest;
import com.zalviren.carbon.model.response.CarbonArrayDocument;
import com.zalviren.carbon.provider.helper.AttendeeHelper;
import com.zalviren.carbon.provider.helper.UserHelper;
import com.zalviren.carbon.provider.helper.WallHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.helper.MoshiHelper;
import com.zalviren.carbon.provider.network.service.WallService;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.OnAsyncSetter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class WallInteractorImpl implements WallInteractor {

    public static final int POST_COUNT_PER_PAGE = 20;
    public static final String KEY_DYNAMIC_LAST_ID = "?last_id=";

    /**
     * Taken from the runtime class, so a subclass logs under its own simple name rather than this
     * one.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Every operation flatMaps through this Single, so no request is sent until the service it
     * emits is available and the returned stream is subscribed.
     */
    private final io.reactivex.rxjava3.core.Single<WallService> wallServiceSingle;

    public WallInteractorImpl(io.reactivex.rxjava3.core.Single<WallService> wallServiceSingle) {
        this.wallServiceSingle = wallServiceSingle;
    }

    @Override
    public Single<Post> createPost(long eventId, long componentId, String desc, String pictureUrl) {
        // The request body is built inside fromCallable, so nothing is allocated or sent until
        // subscription. The service stream is narrowed with singleOrError, which fails the chain
        // if the call emits no item or more than one.
        return Single.fromCallable(() -> {
            PostCreateRequest request = new PostCreateRequest();
            request.setCaption(desc);
            request.setPictureUrl(pictureUrl);

            return request;
        }).flatMap(request -> wallServiceSingle.flatMap(ws -> ws.createPostJsonApi(eventId, componentId, request).singleOrError()))
                .flatMap(WallHelper::handlePostJsonApi)
                .flatMap(RealmInteractorImpl::copyToRealmOrUpdateAsync);
    }

    @Override
    public Single<Post> deleteComment(long eventId, long componentId, long postId, long commentId) {
        // The server answers a comment deletion with the updated post document. That post and the
        // parsed meta are then passed to handleCommentAddition with a null comment.
        return wallServiceSingle.flatMap(ws -> ws.deleteCommentJsonApi(eventId, componentId, postId, commentId).singleOrError())
                .flatMap(document -> WallHelper.handlePostJsonApi(document)
                        .flatMap(post -> {
                            // Parsing may yield null. The flag on the next line is then false.
                            // Otherwise it is the inverse of getCommentExists, so a meta reporting
                            // commentExists=false passes true.
                            DeleteCommentMeta meta = MoshiHelper.getInstance().getObjectFromJsonBuffer(document.getMeta(), DeleteCommentMeta.class);
                            return WallHelper.handleCommentAddition(eventId, post, commentId, null, meta != null ? !meta.getCommentExists() : false);
                        })
                );
    }

    @Override
    public Completable deletePost(long eventId, long componentId, long postId) {
        // The response document is only awaited, not read. Success is followed by a local
        // transaction that removes the post.
        return wallServiceSingle.flatMap(ws -> ws.deletePostJsonApi(eventId, componentId, postId).singleOrError())
                .flatMapCompletable(document -> RealmInteractorImpl
                        .continueWithRealmTransaction(new OnAsyncSetter<Realm>() {
                            @Override
                            public void onObjectResult(Realm realm) {
                                // delete post
                                Post post = RealmInteractorImpl.getRealmObjectById(realm, Post.class, postId);

                                // A post that was never stored locally is skipped, and the
                                // Completable still completes normally.
                                if (post != null) {
                                    RealmInteractorImpl.deleteCascade(realm, post);
                                }
                            }
                        })
                );
    }

    @Override
    public Single<PaginationHolder<List<Comment>>> getCommentListPage(boolean willRemove, String urlSuffix, long eventId, long componentId, long postId) {
        // Downloads one comment page, stores it, and merges it into the stored post. The returned
        // holder carries the page together with the document's meta and links for requesting the
        // next page.
        return getCommentListPageJsonApi(urlSuffix, eventId, componentId, postId)
                .flatMap(document -> {

                    // Passed in empty and checked after Comment.fromJsonApi returns, so users are
                    // stored only if that call adds any to it.
                    List<User> commentList = new ArrayList<>();

                    return Single.just(Comment.fromJsonApi(document, commentList))
                            .flatMap(comments -> {
                                // Users are merged with local details and saved synchronously,
                                // before the comments themselves are copied asynchronously in the
                                // next step.
                                if (ListUtils.isNotEmpty(commentList)) {
                                    // set referenced user details to comment user if present
                                    UserHelper.updateMiniUserListFromLocal(commentList);
                                    RealmInteractorImpl.copyToRealmOrUpdateSync(commentList);
                                }
                                return Single.just(comments);
                            })
                            .flatMap(comments -> RealmInteractorImpl.copyToRealmOrUpdateAsync(comments))
                            .flatMap(comments -> {
                                // The post is loaded, changed, and written back with
                                // copyToRealmOrUpdateSync, so the change reaches storage only
                                // through that write. toSingleDefault keeps the comment list
                                // flowing downstream once the block completes.
                                return RealmInteractorImpl.continueWithRealm(new OnAsyncSetter<Realm>() {
                                    @Override
                                    public void onObjectResult(Realm realm) {
                                        Post post = RealmInteractorImpl.getAndCopyFromRealmById(realm, Post.class, postId);
                                        if (post != null) {
                                            // True replaces the post's comments with this page;
                                            // false appends this page to the ones already held.
                                            if (willRemove) {
                                                post.setComments(comments);
                                            } else {
                                                post.addComments(comments);
                                            }
                                            RealmInteractorImpl.copyToRealmOrUpdateSync(post);
                                        }
                                    }
                                }).toSingleDefault((comments));
                            })
                            .flatMap(comments -> Single.just(new PaginationHolder<>(comments, document.getMetaJsonApi(), document.getLinkJsonApi())));
                });
    }

    @Override
    public Single<PaginationHolder<List<MiniAttendee>>> getLikerListPage(boolean willRemove, String urlSuffix, long eventId, long componentId, long postId) {
        // Same flow as the comment page, but for likers. The stored likers are read back with the
        // same "post" key and postId given to MiniAttendee.fromJsonApi, so both sides must stay in
        // step.
        return getLikerListPageJsonApi(urlSuffix, eventId, componentId, postId)
                .flatMap(document -> {

                    List<User> attendeeList = new ArrayList<>();

                    // The "post" type and postId mark which owner these attendees belong to.
                    // Stored likers are looked up by that pair inside the transaction below.
                    return Single.just(MiniAttendee.fromJsonApi(document, "post", attendeeList, postId, componentId))
                            .flatMap(likers -> {
                                if (ListUtils.isNotEmpty(attendeeList)) {
                                    // set referenced user details to attendees if present
                                    UserHelper.updateMiniUserListFromLocal(attendeeList);
                                    RealmInteractorImpl.copyToRealmOrUpdateSync(attendeeList);
                                }
                                return Single.just(likers);
                            })
                            .flatMap(likers -> RealmInteractorImpl.copyToRealmOrUpdateAsync(likers))
                            .flatMap(likerAttendeeList -> RealmInteractorImpl
                                    .continueWithRealmTransaction(new OnAsyncSetter<Realm>() {
                                        @Override
                                        public void onObjectResult(Realm realm) {
                                            // On a replacing load, the stored likers for this post
                                            // are removed in the same transaction before the new
                                            // list is attached. Otherwise the old objects would
                                            // remain stored alongside the fresh page.
                                            if (willRemove) {
                                                List<MiniAttendee> storedLikers = AttendeeHelper.getMiniAttendeeListFromRealm(realm, "post", postId);
                                                // delete all previous attendee objects
                                                if (ListUtils.isNotEmpty(storedLikers)) {
                                                    RealmInteractorImpl.deleteCascade(realm, storedLikers);
                                                }
                                            }
                                            Post post = RealmInteractorImpl.getAndCopyFromRealmById(realm, Post.class, postId);
                                            if (post != null) {
                                                if (willRemove) {
                                                    post.setLikerAttendees(likerAttendeeList);
                                                } else {
                                                    post.addLikerAttendeeList(likerAttendeeList);
                                                }
                                                // Uses the overload that takes the open
                                                // transaction's realm, unlike the single-argument
                                                // writes used outside transactions.
                                                RealmInteractorImpl.copyToRealmOrUpdateSync(realm, post);
                                            }
                                        }
                                    }).toSingleDefault((likerAttendeeList)))
                            .flatMap(likers -> Single.just(new PaginationHolder<>(likers, document.getMetaJsonApi(), document.getLinkJsonApi())));
                });
    }

    @Override
    public Single<Post> postComment(long eventId, long componentId, long postId, String comment) {
        // The created comment comes back as the primary data. The parent post arrives embedded in
        // the meta and is parsed separately, so both are updated in one step.
        return Single.fromCallable(() -> {
            CommentRequest commentRequest = new CommentRequest();
            commentRequest.setCaption(comment);
            return commentRequest;
        }).flatMap(request -> wallServiceSingle.flatMap(ws -> ws.postCommentJsonApi(eventId, componentId, postId, request).singleOrError()))
                .flatMap(document -> WallHelper.handleCommentJsonApi(document).flatMap(c ->
                {
                    // update post comment list
                    PostCommentMeta meta = MoshiHelper.getInstance().getObjectFromJsonBuffer(document.getMeta(), PostCommentMeta.class);
                    // Without a parsable meta there is no post to attach the comment to, so the
                    // chain fails with an error naming the comment's post id instead of emitting a
                    // result.
                    if (meta != null) {
                        return WallHelper.handlePostJsonApi(meta.getPost()).flatMap(post -> WallHelper.handleCommentAddition(
                                eventId, post, c.getId(), c, false));
                    } else {
                        return Single.error(new RuntimeException("Couldn't fetch post with id from post comment: " + c.getPostId()));
                    }
                }));
    }

    @Override
    public Completable reportPost(long eventId, long componentId, long postId) {
        // Reporting succeeds once the server responds. The response itself is ignored, and only
        // local state changes afterwards.
        return wallServiceSingle.flatMap(ws -> ws.reportPostJsonApi(eventId, componentId, postId).singleOrError())
                .flatMapCompletable(document -> RealmInteractorImpl
                        .continueWithRealm(new OnAsyncSetter<Realm>() {
                            @Override
                            public void onObjectResult(Realm realm) {

                                // add post id to reported posts for this event
                                ReportedPostIds reportedPostHolder = WallHelper.getInteractedPostHolder(realm, ReportedPostIds.class, eventId);
                                // The first report in an event has no stored holder yet, so one is
                                // created keyed by eventId before the id is added.
                                if (reportedPostHolder == null) {
                                    reportedPostHolder = new ReportedPostIds(eventId);
                                }
                                reportedPostHolder.addReportedId(postId);
                                RealmInteractorImpl.copyToRealmOrUpdateSync(reportedPostHolder);

                                Post post = RealmInteractorImpl
                                        .getAndCopyFromRealmById(realm, Post.class, postId);
                                if (post != null) {
                                    // The stored post is flagged as well, so both the per-event id
                                    // holder and the post itself record the report.
                                    post.setReporting(true);
                                    RealmInteractorImpl.copyToRealmOrUpdateSync(post);
                                }
                            }
                        })
                );
    }

    @Override
    public Single<Post> updateLikeStatus(long eventId, long componentId, long postId, boolean isLiked) {
        // Logs all four arguments before the request is built, once per call rather than per
        // subscription.
        Logger.debug(TAG, "updateLikeStatus() called with: eventId = [" + eventId + "], componentId = [" + componentId + "], postId = [" + postId + "], isLiked = [" + isLiked + "]");
        return Single.fromCallable(() -> {
            LikeRequest requestBody = new LikeRequest();
            requestBody.setLiked(isLiked);
            return requestBody;
        }).flatMap(request -> wallServiceSingle.flatMap(ws -> ws.updateLikeStatusJsonApi(eventId, componentId, postId, request).singleOrError()))
                .flatMap(WallHelper::handlePostJsonApi)
                .flatMap(p -> {
                    // The per-event liked-id holder is updated before the post is refreshed.
                    // Liking adds postId and unliking removes it, and the holder is created on
                    // first use.
                    LikedPostIds likedPostHolder = WallHelper.getInteractedPostHolder(LikedPostIds.class, eventId);
                    if (likedPostHolder == null) {
                        likedPostHolder = new LikedPostIds(eventId);
                    }
                    if (isLiked) {
                        likedPostHolder.addLikedPostId(postId);
                    } else {
                        likedPostHolder.removeLikedPostId(postId);
                    }
                    RealmInteractorImpl.copyToRealmOrUpdateSync(likedPostHolder);
                    // Runs after the holder has been saved synchronously, so the refresh happens
                    // after the new liked state is stored.
                    return Single.just(WallHelper.updatePostFromRealm(p, eventId));
                })
                .flatMap(p -> {
                    // add or remove mini attendee from post
                    MiniAttendee likerAttendee = AttendeeHelper.prepareLikerAttendee(eventId, componentId, postId, SessionManager.getCurrentUser().getId());
                    // When no liker attendee can be prepared, the post's liker list is left
                    // unchanged but the post is still saved below.
                    if (likerAttendee != null) {
                        if (isLiked) {
                            p.addLikerAttendee(likerAttendee);
                        } else {
                            p.removeLikerAttendee(likerAttendee);
                        }
                    }
                    return Single.just(p);
                })
                .flatMap(RealmInteractorImpl::copyToRealmOrUpdateAsync);
    }

    /**
     * Builds the relative comment path and appends urlSuffix only when it is a non-empty string.
     * For example, event 5, component 7, post 9 and suffix "?last_id=42" give
     * "v4/events/5/components/7/posts/9/comments?last_id=42".
     */
    private Single<CarbonArrayDocument<CommentJsonApi>> getCommentListPageJsonApi(String urlSuffix, long eventId, long componentId, long postId) {
        return wallServiceSingle.flatMap(ws ->
                ws.getCommentListJsonApi(
                        String.format("v4/events/%1$s/components/%2$s/posts/%3$s/comments", eventId, componentId, postId) + (!TextUtilsFrame.isStringNotEmpty(urlSuffix) ? "" : urlSuffix)
                ).singleOrError());
    }

    /**
     * Same path scheme as the comment list, ending in "likes". An empty urlSuffix requests the
     * first page, and a suffix such as KEY_DYNAMIC_LAST_ID followed by an id is appended
     * unchanged.
     */
    private Single<CarbonArrayDocument<MiniAttendeeJsonApi>> getLikerListPageJsonApi(String urlSuffix, long eventId, long componentId, long postId) {

        return wallServiceSingle.flatMap(ws ->
                ws.getLikerListJsonApi(
                        String.format("v4/events/%1$s/components/%2$s/posts/%3$s/likes", eventId, componentId, postId) + (!TextUtilsFrame.isStringNotEmpty(urlSuffix) ? "" : urlSuffix)
                ).singleOrError());
    }
}
