/*
 * Static helpers for wall posts and comments of an event. Server answers are converted into Post
 * or Comment, and the author they carry is merged with local data and stored. Per user and event,
 * three holder objects keyed by getInteractedPostHolderId record liked, reported and commented
 * post ids. updatePostFromRealm copies those flags onto a post and fills in stored comments and
 * likers. The load and comment methods run that merge, then store the post.
 */
package com.zalviren.carbon.provider.helper;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.Comment;
import com.zalviren.carbon.model.entity.CommentedPostIds;
import com.zalviren.carbon.model.entity.LikedPostIds;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.entity.ReportedPostIds;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.entity.jsonapi.CommentJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.PostJsonApi;
import com.zalviren.carbon.model.response.CarbonObjectDocument;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.drarerex.frame.model.StaticFields;
import com.drarerex.frame.provider.utils.ListUtils;

import io.reactivex.rxjava3.core.Single;
import io.realm.Realm;
import io.realm.RealmModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Wall posts and comments: converts server answers, keeps the current user's liked, reported and
 * commented post ids per event, and sets those flags on the posts.
 */
public class WallHelper {

    /**
     * Only static members; never instantiated.
     */
    private WallHelper() {
    }

    /**
     * The key of an interacted-post holder: the current user's id and the event id, so each user
     * keeps their own holders for each event.
     */
    public static String getInteractedPostHolderId(long eventId) {
        User currentUser = SessionManager.getCurrentUser();
        // Without a signed-in user the key uses user id 0. Example: user 12, event 34 give "12",
        // the delimiter, then "34".
        long userId = currentUser != null ? currentUser.getId() : 0;
        return userId + StaticFields.DELIMITER + eventId;
    }

    /**
     * A detached copy of the event's holder of the given kind (LikedPostIds, ReportedPostIds or
     * CommentedPostIds), or null when none is stored yet.
     */
    @Nullable
    public static <T extends RealmModel> T getInteractedPostHolder(Realm realm, Class<T> holderClass, long eventId) {
        // The copy can be changed and written back with copyToRealmOrUpdateSync without a
        // transaction on the stored holder.
        return RealmInteractorImpl.getAndCopyFromRealmById(realm, holderClass, getInteractedPostHolderId(eventId));
    }

    @Nullable
    public static <T extends RealmModel> T getInteractedPostHolder(Class<T> holderClass, long eventId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return getInteractedPostHolder(realm, holderClass, eventId);
        }
    }

    /**
     * Converts the answer to a post, stores its author, and gives the post. Fails when the answer
     * holds no post.
     */
    public static Single<Post> handlePostJsonApi(CarbonObjectDocument<PostJsonApi> document) {
        return Single.fromCallable(() -> {
            // One-slot array used as an out-parameter: fromJsonApi puts the author it reads into
            // userArray[0].
            User[] userArray = new User[1];
            Post post = Post.fromJsonApi(document != null ? document.get() : null, userArray);
            if (post == null) {
                throw new NullPointerException("Couldn't read the post from the answer");
            }
            // The author is stored only after the post is read, so a failed read stores nothing.
            storeUser(userArray[0]);
            return post;
        });
    }

    /**
     * Converts the answer to a comment and stores its author. Fails when the answer holds no
     * comment.
     */
    public static Single<Comment> handleCommentJsonApi(CarbonObjectDocument<CommentJsonApi> document) {
        return Single.fromCallable(() -> {
            User[] userArray = new User[1];
            Comment comment = Comment.fromJsonApi(document != null ? document.get() : null, userArray);
            if (comment == null) {
                throw new NullPointerException("Couldn't read the comment from the answer");
            }
            storeUser(userArray[0]);
            return comment;
        });
    }

    private static void storeUser(@Nullable User user) {
        if (user != null) {
            // The author from the answer is merged with local user data before being written, and
            // a null author is skipped.
            UserHelper.updateMiniUserFromLocal(user);
            RealmInteractorImpl.copyToRealmOrUpdateSync(user);
        }
    }

    /**
     * Adds the comment to the post (or removes the comment with that id when isRemoved), keeps the
     * event's commented-post holder in step with whether the current user still has a comment on
     * it, and stores the post.
     */
    public static Single<Post> handleCommentAddition(long eventId, Post post, long commentId,
                                                     @Nullable Comment comment, boolean isRemoved) {
        return Single.fromCallable(() -> {
            // Merging first brings in the stored comments when the post brings none, so the add or
            // remove applies to the full list.
            Post merged = updatePostFromRealm(post, eventId);
            if (isRemoved) {
                merged.removeComment(commentId);
            } else if (comment != null) {
                merged.addComment(comment);
            }

            // Needs a signed-in user; there is no fallback id here.
            long myId = SessionManager.getCurrentUser().getId();
            boolean hasMyComment = false;
            for (Comment postComment : merged.getComments()) {
                if (postComment.getUserId() == myId) {
                    hasMyComment = true;
                    break;
                }
            }
            // A new comment of mine marks the post even when the comments are not loaded yet.
            if (!isRemoved && comment != null && comment.getUserId() == myId) {
                hasMyComment = true;
            }

            // A holder is created for the event when none is stored yet, so the first comment
            // still gets recorded.
            CommentedPostIds commentedPostIds = getInteractedPostHolder(CommentedPostIds.class, eventId);
            if (commentedPostIds == null) {
                commentedPostIds = new CommentedPostIds(eventId);
            }
            if (hasMyComment) {
                commentedPostIds.addCommentedPostId(merged.getId());
            } else {
                commentedPostIds.removeCommentedPostId(merged.getId());
            }
            // The holder is written synchronously before the post is stored asynchronously.
            RealmInteractorImpl.copyToRealmOrUpdateSync(commentedPostIds);
            merged.setCommented(hasMyComment);
            return merged;
        }).flatMap(RealmInteractorImpl::copyToRealmOrUpdateAsync);
    }

    /**
     * Sets the liked, reported and commented flags of the post from the event's holders, and keeps
     * the comments and likers already stored for it when the post brings none.
     */
    public static Post updatePostFromRealm(Post post, long eventId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            long postId = post.getId();

            LikedPostIds likedPostIds = getInteractedPostHolder(realm, LikedPostIds.class, eventId);
            // Each flag is false when its holder is missing, so a post of an event never
            // interacted with shows no flags.
            post.setLiked(likedPostIds != null && likedPostIds.getInteractedPostIds().contains(postId));

            ReportedPostIds reportedPostIds = getInteractedPostHolder(realm, ReportedPostIds.class, eventId);
            post.setReporting(reportedPostIds != null && reportedPostIds.getReportedPostIds().contains(postId));

            CommentedPostIds commentedPostIds = getInteractedPostHolder(realm, CommentedPostIds.class, eventId);
            post.setCommented(commentedPostIds != null && commentedPostIds.getInteractedPostIds().contains(postId));

            // Only empty lists are filled from the stored post; comments or likers the post brings
            // replace the stored ones when it is saved.
            Post storedPost = RealmInteractorImpl.getAndCopyFromRealmById(realm, Post.class, postId);
            if (storedPost != null) {
                if (ListUtils.isEmpty(post.getComments())) {
                    post.setComments(new ArrayList<>(storedPost.getComments()));
                }
                if (ListUtils.isEmpty(post.getLikerAttendees())) {
                    post.setLikerAttendees(new ArrayList<>(storedPost.getLikerAttendees()));
                }
            }
            return post;
        }
    }

    /**
     * Sets the post's flags from the event's holders and stores it.
     */
    public static Single<Post> loadPost(Post post, long eventId) {
        return Single.fromCallable(() -> updatePostFromRealm(post, eventId))
                .flatMap(RealmInteractorImpl::copyToRealmOrUpdateAsync);
    }

    /**
     * Sets each post's component and flags and stores them all; the list keeps its order.
     */
    public static Single<List<Post>> loadPostList(List<Post> postList, long eventId, long componentId) {
        return Single.fromCallable(() -> {
            if (ListUtils.isEmpty(postList)) {
                // An empty or null input still passes through the async store as an empty list.
                return Collections.<Post>emptyList();
            }
            // The result keeps the input order, and each post is changed in place as well.
            List<Post> posts = new ArrayList<>(postList.size());
            for (Post post : postList) {
                post.setComponentId(componentId);
                posts.add(updatePostFromRealm(post, eventId));
            }
            return posts;
        }).flatMap(RealmInteractorImpl::copyToRealmOrUpdateAsync);
    }
}
